/*
 * Declares the timetable lookups and writes as a Room DAO, and TimetableDaoImpl implements every
 * method. Kotlin evaluates each default year argument at every call, so callers that omit the year
 * get MyApp's current year at that moment. The two overlap queries differ in two ways: the
 * Excluding variant skips one id and matches the year exactly, while getListOverlapping accepts 0
 * as every year.
 */
package app.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import app.model.TimetableObj
import com.brasafen.media.MyApp
import java.time.LocalTime

@Dao
interface TimetableDao {
    /**
     * A row overlaps the interval if it starts inside it, ends inside it, or contains its start.
     */
    @Query(
        "SELECT * FROM table_event WHERE deleted=0 AND id <> :excludeId AND year = :year AND ((timestart BETWEEN :startTime AND :endTime) OR (timeend " +
        "BETWEEN (:startTime + 1) AND :endTime) OR (:startTime BETWEEN timestart AND " +
        "timeend)) AND chaptertag = :name"
    )
    /**
     * excludeId keeps the row being edited from matching itself.
     */
    fun getListOverlappingExcluding(
        startTime: LocalTime,
        endTime: LocalTime,
        name: String,
        excludeId: Int,
        year: Int = MyApp.getInstance().getCurrentYear()
    ): List<TimetableObj>

    /**
     * Returns null when no row has that id.
     */
    @Query("SELECT * FROM table_event WHERE id = :id")
    fun getById(id: Int): TimetableObj?

    @Query("DELETE FROM table_event WHERE id = :id")
    fun deleteById(id: Int)

    /**
     * Removes every row whose subject column equals id, whatever its year.
     */
    @Query("DELETE FROM timetable WHERE subject = :id")
    fun deleteBySubjectId(id: Int)

    /**
     * The parameter id is compared with the year column, so every row of that year is removed.
     */
    @Query("DELETE FROM timetable WHERE year = :id")
    fun deleteByYearId(id: Int)

    @Insert
    fun insert(entity: TimetableObj)

    /**
     * Sorted by date, then by start time within a date.
     */
    @Query(
        "SELECT * FROM table_event WHERE deleted=0 AND (year = :year OR :year = 0) AND " +
        "chaptertag = :name ORDER BY date, timestart"
    )
    /**
     * A year of 0 returns rows of every year.
     */
    fun getAllLive(
        name: String,
        year: Int = MyApp.getInstance().getCurrentYear()
    ): LiveData<List<TimetableObj>>

    @Update
    fun update(entity: TimetableObj)

    @Query(
        "SELECT * FROM table_event WHERE deleted=0 AND (year = :year OR :year = 0) AND " +
        "chaptertag = :name AND ((timestart BETWEEN :startTime AND :endTime) OR (timeend " +
        "BETWEEN (:startTime + 1) AND :endTime) OR (:startTime BETWEEN timestart AND " +
        "timeend)) ORDER BY timestart"
    )
    /**
     * A null bound makes every range test NULL, so a null startTime matches no rows.
     */
    fun getListOverlapping(
        startTime: LocalTime?,
        endTime: LocalTime?,
        name: String,
        year: Int = MyApp.getInstance().getCurrentYear()
    ): List<TimetableObj>

    /**
     * Room matches the row to delete by the entity's primary key.
     */
    @Delete
    fun delete(entity: TimetableObj)
}
