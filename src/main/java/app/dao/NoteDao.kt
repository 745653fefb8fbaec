package app.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Query
import androidx.room.Update
import app.model.Preference2

@Dao
interface NoteDao {
    /**
     * Rows come back alphabetically by name.
     */
    @Query("SELECT * FROM table_pref2 ORDER BY name")
    fun getAllLive(): LiveData<List<Preference2>>

    /**
     * Joins the non-null values with ", ". When there are none, it returns the text None instead
     * of NULL.
     */
    @Query("SELECT CASE WHEN COUNT(value) > 0 THEN GROUP_CONCAT(value, ', ') ELSE 'None' END AS value FROM table_pref2 WHERE name = \"name\";")
    fun getText(): String

    @Query("SELECT CASE WHEN COUNT(value) > 0 THEN GROUP_CONCAT(value, ', ') ELSE 'None' END AS value FROM table_pref2 WHERE name = \"name\";")
    fun getLiveText(): LiveData<String>

    /**
     * Updates a row only by its primary key and never inserts a missing one.
     */
    @Update
    fun save(entity: Preference2)

    @Query("SELECT value FROM table_pref2 WHERE name = :name")
    fun findByName(name: String): String
}
