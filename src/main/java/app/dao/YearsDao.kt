package app.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import app.model.YearsObj

/**
 * Data access object (DAO) for [YearsObj].
 */
@Dao
interface YearsDao {
    /**
     * Get all years.
     *
     * @return all years.
     */
    @Query("SELECT * FROM table_years ORDER BY id DESC")
    fun getAllLive(): LiveData<List<YearsObj>>

    /**
     * Get the latest year as a [LiveData] list of [YearsObj].
     *
     * @return the latest year.
     */
    @Query("SELECT * FROM table_years ORDER BY id DESC LIMIT 1")
    fun getLatestLive(): LiveData<List<YearsObj>>

    /**
     * Attempts to get the latest year.
     *
     * @return the latest year, or `null` if no year exists.
     */
    @Query("SELECT * FROM table_years ORDER BY id DESC LIMIT 1")
    fun getLatest(): YearsObj?

    /**
     * Insert a year.
     *
     */
    @Insert
    fun insert(entity: YearsObj)

    /**
     * Update an existing year.
     *
     */
    @Update
    fun update(entity: YearsObj)

    /**
     * Count the years.
     */
    @Query("SELECT count(id) FROM table_years")
    fun count(): Int

    /**
     * Return a year mapped from the year id.
     */
    @Query("SELECT * FROM table_years WHERE id = :id")
    fun getById(id: Int): YearsObj?

    /**
     * Delete the year.
     */
    @Delete
    fun delete(entity: YearsObj)
}
