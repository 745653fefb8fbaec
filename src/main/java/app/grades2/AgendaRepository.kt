/*
 * Reads and writes agenda reminders through the reminder DAO, and uses DataAccess preferences to
 * decide whether queries are limited to the current year. Writes return at once and run on a new
 * Thread for each call. The fetch and load methods create a Handler on the calling thread, query
 * and map on a worker thread, then post the result so the callback runs on the caller's Looper.
 * toAgendaItem wraps every reminder handed out in a ReminderItem whose subtitle is its year's
 * name.
 */
package app.grades2

import android.os.Handler
import androidx.lifecycle.LiveData
import app.convert.DataAccess
import app.dao.ReminderDao
import app.livedata.MergedLiveData
import app.model.Reminder
import app.model.ReminderItem
import com.brasafen.media.MyApp
import java.time.LocalDate

class AgendaRepository(private val db: ReminderDao, private val dbHelper: DataAccess) {
    /**
     * Runs on the caller's thread and passes the day and the next day as bounds. The
     * agenda_currentYearOnly preference (false when unset) selects the year-scoped count, and the
     * day is free only when the count is zero.
     */
    fun isDayFree(day: LocalDate): Boolean {
        val end = day.plusDays(1)
        return if (this.dbHelper.preferences.getBoolean("agenda_currentYearOnly", false))
            this.db.countBetweenCurrentYearOnly(day, end) == 0
        else
            this.db.countBetween(day, end) == 0
    }

    /**
     * Every read of this property builds a new MergedLiveData, so separate reads return separate
     * objects.
     */
    val allEvents: LiveData<List<Reminder>> get() {
        val result = MergedLiveData(this.db.getAllLive())

        result.mergeWith(this.dbHelper.preferences.getPreferences())

        return result.asLiveData()
    }

    /**
     * The new reminder is stamped with MyApp.currentYear.id, not with the year that
     * queryAgendaEvents reads from preferences.
     */
    fun addAgendaEvent(date: LocalDate, text: String) {
        Thread { addAgendaEventTask(text, date) }.start()
    }

    private fun addAgendaEventTask(text: String, date: LocalDate) {
        this.db.insert(Reminder(
            text = text,
            date = date,
            year = MyApp.currentYear.id
        ))
    }

    fun updateAgendaEvent(obj: Reminder) {
        Thread { updateAgendaEventTask(obj) }.start()
    }

    private fun updateAgendaEventTask(obj: Reminder) {
        this.db.update(obj)
    }

    fun deleteAgendaEvent(obj: Reminder) {
        Thread { deleteAgendaEventTask(obj) }.start()
    }

    private fun deleteAgendaEventTask(obj: Reminder) {
        this.db.delete(obj)
    }

    /**
     * Handler() binds to the calling thread's Looper, so the caller must be on a thread that has
     * one, such as the main thread.
     */
    fun fetchAgendaItem(value: Int, onComplete: (ReminderItem) -> Unit) {
        val handler = Handler()
        Thread { fetchAgendaItemTask(value, handler, onComplete) }.start()
    }

    /**
     * If no reminder has this id, the !! throws on the worker thread and onComplete is never
     * called.
     */
    private fun fetchAgendaItemTask(value: Int, handler: Handler, onComplete: (ReminderItem) -> Unit) {
        val ret = this.toAgendaItem(
            this.db.getById(value)!!
        )
        handler.post { this.deliverAgendaItem(onComplete, ret) }
    }

    private fun deliverAgendaItem(onComplete: (ReminderItem) -> Unit, ret: ReminderItem) {
        onComplete(ret)
    }

    fun queryAgendaEvents(currentYearOnly: Boolean, fromDay: LocalDate, toDay: LocalDate): List<Reminder> {
        // currentYearOnly selects the range query scoped to the current year id; getListBetween
        // takes no year argument. Both run on the caller's thread.
        return if (currentYearOnly)
            this.db.getListInRange(fromDay, toDay, this.dbHelper.preferences.getCurrentYear().id)
        else
            this.db.getListBetween(fromDay, toDay)
    }

    fun loadList(showPast: Boolean, onComplete: (List<ReminderItem>) -> Unit) {
        val handler = Handler()
        Thread { loadAgendaTask(showPast, handler, onComplete) }.start()
    }

    /**
     * Two flags choose one of four DAO queries: showPast picks the past or future list relative to
     * today, and the preference picks the year-scoped variant. For example, showPast false with
     * the preference on uses getFutureListCurrentYearOnly.
     */
    private fun loadAgendaTask(showPast: Boolean, handler: Handler, onComplete: (List<ReminderItem>) -> Unit) {
        val query = if (showPast) {
            if (this.dbHelper.preferences.getBoolean("agenda_currentYearOnly", false))
                this.db.getPastListCurrentYearOnly(LocalDate.now())
            else
                this.db.getPastList(LocalDate.now())
        } else {
            if (this.dbHelper.preferences.getBoolean("agenda_currentYearOnly", false))
                this.db.getFutureListCurrentYearOnly(LocalDate.now())
            else
                this.db.getFutureList(LocalDate.now())
        }

        val ret = query.map(::toAgendaItem)

        handler.post { this.deliverAgenda(onComplete, ret) }
    }

    private fun deliverAgenda(onComplete: (List<ReminderItem>) -> Unit, ret: List<ReminderItem>) {
        onComplete(ret)
    }

    fun loadDay(day: LocalDate, onComplete: (List<ReminderItem>) -> Unit) {
        val handler = Handler()
        Thread { loadDayTask(day, handler, onComplete) }.start()
    }

    /**
     * Reads the year-scope preference on the worker thread, so a day D is queried from D to D plus
     * one day.
     */
    private fun loadDayTask(day: LocalDate, handler: Handler, onComplete: (List<ReminderItem>) -> Unit) {
        val currentYearOnly = this.dbHelper.preferences.getBoolean("agenda_currentYearOnly", false)
        val fetchedDay = this.getAgendaItems(currentYearOnly, day, day.plusDays(1))
        handler.post { this.deliverDay(onComplete, fetchedDay) }
    }

    private fun deliverDay(onComplete: (List<ReminderItem>) -> Unit, fetchedDay: List<ReminderItem>) {
        onComplete(fetchedDay)
    }

    private fun getAgendaItems(currentYearOnly: Boolean, from: LocalDate, to: LocalDate): List<ReminderItem> {
        return this.queryAgendaEvents(currentYearOnly, from, to).map(::toAgendaItem)
    }

    /**
     * Falls back to the platform's unknownName string when no year matches the reminder's year id.
     */
    private fun toAgendaItem(reminder: Reminder): ReminderItem {
        val subtitle = this.dbHelper.years.getYearById(reminder.year)?.name ?: this.dbHelper.context.getString(android.R.string.unknownName)

        return ReminderItem(reminder, subtitle)
    }
}
