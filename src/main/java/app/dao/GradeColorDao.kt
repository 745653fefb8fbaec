/*
 * Room declarations for grade-color rows: a live list, single-row writes, an id check, a lookup by
 * value and a full wipe.
 */
package app.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import app.model.GradeColor

@Dao
interface GradeColorDao {
    /**
     * Ascending value.
     */
    @Query("SELECT * FROM table_color ORDER BY value")
    fun getAllLive(): LiveData<List<GradeColor>>

    @Insert
    fun insert(entity: GradeColor)

    @Update
    fun update(entity: GradeColor)

    @Delete
    fun delete(entity: GradeColor)

    /**
     * Returns 1 or more when a row has this id, and 0 otherwise.
     */
    @Query("SELECT count(id) FROM table_color WHERE id = :id")
    fun countByCondition(id: Int): Int

    /**
     * Empties the whole table.
     */
    @Query("DELETE FROM table_color")
    fun deleteAll()

    /**
     * Returns null when no row has this exact float value. With several matches, only one id comes
     * back.
     */
    @Query("SELECT id FROM table_color WHERE value = :value")
    fun findColorForValue(value: Float): Int?
}
