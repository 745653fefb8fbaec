package app.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import app.model.Grade
import java.time.LocalDate

@Dao
interface MeasureDao {
    /**
     * A year of 0 matches every year. The same rule applies to the sum, date and list queries
     * below.
     */
    @Query("SELECT avg(value) FROM table_grade WHERE item = :subjectId AND deleted = 0 AND (year = :year OR :year = 0)")
    fun averageValue(subjectId: Int, year: Int): Float

    @Query("SELECT * FROM table_grade WHERE id = :id")
    fun getById(id: Int): Grade?

    @Query("SELECT * FROM table_grade WHERE item = :subjectId AND deleted = 0 AND (year = :year OR :year = 0) ORDER BY date DESC")
    fun getListInYear(subjectId: Int, year: Int): List<Grade>

    @Query("DELETE FROM table_grade WHERE id = :id")
    fun deleteById(id: Int)

    @Query("SELECT sum(value) FROM table_grade WHERE item = :subjectId AND deleted = 0 AND (year = :year OR :year = 0)")
    fun sumValue(subjectId: Int, year: Int): Float

    /**
     * Dates are stored as ISO text, which sorts chronologically, so max gives the latest date.
     */
    @Query("SELECT max(date) FROM table_grade WHERE item = :subjectId AND deleted = 0 AND (year = :year OR :year = 0)")
    fun getLatestDate(subjectId: Int, year: Int): LocalDate

    @Insert
    fun insert(entity: Grade)

    @Update
    fun update(entity: Grade)

    @Query("SELECT * FROM table_grade WHERE item = :subjectId AND period = :period AND (year = :period OR :period = 0) ORDER BY date DESC")
    fun getLiveListForPeriod(subjectId: Int, period: Int): LiveData<List<Grade>>

    /**
     * Excludes deleted rows but applies no year filter.
     */
    @Query("SELECT * FROM table_grade WHERE item = :subjectId AND period = :period AND deleted = 0 ORDER BY date DESC")
    fun getListForPeriod(subjectId: Int, period: Int): List<Grade>

    @Delete
    fun delete(entity: Grade)
    /**
     * min over ISO text gives the earliest date in the same way.
     */
    @Query("SELECT min(date) FROM table_grade WHERE item = :subjectId AND deleted = 0 AND (year = :year OR :year = 0)")
    fun getEarliestDate(subjectId: Int, year: Int): LocalDate

    @Query("SELECT * FROM table_grade WHERE item = :subjectId AND period = :period AND (year = :period OR :period = 0) ORDER BY date DESC")
    fun getLiveForPeriod(subjectId: Int, period: Int): LiveData<List<Grade>>
}
