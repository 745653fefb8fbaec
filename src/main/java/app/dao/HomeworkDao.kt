/*
 * Room declarations for homework: a live list, a lookup and deletes by id, subject or year,
 * date-filtered lists and counts, and single-row writes. The filtered reads skip rows flagged
 * deleted and compare days through SQLite's date(). Omitted years default to MyApp's current year
 * at each call. HomeworkDaoImpl implements these methods with its own SQL.
 */
package app.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import app.model.Homework
import com.brasafen.media.MyApp
import java.time.LocalDate

@Dao
interface HomeworkDao {
    /**
     * Returns every row of all years, including deleted ones, oldest first, and refreshes when the
     * table changes.
     */
    @Query("SELECT * FROM table_homework ORDER BY date")
    fun getAllLive(): LiveData<List<Homework>>

    /**
     * Returns the row even when it is soft-deleted.
     */
    @Query("SELECT * FROM table_homework WHERE id = :id")
    fun getById(id: Int): Homework?

    @Query("DELETE FROM table_homework WHERE id = :id")
    fun deleteById(id: Int)

    /**
     * Removes every homework of the subject with this id.
     */
    @Query("DELETE FROM homework WHERE subject = :id")
    fun deleteBySubjectId(id: Int)

    /**
     * Removes every homework of the year with this id.
     */
    @Query("DELETE FROM homework WHERE year = :id")
    fun deleteByYearId(id: Int)

    /**
     * Every non-deleted homework up to and including the date, newest first, across all years.
     */
    @Query("SELECT * FROM table_homework WHERE deleted=0 AND date(date) <= date(:date) ORDER BY date DESC")
    fun getFutureList(date: LocalDate): List<Homework>

    /**
     * Covers one year only, with both end dates included.
     */
    @Query("SELECT * FROM table_homework WHERE deleted=0 AND year = :year AND date(date) BETWEEN date(:startDate) AND date(:endDate) ORDER by date")
    fun getListInRange(startDate: LocalDate, endDate: LocalDate, year: Int): List<Homework>

    /**
     * A count, where 0 means none. The range includes both end dates and only the given year.
     */
    @Query("SELECT count(id) FROM table_homework WHERE deleted=0 AND year = :year AND date(date) BETWEEN date(:startDate) AND date(:endDate)")
    fun countBetweenCurrentYearOnly(
        startDate: LocalDate,
        endDate: LocalDate,
        year: Int = MyApp.getInstance().getCurrentYear()
    ): Int

    /**
     * The year default is evaluated per call. With the past list below, a homework of the year
     * lands in exactly one list for the same date.
     */
    @Query("SELECT * FROM table_homework WHERE deleted=0 AND year = :year AND date(date) >= date(:date) ORDER by date, timeStart;")
    fun getFutureListCurrentYearOnly(
        date: LocalDate,
        year: Int = MyApp.getInstance().getCurrentYear()
    ): List<Homework>

    /**
     * Strictly earlier than the date, so that day's homework only appears in the future list.
     */
    @Query("SELECT * FROM table_homework WHERE deleted=0 AND year = :year AND date(date) < date(:date) ORDER by date DESC")
    fun getPastListCurrentYearOnly(
        date: LocalDate,
        year: Int = MyApp.getInstance().getCurrentYear()
    ): List<Homework>

    /**
     * Returns only homework dated on that day, ordered by start time.
     */
    @Query("SELECT * FROM table_homework WHERE deleted=0 AND date(date) = date(:date) ORDER BY timeStart")
    fun getPastList(date: LocalDate): List<Homework>

    /**
     * Unlike getListInRange, this covers all years and sorts by start time within each day.
     */
    @Query("SELECT * FROM table_homework WHERE deleted=0 AND date(date) BETWEEN date(:startDate) AND date(:endDate) ORDER BY date, timeStart")
    fun getListBetween(startDate: LocalDate, endDate: LocalDate): List<Homework>

    /**
     * Counts the rows that getListBetween returns.
     */
    @Query("SELECT COUNT(id) FROM table_homework WHERE deleted=0 AND date(date) BETWEEN date(:startDate) AND date(:endDate)")
    fun countBetween(startDate: LocalDate, endDate: LocalDate): Int

    /**
     * Room's default strategy aborts when the key already exists.
     */
    @Insert
    fun insert(entity: Homework)

    /**
     * Matches the row by primary key.
     */
    @Update
    fun update(entity: Homework)

    /**
     * Removes the row instead of setting its deleted flag.
     */
    @Delete
    fun delete(entity: Homework)
}
