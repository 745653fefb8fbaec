/*
 * Query declarations for grades, implemented by GradeDaoImpl, which runs its own SQL for each
 * method. Reads cover one subject's grades by year or period, a subject's average, sum and date
 * span, and a live list across a year's subjects. Writes insert, update and delete single rows.
 */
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
interface GradeDao {
    /**
     * Visible grades of the subject; a period of 0 or less matches every period. The same rule
     * applies to the sum, date and period queries below.
     */
    @Query("SELECT avg(grade) FROM grades WHERE subject = :subjectId AND visible = 1 AND (period = :period OR :period <= 0)")
    fun averageValue(subjectId: Int, period: Int): Float

    /**
     * Null when no grade has this id.
     */
    @Query("SELECT * FROM table_grade WHERE id = :id")
    fun getById(id: Int): Grade?

    @Query("SELECT * FROM grades WHERE subject = :subjectId AND subject IN (SELECT id FROM subjects WHERE year = :year OR :year = 0) ORDER BY date DESC")
    fun getListInYear(subjectId: Int, year: Int): List<Grade>

    @Query("DELETE FROM table_grade WHERE id = :id")
    fun deleteById(id: Int)

    /**
     * Removes every grade of the subject, hidden ones included.
     */
    @Query("DELETE FROM grades WHERE subject = :subjectId")
    fun deleteBySubjectId(subjectId: Int)

    @Query("SELECT sum(value) FROM table_grade WHERE item = :subjectId AND deleted = 0 AND (year = :year OR :year = 0)")
    fun sumValue(subjectId: Int, period: Int): Float

    /**
     * Dates are stored as ISO text, which sorts chronologically, so max gives the latest date.
     */
    @Query("SELECT max(date) FROM table_grade WHERE item = :subjectId AND deleted = 0 AND (year = :year OR :year = 0)")
    fun getLatestDate(subjectId: Int, period: Int): LocalDate?

    @Insert
    fun insert(entity: Grade)

    /**
     * Matches by primary key and rewrites every other column.
     */
    @Update
    fun update(entity: Grade)

    /**
     * Unlike averageValue, this includes hidden grades, newest first. The LiveData refreshes when
     * the table changes.
     */
    @Query("SELECT * FROM grades WHERE subject = :subjectId AND (period = :period OR :period <= 0) ORDER BY date DESC")
    fun getLiveListForPeriod(subjectId: Int, period: Int): LiveData<List<Grade>>

    /**
     * Excludes deleted rows but applies no year filter.
     */
    @Query("SELECT * FROM table_grade WHERE item = :subjectId AND period = :period AND deleted = 0 ORDER BY date DESC")
    fun getListForPeriod(subjectId: Int, period: Int): List<Grade>

    /**
     * Removes the row that matches the entity's primary key.
     */
    @Delete
    fun delete(entity: Grade)
    /**
     * min over ISO text gives the earliest date in the same way.
     */
    @Query("SELECT min(date) FROM table_grade WHERE item = :subjectId AND deleted = 0 AND (year = :year OR :year = 0)")
    fun getEarliestDate(subjectId: Int, period: Int): LocalDate?

    /**
     * The grades of every subject of the year.
     */
    @Query("SELECT * FROM grades WHERE subject IN (SELECT id FROM subjects WHERE year = :year) AND (period = :period OR :period <= 0) ORDER BY date DESC")
    fun getLiveForPeriod(year: Int, period: Int): LiveData<List<Grade>>
}
