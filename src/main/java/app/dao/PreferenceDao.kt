/*
 * Room declarations for the name/value preferences table, including shortcuts for the
 * 'current_year' entry in plain and live form.
 */
package app.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.model.PreferencesObj

@Dao
interface PreferenceDao {
    /**
     * Rows come back alphabetically by name.
     */
    @Query("SELECT * FROM preferences ORDER BY name")
    fun getAllLive(): LiveData<List<PreferencesObj>>

    /**
     * The id of the current year, or null when none is stored.
     */
    @Query("SELECT value FROM preferences WHERE name = 'current_year'")
    fun getCurrentYearId(): String?

    @Query("SELECT value FROM preferences WHERE name = 'current_year'")
    fun getCurrentYearIdLive(): LiveData<String>

    /**
     * Inserts the row, or replaces the one with the same name.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun save(entity: PreferencesObj)

    /**
     * Null when no row has this name.
     */
    @Query("SELECT value FROM preferences WHERE name = :name")
    fun findByName(name: String): String?
}
