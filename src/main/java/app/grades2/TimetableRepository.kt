/*
 * Manages timetable entries through the timetable DAO and turns each stored row into a
 * TimetableObjMediated by looking up its subject via DataAccess. Writes run on a fresh Thread and
 * give no completion signal. fetchTimetableItem returns its result through a Handler on the
 * caller's thread. getByWeekDay keeps a MediatorLiveData that remaps on a worker thread whenever
 * the DAO's live list changes, while getTimetableBetween runs synchronously.
 */
package app.grades2

import android.os.Handler
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import app.convert.DataAccess
import app.dao.TimetableDao
import app.model.TimetableObj
import app.model.TimetableObjMediated
import com.brasafen.media.MyApp
import java.time.LocalTime

class TimetableRepository(private val db: TimetableDao, private val dbHelper: DataAccess) {
    fun addTimetableEntry(value: Int, hourFrom: LocalTime, hourTo: LocalTime, weekDay: String) {
        Thread { this.addTimetableEntryTask(value, hourFrom, hourTo, weekDay) }.start()
    }

    private fun addTimetableEntryTask(value: Int, hourFrom: LocalTime, hourTo: LocalTime, weekDay: String) {
        this.db.insert(TimetableObj(
            subject = value,
            hourFrom = hourFrom,
            hourTo = hourTo,
            weekDay = weekDay,
            year = MyApp.currentYear.id
        ))
    }

    fun updateTimetableEntry(obj: TimetableObj) {
        Thread { this.updateTimetableEntryTask(obj) }.start()
    }

    private fun updateTimetableEntryTask(obj: TimetableObj) {
        this.db.update(obj)
    }

    fun deleteTimetableEntry(obj: TimetableObj) {
        Thread { this.deleteTimetableEntryTask(obj) }.start()
    }

    private fun deleteTimetableEntryTask(obj: TimetableObj) {
        this.db.delete(obj)
    }

    fun getByWeekDay(weekDay: String): LiveData<List<TimetableObjMediated>> {
        val result = MediatorLiveData<List<TimetableObjMediated>>()

        // Each emission from the DAO starts its own thread to resolve subjects. postValue is
        // needed because the value is set from that worker thread rather than the main thread.
        result.addSource(this.db.getAllLive(weekDay)) {
            Thread { this.mapTimetableEntries(it, result) }.start()
        }

        return result
    }

    private fun mapTimetableEntries(timetableList: List<TimetableObj>, result: MediatorLiveData<List<TimetableObjMediated>>) {
        result.postValue(timetableList.map(::toTimetableItem))
    }

    fun fetchTimetableItem(value: Int, dataCallback: (TimetableObjMediated) -> Unit) {
        val handler = Handler()
        Thread { this.fetchTimetableItemTask(value, handler, dataCallback) }.start()
    }

    private fun fetchTimetableItemTask(value: Int, handler: Handler, onComplete: (TimetableObjMediated) -> Unit) {
        // A missing id makes the !! throw on the worker thread, so the callback is not called.
        val ret = this.toTimetableItem(this.db.getById(value)!!)
        handler.post { this.deliverTimetableItem(onComplete, ret) }
    }

    private fun deliverTimetableItem(onComplete: (TimetableObjMediated) -> Unit, ret: TimetableObjMediated) {
        onComplete(ret)
    }

    fun getTimetableBetween(startTime: LocalTime, endTime: LocalTime, currentWeekDay: String, timetableIdToExclude: Int): List<TimetableObjMediated> {
        // -1 means nothing is excluded. For example, passing 7 returns the entries overlapping the
        // range on that weekday except the one with id 7.
        val timetables = if (timetableIdToExclude != -1)
            this.db.getListOverlappingExcluding(startTime, endTime, currentWeekDay, timetableIdToExclude)
        else
            this.db.getListOverlapping(startTime, endTime, currentWeekDay)

        return timetables.map(::toTimetableItem)
    }

    private fun toTimetableItem(timetable: TimetableObj): TimetableObjMediated {
        // Throws when no subject is found for the entry's subject id and year, which aborts the
        // whole map call that invoked it.
        val subject = this.dbHelper.subjects.findSubject(timetable.subject, timetable.year) ?: throw Exception("Timetable with missing subject")

        return TimetableObjMediated(timetable, subject)
    }
}
