/*
 * Declares the Room queries for Reminder rows: a live list of all rows, lookups and deletes by id,
 * inserts and updates, and date-filtered lists and counts that skip rows whose deleted flag is
 * set. Every date filter wraps both the column and the argument in SQLite date(), so rows are
 * compared by calendar day.
 */
package app.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import app.model.Reminder
import com.brasafen.media.MyApp
import java.time.LocalDate

@Dao
interface ReminderDao {
    @Query("SELECT * FROM table_vote ORDER BY date")
    fun getAllLive(): LiveData<List<Reminder>>

    @Query("SELECT * FROM table_vote WHERE id = :id")
    fun getById(id: Int): Reminder?

    @Query("DELETE FROM table_vote WHERE id = :id")
    fun deleteById(id: Int)

    @Query("DELETE FROM reminders WHERE year = :id")
    fun deleteByYearId(id: Int)

    @Insert
    fun insert(entity: Reminder)

    /**
     * Returns non-deleted rows dated on or before the given day, newest first, across every year.
     */
    @Query("SELECT * FROM table_vote WHERE deleted=0 AND date(date) <= date(:date) ORDER BY date DESC")
    fun getFutureList(date: LocalDate): List<Reminder>

    @Query("SELECT * FROM table_vote WHERE deleted=0 AND year = :year AND date(date) BETWEEN date(:startDate) AND date(:endDate) ORDER by date")
    fun getListInRange(startDate: LocalDate, endDate: LocalDate, year: Int): List<Reminder>

    /**
     * BETWEEN includes both end days. The year defaults to MyApp's current year, read again on
     * each call that omits it.
     */
    @Query("SELECT count(id) FROM table_vote WHERE deleted=0 AND year = :year AND date(date) BETWEEN date(:startDate) AND date(:endDate)")
    fun countBetweenCurrentYearOnly(
        startDate: LocalDate,
        endDate: LocalDate,
        year: Int = MyApp.getInstance().getCurrentYear()
    ): Int

    /**
     * Rows on the same day are ordered by timeStart, so a day's reminders come out in start order.
     */
    @Query("SELECT * FROM table_vote WHERE deleted=0 AND year = :year AND date(date) >= date(:date) ORDER by date, timeStart;")
    fun getFutureListCurrentYearOnly(
        date: LocalDate,
        year: Int = MyApp.getInstance().getCurrentYear()
    ): List<Reminder>

    @Query("SELECT * FROM table_vote WHERE deleted=0 AND year = :year AND date(date) < date(:date) ORDER by date DESC")
    fun getPastListCurrentYearOnly(
        date: LocalDate,
        year: Int = MyApp.getInstance().getCurrentYear()
    ): List<Reminder>

    @Query("SELECT * FROM table_vote WHERE deleted=0 AND date(date) = date(:date) ORDER BY timeStart")
    fun getPastList(date: LocalDate): List<Reminder>

    @Query("SELECT * FROM table_vote WHERE deleted=0 AND date(date) BETWEEN date(:startDate) AND date(:endDate) ORDER BY date, timeStart")
    fun getListBetween(startDate: LocalDate, endDate: LocalDate): List<Reminder>

    @Query("SELECT COUNT(id) FROM table_vote WHERE deleted=0 AND date(date) BETWEEN date(:startDate) AND date(:endDate)")
    fun countBetween(startDate: LocalDate, endDate: LocalDate): Int

    @Update
    fun update(entity: Reminder)

    @Delete
    fun delete(entity: Reminder)
}
