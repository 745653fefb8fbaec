/*
 * Wraps YearsDao for the screens. Reads return directly from the DAO, while insert, removeYear and
 * the update methods each start a new Thread and return at once, so callers learn of the result
 * only by observing LiveData or by querying again. Several writes copy from, or change in place,
 * the shared MyApp.currentYear and then persist that same object. removeYear clears the rows tied
 * to a year from the subject, timetable, exam, homework and reminder tables through DataAccess
 * before it deletes the year itself.
 */
package app.grades2

import androidx.lifecycle.LiveData
import app.convert.DataAccess
import app.dao.YearsDao
import app.livedata.MergedLiveData
import app.model.YearsObj
import app.model2.ObjEvaluationSystem
import com.brasafen.media.MyApp

class YearsRepository(
    private val yearsDao: YearsDao,
    private val databaseHelper: DataAccess
) {

    fun getLatestYearLiveData(): LiveData<List<YearsObj>> {
        // MergedLiveData forwards each latest-year result and re-sends the last one whenever the
        // preferences source emits, but only after the year query has emitted at least once.
        val merged = MergedLiveData(yearsDao.getLatestLive())
        merged.addSource(databaseHelper.preferences.getPreferences())
        return merged.build()
    }

    fun getLatestYear(): YearsObj? {
        // Synchronous, unlike the writes below; YearsDao declares the result null when no year
        // exists.
        return yearsDao.getLatest()
    }

    fun getAll(): LiveData<List<YearsObj>> {
        return yearsDao.getAllLive()
    }

    fun getYearById(id: Int): YearsObj? {
        return yearsDao.getById(id)
    }

    fun hasNoYears(): Boolean {
        // Counts rows instead of loading them, and returns true only for an empty years table.
        return yearsDao.count() == 0
    }

    fun insert(name: String) {
        // The new year copies the evaluation settings, period count and current period from
        // MyApp.currentYear.
        Thread {
            // The YearsObj is built with id 0 as a year not yet stored. MyApp.currentYear is read
            // when the thread runs, not when insert is called.
            yearsDao.insert(
                YearsObj(
                    0,
                    name,
                    MyApp.currentYear.evaluationSystemFrom,
                    MyApp.currentYear.evaluationSystemTo,
                    MyApp.currentYear.isEvaluationSystemNumeric,
                    MyApp.currentYear.periodsQuantity,
                    MyApp.currentYear.currentPeriod,
                    MyApp.currentYear.evaluationSystemNonNumericType
                )
            )
        }.start()
    }

    fun removeYear(obj: YearsObj) {
        // Rows that carry this year id are removed first, and the year row itself last.
        Thread {
            // Reference to the year ID
            val yearId = obj.id
            // Delete from all other tables
            databaseHelper.subjects.deleteByYearId(yearId)
            // The delete steps run one after another on this single thread, so the year row is
            // deleted only after every one of them returns; if one step throws, the thread ends
            // and the year row remains.
            databaseHelper.database.timetableDao.deleteByYearId(yearId)
            databaseHelper.database.examDao.deleteByYearId(yearId)
            databaseHelper.database.homeworkDao.deleteByYearId(yearId)
            databaseHelper.database.reminderDao.deleteByYearId(yearId)
            // Remove the reference from set of years
            yearsDao.delete(obj)
        }.start()
    }

    fun updateYear(yearsObj: YearsObj) {
        Thread {
            // The whole row is rewritten by its id, and nothing signals the caller when the write
            // finishes.
            yearsDao.update(yearsObj)
        }.start()
    }

    fun saveEvaluationSystem(es: ObjEvaluationSystem) {
        Thread {
            // This changes the shared MyApp.currentYear object in place before persisting it.
            // Other readers see the new values even before the update is written.
            val currentYear = MyApp.currentYear
            // Only the four evaluation fields change here; the period count and current period are
            // written back as they already stand.
            currentYear.evaluationSystemFrom = es.from
            currentYear.evaluationSystemTo = es.to
            currentYear.isEvaluationSystemNumeric = es.isNumeric
            currentYear.evaluationSystemNonNumericType = es.nonNumericType
            yearsDao.update(currentYear)
        }.start()
    }

    /**
     * No range check is made on termNumber; any Int is stored as currentPeriod.
     */
    fun setTermNumber(termNumber: Int) {
        Thread {
            val currentYear = MyApp.currentYear
            // The shared object changes before the write, so other readers see the new period even
            // if the update has not yet reached the database.
            currentYear.currentPeriod = termNumber
            yearsDao.update(currentYear)
        }.start()
    }

    /**
     * Each update runs on its own thread, so two quick calls may be written in either order.
     */
    fun savePeriods(periods: Int) {
        Thread {
            val currentYear = MyApp.currentYear
            // Only periodsQuantity changes; the rest of the year row is written back as it stands.
            currentYear.periodsQuantity = periods
            yearsDao.update(currentYear)
        }.start()
    }
}
