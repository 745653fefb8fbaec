/*
 * Exercises the daily agenda alarm through Robolectric's shadowed AlarmManager and
 * NotificationManager. Tests start Main, open NotificationsFragment or send system broadcasts,
 * then poll with waitUntil until the next scheduled alarm lands on an expected time of day,
 * because scheduling completes asynchronously. fireAlarm sends that alarm's PendingIntent and uses
 * the last_agenda_notify preference as the sign that the receiver has finished, after which
 * notification id 1 is inspected. tearDown calls resetData after every test.
 */
package app.settings

import android.app.AlarmManager
import android.app.NotificationManager
import android.app.TimePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.test.core.app.ApplicationProvider
import app.model.Reminder
import com.brasafen.media.Main
import com.brasafen.media.MyApp
import com.brasafen.media.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import java.time.Instant
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId

/** The daily agenda alarm: the settings screen, the boot and clock triggers, and the notification. */
@RunWith(RobolectricTestRunner::class)
class AgendaNotificationTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val alarms = shadowOf(context.getSystemService(AlarmManager::class.java))
    private val notifications = shadowOf(context.getSystemService(NotificationManager::class.java))

    @After
    fun tearDown() = resetData()

    /**
     * Converts the earliest alarm's epoch-millisecond trigger to a wall-clock time in the system
     * zone, so an alarm for 16:00 today and one for 16:00 tomorrow both equal LocalTime.of(16, 0);
     * the result is null when nothing is scheduled.
     */
    private fun alarmTime(): LocalTime? = alarms.peekNextScheduledAlarm()?.let {
        Instant.ofEpochMilli(it.triggerAtTime).atZone(ZoneId.systemDefault()).toLocalTime()
    }

    /** Fires the scheduled alarm and waits until its receiver has written its run. */
    private fun fireAlarm() {
        val prefs = context.getSharedPreferences("Data", Context.MODE_PRIVATE)
        // Removing the marker first means the wait below succeeds only on a write from this
        // firing; commit is synchronous, so the removal is finished before the alarm is sent.
        prefs.edit().remove("last_agenda_notify").commit()
        // Requires a scheduled alarm; with none, the non-null assertions throw.
        alarms.peekNextScheduledAlarm()!!.operation!!.send()
        waitUntil { prefs.contains("last_agenda_notify") }
        // The fixed pause and the looper drain let work that follows the marker write run before
        // the caller checks notifications.
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun switchSchedulesTheAlarmAndTimeChangesMoveIt() {
        val main = startMain()
        waitUntil { alarmTime() == LocalTime.of(16, 0) }
        val fragment = main.open(NotificationsFragment())
        val switch = fragment.findPreference<androidx.preference.TwoStatePreference>("notifications_agenda")!!
        waitUntil { switch.isChecked }
        switch.performClick()
        // Advancing the looper clock by a second also runs handlers the preference change posted
        // with a delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        waitUntil { alarms.scheduledAlarms.isEmpty() }
        switch.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        waitUntil { alarmTime() == LocalTime.of(16, 0) }

        // The time preference's click listener is attached only after the fragment has loaded; a
        // click before that would open no picker.
        waitUntil { fragment.findPreference<Preference>("notifications_agenda_time")!!.onPreferenceClickListener != null }
        fragment.findPreference<Preference>("notifications_agenda_time")!!.performClick()
        val picker = ShadowDialog.getLatestDialog() as TimePickerDialog
        picker.updateTime(7, 30)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil { alarmTime() == LocalTime.of(7, 30) }
    }

    @Test
    fun bootAndClockChangesRescheduleTheAlarm() {
        for (action in listOf(Intent.ACTION_BOOT_COMPLETED, Intent.ACTION_TIME_CHANGED, Intent.ACTION_TIMEZONE_CHANGED)) {
            // Every alarm is cancelled first, so the 16:00 alarm found afterwards was scheduled by
            // this broadcast and was not left over from the previous action; iterating over a copy
            // keeps the cancellations from altering the collection being walked.
            alarms.scheduledAlarms.toList().forEach { context.getSystemService(AlarmManager::class.java).cancel(it.operation!!) }
            context.sendBroadcast(Intent(action))
            waitUntil { alarmTime() == LocalTime.of(16, 0) }
        }
    }

    @Test
    fun alarmNotifiesTheComingEntriesAndOpensTheAgenda() {
        startMain()
        waitUntil { alarms.peekNextScheduledAlarm() != null }
        fireAlarm()
        assertTrue(notifications.allNotifications.isEmpty())

        val year = MyApp.currentYear.id
        // Two reminders, one and two days ahead, both fall in the default range, so the expected
        // title is formatted with 2.
        data().database.reminderDao.insert(Reminder(text = "Trip form", date = LocalDate.now().plusDays(1), year = year))
        data().database.reminderDao.insert(Reminder(text = "Library", date = LocalDate.now().plusDays(2), year = year))
        fireAlarm()
        val notification = notifications.getNotification(1)
        assertEquals(context.getString(R.string.notification_agenda_title, 2), shadowOf(notification).contentTitle)
        val opened = shadowOf(notification.contentIntent).savedIntent
        assertEquals(Main::class.java.name, opened.component!!.className)
        assertEquals("from_notification_agenda", opened.getStringExtra("from"))
    }

    @Test
    fun eachEventsToIncludeChoiceCountsTheDaysItsLabelNames() {
        val main = startMain()
        waitUntil { alarms.peekNextScheduledAlarm() != null }
        val year = MyApp.currentYear.id
        // Placing one reminder on each of the next eight days makes a choice of N days cover
        // exactly N reminders.
        for (day in 1L..8L) {
            data().database.reminderDao.insert(Reminder(text = "day $day", date = LocalDate.now().plusDays(day), year = year))
        }
        val choice = main.open(NotificationsFragment()).findPreference<ListPreference>("notifications_agenda_from")!!
        waitUntil { choice.value != null }
        for ((label, days) in listOf("Tomorrow" to 1, "Next 2 days" to 2, "Next 3 days" to 3, "Next week" to 7)) {
            // The label's index in entries picks the stored value at the same index in
            // entryValues; a label missing from entries gives -1, and the lookup throws.
            val value = choice.entryValues[choice.entries.indexOf(label)].toString()
            choice.value = value
            waitUntil { data().preferences.getString("notifications_agenda_from", "") == value }
            fireAlarm()
            // A count of one uses the singular title and any other count uses the plural format.
            // For example, Next 3 days takes the reminders of days 1 to 3 and expects the title
            // formatted with 3.
            val expected = if (days == 1) context.getString(R.string.notification_agenda_title_singular)
                else context.getString(R.string.notification_agenda_title, days)
            assertEquals(label, expected, shadowOf(notifications.getNotification(1)).contentTitle)
        }
    }
}
