/*
 * Room declarations for subjects grouped by school year: lookups by id, name checks that return
 * counts, the import list of other years' names, the year's subjects in plain and live form, and
 * single-row writes. Omitted year arguments default to MyApp's current year, read at the time of
 * the call.
 */
package app.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import app.model.Subject
import com.brasafen.media.MyApp

@Dao
interface SubjectDao {
    /**
     * Newest year first, then alphabetical within a year.
     */
    @Query("SELECT * FROM table_subject ORDER BY year DESC, name")
    fun getAllLive(): LiveData<List<Subject>>

    /**
     * Null when no row has this id; deleted subjects are returned too.
     */
    @Query("SELECT * FROM table_subject WHERE id = :id")
    fun getById(id: Int): Subject?

    // Return count greater than zero if the name already exists.
    @Query("SELECT count(id) FROM table_subject WHERE name = :name AND year = :year AND deleted = 0")
    fun exists(name: String, year: Int = MyApp.getInstance().getCurrentYear()): Int

    // Return the names of other years' subjects that the year does not have yet, to import.
    @Query("SELECT name FROM subjects WHERE name NOT IN (SELECT name FROM subjects WHERE year = :year) GROUP BY name ORDER BY name")
    fun getImportList(year: Int = MyApp.getInstance().getCurrentYear()): List<String>

    // Return count greater than zero if the name already exists.
    @Query("SELECT count(id) FROM table_subject WHERE :excludeId <> id AND name = :name AND year = :year AND deleted = 0")
    fun existsExcluding(
        name: String,
        excludeId: Int,
        year: Int = MyApp.getInstance().getCurrentYear()
    ): Int

    /**
     * Room's default strategy aborts when the key already exists.
     */
    @Insert
    fun insert(entity: Subject)

    // A year of 0 includes the subjects of all years.
    @Query("SELECT * FROM table_subject WHERE (year = :year OR :year = 0) AND deleted = 0 ORDER BY name")
    fun getAllInYear(year: Int = MyApp.getInstance().getCurrentYear()): List<Subject>

    /**
     * Runs the same query as getById.
     */
    @Query("SELECT * FROM table_subject WHERE id = :id")
    fun get(id: Int): Subject?

    @Update
    fun update(entity: Subject)

    /**
     * The default year is read once, when the LiveData is created, so a later change of year needs
     * a new call.
     */
    @Query("SELECT * FROM table_subject WHERE (year = :year OR :year = 0) AND deleted = 0 ORDER BY name")
    fun getAllInYearLive(year: Int = MyApp.getInstance().getCurrentYear()): LiveData<List<Subject>>

    /**
     * Removes the row instead of setting its deleted flag.
     */
    @Delete
    fun delete(entity: Subject)

    /**
     * A year of 0 accepts any year. Deleted subjects never count.
     */
    @Query("SELECT count(id) FROM table_subject WHERE id = :id AND (year = :year OR :year = 0) AND deleted = 0")
    fun countInYear(id: Int, year: Int): Int

    /**
     * The number of subjects of the year with a positive coefficient.
     */
    @Query("SELECT count(id) FROM subjects WHERE (year = :year OR :year = 0) AND coefficient>0")
    fun isCoefficientSet(year: Int = MyApp.getInstance().getCurrentYear()): Int

    /**
     * Unlike countInYear, this counts deleted rows too and has no year wildcard.
     */
    @Query("SELECT count(id) FROM table_subject WHERE id = :id AND year = :year")
    fun countForYear(id: Int, year: Int): Int
}
