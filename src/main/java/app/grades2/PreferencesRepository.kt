/*
 * Stores preferences as name/value text rows through PreferenceDao and reads them back as ints,
 * strings or booleans. Writes each start their own thread and return at once. Plain getters block
 * the caller, while the Async getters run the read on a worker thread and post the result through
 * a Handler made on the calling thread. The current year is kept under the current_year name, and
 * observeCurrentYear turns changes of that id into the matching year object.
 */
package app.grades2

import android.os.Handler
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import app.convert.DataAccess
import app.dao.PreferenceDao
import app.livedata.MergedLiveData
import app.model.PreferencesObj
import app.model.YearsObj

class PreferencesRepository(
    private val db: PreferenceDao,
    private val dbHelper: DataAccess
) {

    /** Current Year Preference operations **/
    fun setCurrentYear(year: Int) = Thread { runSetCurrentYear(year) }.start()
    fun setDefaultCurrentYear() = Thread { runSetDefaultCurrentYear() }.start()

    /** Key/Value Preference operations **/
    fun putInt(key: String, value: Int) = Thread { runPutInt(key, value) }.start()
    fun putString(key: String, value: String) = Thread { runPutString(key, value) }.start()
    fun putBoolean(key: String, value: Boolean) = Thread { runPutBoolean(key, value) }.start()

    /** Current Year Preference operations **/
    private fun runSetCurrentYear(year: Int) = db.save(PreferencesObj("current_year", year.toString()))
    /**
     * Runs on the worker thread; if getLatestYear finds no year, the !! throws there and nothing
     * is saved.
     */
    private fun runSetDefaultCurrentYear() = db.save(PreferencesObj("current_year", dbHelper.years.getLatestYear()!!.id.toString()))

    /** Key/Value Preference operations **/
    private fun runPutInt(key: String, value: Int) = db.save(PreferencesObj(key, value.toString()))
    private fun runPutString(key: String, value: String) = db.save(PreferencesObj(key, value))
    /**
     * Booleans are stored as 1 or 0, and getBoolean reads only 1 as true.
     */
    private fun runPutBoolean(key: String, value: Boolean) = db.save(PreferencesObj(key, (if (value) 1 else 0).toString()))

    fun getCurrentYear(): YearsObj {
        val pref = db.getCurrentYearId()
        // With no stored id the year falls back to id 1. A stored id that is not an integer makes
        // toInt throw, and an id with no year row throws the exception below.
        var year = 1
        if(pref != null) year = pref.toInt()
        return dbHelper.years.getYearById(year) ?: throw Exception("Preferences: getCurrentYear on a non existing year id")
    }

    /** Observe current year changes */
    fun observeCurrentYear(): LiveData<YearsObj> {
        val dbYear = MergedLiveData(db.getCurrentYearIdLive())
        dbYear.addSource(dbHelper.years.getAll())
        val mediator = MediatorLiveData<YearsObj>()
        // Each emitted id starts a new thread that looks up the year and posts it. A missing year
        // is posted as null, and posts from close emissions may arrive in either order.
        mediator.addSource(dbYear.asLiveData()) { id -> onYearIdChanged(mediator, id) }
        return mediator
    }

    private fun onYearIdChanged(mediator: MediatorLiveData<YearsObj>, id: String?) = Thread { loadYearForId(id, mediator) }.start()
    private fun loadYearForId(id: String?, mediator: MediatorLiveData<YearsObj>) {
        var yearId = 1
        if (id != null) yearId = id.toInt()
        mediator.postValue(dbHelper.years.getYearById(yearId))
    }
    fun getPreferences(): LiveData<List<PreferencesObj>> = db.getAllLive()

    fun getInt(key: String, defaultVal: Int): Int {
        val value = db.findByName(key)
        // A missing name returns the default, but a stored value that is not an integer makes
        // toInt throw rather than fall back.
        return value?.toInt() ?: defaultVal
    }
    fun getString(key: String, defaultVal: String): String {
        val value = db.findByName(key)
        return value ?: defaultVal
    }
    fun getStringAsync(key: String, defaultVal: String, onComplete: (String) -> Unit) {
        // The Handler binds to the calling thread's Looper, which must exist, and onComplete runs
        // on that thread.
        val handler = Handler()
        Thread { loadStringInBackground(key, defaultVal, handler, onComplete) }.start()
    }
    fun getBooleanAsync(key: String, b: Boolean, onComplete: (Boolean) -> Unit) {
        val handler = Handler()
        Thread { loadBooleanInBackground(key, b, handler, onComplete) }.start()
    }
    fun getBoolean(key: String, b: Boolean): Boolean {
        val value = db.findByName(key) ?: return b
        // Any stored value other than 1, such as true, reads as false.
        return value == "1"
    }

    private fun loadStringInBackground(
        key: String, defaultVal: String,
        handler: Handler,
        onComplete: (String) -> Unit
    ) {
        val value = getString(key, defaultVal)
        handler.post { deliverString(onComplete, value) }
    }

    private fun deliverString(onComplete: (String) -> Unit, value: String) {
        onComplete(value)
    }

    private fun loadBooleanInBackground(
        key: String, b: Boolean,
        handler: Handler,
        onComplete: (Boolean) -> Unit
    ) {
        val value = getBoolean(key, b)
        handler.post { deliverBoolean(onComplete, value) }
    }

    private fun deliverBoolean(onComplete: (Boolean) -> Unit, value: Boolean) {
        onComplete(value)
    }
}
