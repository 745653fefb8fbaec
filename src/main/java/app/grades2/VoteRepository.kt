/*
 * Manages grade colours, which are rows in the GradeColor DAO pairing a condition value with a
 * colour, plus one fallback colour kept in preferences under vote_colors_default. Lookups run on a
 * worker thread and post their answer through a Handler created on the caller's thread. Writes run
 * on a fresh Thread and give no completion signal. resetDefaults rebuilds the table and the
 * fallback colour together.
 */
package app.grades2

import android.graphics.Color
import android.os.Handler
import androidx.lifecycle.LiveData
import app.convert.DataAccess
import app.dao.GradeColorDao
import app.model.GradeColor

class VoteRepository(private val db: GradeColorDao, private val dbHelper: DataAccess) {
    fun fetchVoteColor(value: Float, onResult: (Int) -> Unit) {
        val handler = Handler()
        Thread { this.findVoteColorTask(value, handler, onResult) }.start()
    }

    private fun findVoteColorTask(value: Float, handler: Handler, onResult: (Int) -> Unit) {
        val color = this.findVoteColor(value)
        handler.post { this.deliverVoteColor(onResult, color) }
    }

    /**
     * When the DAO finds no colour for the value, the preference default is returned instead, so
     * callers always receive a colour.
     */
    private fun findVoteColor(value: Float): Int {
        val color = this.db.findColorForValue(value)
        return color ?: this.getDefaultVoteColor()
    }

    private fun deliverVoteColor(onResult: (Int) -> Unit, color: Int) {
        onResult(color)
    }

    fun fetchDefaultColor(onResult: (Int) -> Unit) {
        val handler = Handler()
        Thread { this.findDefaultVoteColorTask(handler, onResult) }.start()
    }

    private fun findDefaultVoteColorTask(handler: Handler, onResult: (Int) -> Unit) {
        val color = this.getDefaultVoteColor()
        handler.post { this.deliverDefaultVoteColor(onResult, color) }
    }

    private fun getDefaultVoteColor(): Int {
        // Same key that setDefaultColor writes; the literal applies only while nothing is
        // stored.
        return this.dbHelper.preferences.getInt("vote_colors_default", Color.parseColor("#df4e4d"))
    }

    private fun deliverDefaultVoteColor(onResult: (Int) -> Unit, color: Int) {
        onResult(color)
    }

    /**
     * Unlike the other writers, this is not moved to a thread. resetVotesTask also calls it from
     * its own worker thread.
     */
    fun setDefaultColor(color: Int) {
        this.dbHelper.preferences.putInt("vote_colors_default", color)
    }

    fun addColor(obj: GradeColor) {
        Thread { this.addVoteTask(obj) }.start()
    }

    private fun addVoteTask(obj: GradeColor) {
        this.db.insert(obj)
    }

    fun updateVote(obj: GradeColor) {
        Thread { this.updateVoteTask(obj) }.start()
    }

    private fun updateVoteTask(obj: GradeColor) {
        this.db.update(obj)
    }

    fun deleteVote(obj: GradeColor) {
        Thread { this.deleteVoteTask(obj) }.start()
    }

    private fun deleteVoteTask(obj: GradeColor) {
        this.db.delete(obj)
    }

    /**
     * Exposes the DAO's live list directly, with no mapping.
     */
    fun getColorList(): LiveData<List<GradeColor>> = this.db.getAllLive()

    fun checkColorExists(value: Int, onResult: (Boolean) -> Unit) {
        val handler = Handler()
        Thread { this.checkVotesForTask(value, handler, onResult) }.start()
    }

    private fun checkVotesForTask(value: Int, handler: Handler, onResult: (Boolean) -> Unit) {
        val ret = this.hasVotesFor(value)
        handler.post { this.deliverVotesCheck(onResult, ret) }
    }

    /**
     * Any positive count from countByCondition gives true, and zero gives false.
     */
    private fun hasVotesFor(value: Int): Boolean {
        val count = this.db.countByCondition(value)
        return count > 0
    }

    private fun deliverVotesCheck(onResult: (Boolean) -> Unit, ret: Boolean) {
        onResult(ret)
    }

    fun resetDefaults() {
        Thread { this.resetVotesTask() }.start()
    }

    /**
     * Deletes every row first, so the table afterwards holds just the two rows inserted below. It
     * then resets the fallback colour to the same literal that getDefaultVoteColor uses when
     * nothing is stored.
     */
    private fun resetVotesTask() {
        this.db.deleteAll()
        this.db.insert(GradeColor(condition = 6000, color = Color.parseColor("#6ec660")))
        this.db.insert(GradeColor(condition = 5000, color = Color.parseColor("#ffb200")))
        this.setDefaultColor(Color.parseColor("#df4e4d"))
    }

    fun deleteAll() {
        Thread { this.clearVotesTask() }.start()
    }

    private fun clearVotesTask() {
        this.db.deleteAll()
    }
}
