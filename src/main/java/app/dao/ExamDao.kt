/*
 * Room query declarations for exams: a live list of all rows, lookups and deletes by id, subject
 * or year, and date-filtered lists and counts. Most reads skip rows whose deleted flag is set.
 * They wrap both the stored date and the argument in SQLite's date() so that only the day is
 * compared. When a caller omits a year parameter, it defaults to MyApp's current year, looked up
 * at each call.
 */
package app.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import app.model.Exam
import com.brasafen.media.MyApp
import java.time.LocalDate

@Dao
interface ExamDao {
    /**
     * Includes soft-deleted rows and rows of every year.
     */
    @Query("SELECT * FROM table_exam ORDER BY date")
    fun getAllLive(): LiveData<List<Exam>>

    /**
     * Has no deleted filter, so a soft-deleted exam is still returned.
     */
    @Query("SELECT * FROM table_exam WHERE id = :id")
    fun getById(id: Int): Exam?

    @Query("DELETE FROM table_exam WHERE id = :id")
    fun deleteById(id: Int)

    /**
     * Removes every exam of the subject with this id.
     */
    @Query("DELETE FROM exams WHERE subject = :id")
    fun deleteBySubjectId(id: Int)

    /**
     * Removes every exam of the year with this id, whether flagged deleted or not.
     */
    @Query("DELETE FROM exams WHERE year = :id")
    fun deleteByYearId(id: Int)

    /**
     * date() compares both sides by day. BETWEEN and <= include the end date.
     */
    @Query("SELECT * FROM table_exam WHERE deleted=0 AND date(date) <= date(:date) ORDER BY date DESC")
    fun getFutureList(date: LocalDate): List<Exam>

    // The exams of the given span
    @Query("SELECT * FROM table_exam WHERE deleted=0 AND year = :year AND date(date) BETWEEN date(:startDate) AND date(:endDate) ORDER by date")
    fun getListInRange(startDate: LocalDate, endDate: LocalDate, year: Int): List<Exam>

    /**
     * Returns a count, not a boolean: 0 means no exam falls in the range, and both end dates
     * count.
     */
    @Query("SELECT count(id) FROM table_exam WHERE deleted=0 AND year = :year AND date(date) BETWEEN date(:startDate) AND date(:endDate)")
    fun countBetweenCurrentYearOnly(
        startDate: LocalDate,
        endDate: LocalDate,
        year: Int = MyApp.getInstance().getCurrentYear()
    ): Int

    /**
     * The year default is read on each call. Together with the query below, each exam of the year
     * is in exactly one list for the same date.
     */
    @Query("SELECT * FROM table_exam WHERE deleted=0 AND year = :year AND date(date) >= date(:date) ORDER by date, timeStart;")
    fun getFutureListCurrentYearOnly(
        date: LocalDate,
        year: Int = MyApp.getInstance().getCurrentYear()
    ): List<Exam>

    /**
     * Strictly before the date, so an exam on that day only appears in the future list.
     */
    @Query("SELECT * FROM table_exam WHERE deleted=0 AND year = :year AND date(date) < date(:date) ORDER by date DESC")
    fun getPastListCurrentYearOnly(
        date: LocalDate,
        year: Int = MyApp.getInstance().getCurrentYear()
    ): List<Exam>

    /**
     * Same-day exams come in start-time order.
     */
    @Query("SELECT * FROM table_exam WHERE deleted=0 AND date(date) = date(:date) ORDER BY timeStart")
    fun getPastList(date: LocalDate): List<Exam>

    /**
     * Covers all years with both end dates included, ordered by day and then by start time.
     */
    @Query("SELECT * FROM table_exam WHERE deleted=0 AND date(date) BETWEEN date(:startDate) AND date(:endDate) ORDER BY date, timeStart")
    fun getListBetween(startDate: LocalDate, endDate: LocalDate): List<Exam>

    /**
     * Counts the rows that getListBetween returns.
     */
    @Query("SELECT COUNT(id) FROM table_exam WHERE deleted=0 AND date(date) BETWEEN date(:startDate) AND date(:endDate)")
    fun countBetween(startDate: LocalDate, endDate: LocalDate): Int

    /**
     * Room's default conflict strategy aborts the insert when the key already exists.
     */
    @Insert
    fun insert(entity: Exam)

    /**
     * Matches the row by primary key; when no row matches, nothing changes.
     */
    @Update
    fun update(entity: Exam)

    /**
     * Removes the row outright rather than setting its deleted flag.
     */
    @Delete
    fun delete(entity: Exam)
}
