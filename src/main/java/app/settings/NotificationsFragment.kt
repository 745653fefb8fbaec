/*
 * Builds the agenda notification settings from an XML preference resource and wires two
 * preferences, an on/off toggle and a time picker. The stored time is read asynchronously, with
 * "16:00" as the default. The parsed value lives in a local `newTime` that the nested picker
 * functions share, so each picker opens at the last chosen time. Choosing a time updates the
 * summary, saves the value on a background thread and then reschedules the alarm on the UI thread.
 * Toggling reschedules after a one-second delay.
 */
package app.settings

import android.app.TimePickerDialog
import android.os.Bundle
import android.widget.TimePicker
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import app.util.AppHelper
import alarm.AgendaAlarmScheduler
import com.brasafen.media.Main
import com.brasafen.media.R
import java.time.LocalTime
import app.model.PreferencesObj

class NotificationsFragment : PreferenceFragmentCompat() {

    /**
     * Assigned in onCreatePreferences, which the preference library calls from onCreate, so it is
     * set before onActivityCreated reads it here.
     */
    private lateinit var main: Main
    private lateinit var analytics: app.util.AnalyticsLogger
    private lateinit var dateTime: app.util.DateFormatter

    companion object {
        /**
         * These keys must match the keys in R.xml.frag_notifications, or findPreference returns
         * null and no listener is attached.
         */
        private const val PREF_NOTIFY_ENABLED = "notifications_agenda"
        private const val PREF_NOTIFY_TIME = "notifications_agenda_time"
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val actionBar = main.supportActionBar
        actionBar?.title = getString(R.string.settings_notifications)
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        addPreferencesFromResource(R.xml.frag_notifications)

        main = activity as Main
        AppHelper(main)
        analytics = app.util.AnalyticsLogger(main, "FragNotifications")
        dateTime = app.util.DateFormatter(main)

        findPreference<Preference>(PREF_NOTIFY_ENABLED)?.let {
            // Returning true from the listener lets the preference library store the toggle's new
            // value.
            it.setOnPreferenceChangeListener { preference, newValue ->
                onNotifyToggled(preference, newValue)
            }
        }

        // LocalTime.parse reads the ISO form, so "16:00" becomes 16:00. The value saved later
        // comes from newTime.toString(), which gives the same "HH:mm" form when seconds are zero.
        main.appModel.repository.preferences
            .getStringAsync(PREF_NOTIFY_TIME, "16:00") { time ->
                var newTime = LocalTime.parse(time)

                fun onTimeSet(preference: Preference, picker: TimePicker, hour: Int, minute: Int) {
                    analytics.logSelectContent("Notifications agenda Set", "Notify time: $hour:$minute")
                    // Overwriting the captured `newTime` makes the next showTimePicker call open
                    // at this time rather than the originally loaded one.
                    newTime = LocalTime.of(hour, minute)
                    preference.summary = dateTime.formatTime(newTime)
                    // The time is stored before the alarm is rescheduled, so the new time is the one read.
                    val stored = PreferencesObj(PREF_NOTIFY_TIME, newTime.toString())
                    // The save and then the UI-thread refresh run in sequence on one new thread,
                    // so the reschedule starts only after the save has returned.
                    Thread { main.appModel.repository.database.preferenceDao.save(stored); main.runOnUiThread { refresh() } }.start()
                }

                fun showTimePicker(preference: Preference): Boolean {
                    TimePickerDialog(
                        main,
                        { picker, hour, minute -> onTimeSet(preference, picker, hour, minute) },
                        newTime.hour,
                        newTime.minute,
                        dateTime.is24HourFormat()
                    ).show()
                    // Returning true marks the click as handled.
                    return true
                }

                // The summary and click listener are attached only once the async read returns.
                // Until then, clicking the time preference opens no picker.
                findPreference<Preference>(PREF_NOTIFY_TIME)?.summary = dateTime.formatTime(newTime)
                findPreference<Preference>(PREF_NOTIFY_TIME)?.setOnPreferenceClickListener { preference -> showTimePicker(preference) }
            }
    }

    private fun onNotifyToggled(preference: Preference, newValue: Any?): Boolean {
        analytics.logSelectContent("Notifications agenda Set", "Notify state: $newValue")

        val handler = android.os.Handler()
        // A Handler created without a Looper binds to the calling thread's looper, here the UI
        // thread. The one-second delay runs the reschedule after this listener has returned and
        // the library has stored the value.
        handler.postDelayed({ refreshDelayed() }, 1000)

        return true
    }

    private fun refreshDelayed() {
        rescheduleAlarm()
    }

    private fun refresh() {
        rescheduleAlarm()
    }

    private fun rescheduleAlarm() {
        // Reschedules only: last_agenda_notify is left to the receiver, so today's notification still shows.
        AgendaAlarmScheduler(main).schedule()
    }
}
