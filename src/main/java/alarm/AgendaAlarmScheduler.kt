/*
 * Schedules a daily repeating broadcast to AlarmReceiver at the agenda time the user set, or
 * cancels it when agenda notifications are off. schedule runs scheduleAlarm on a new thread.
 * scheduleAlarm asks isAlreadyNotifiedToday whether today's time has already been handled, using
 * the last-notify timestamp kept in the "Data" preferences.
 */
package alarm

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.util.Log
import app.convert.DataAccess
import app.util.Prefs
import com.brasafen.media.alarm.AlarmReceiver
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import java.time.ZonedDateTime

class AgendaAlarmScheduler(private val context: Context) {

    private val settings = DataAccess(context)
    private val prefs = Prefs(context).open("Data")

    /**
     * Returns true only when the stored last-notify time is at or after today's alarm time and not
     * later than now; a value that fails to parse counts as not notified.
     */
    private fun isAlreadyNotifiedToday(time: ZonedDateTime): Boolean {
        val lastNotify: ZonedDateTime
        try {
            val lastDate = prefs.getString("last_agenda_notify", "")
            lastNotify = ZonedDateTime.parse(lastDate)
        } catch (e: Exception) {
            Log.i("AlarmHandler", e.toString())
            return false
        }

        Log.i("AlarmHandler", "Last notify: $lastNotify")

        return if (lastNotify < time) {
            Log.i("AlarmHandler", "Not yet shown")
            false
        } else {
            Log.i("AlarmHandler", "Already shown today")

            // A stored time later than now is replaced with the current time and counted as not
            // notified, so the alarm is not pushed a day ahead.
            if (lastNotify > ZonedDateTime.now()) {
                Log.e("AlarmHandler", "Last notify in a future?? date changed?? reset")
                // last notify should not be in a future...

                // overwrite pref with "now"
                prefs.putString("last_agenda_notify", ZonedDateTime.now().toString())
                return false
            }

            true
        }
    }

    private fun scheduleAlarm() {
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val alarmIntent = Intent(context, AlarmReceiver::class.java)
        // The same request code and intent give a matching PendingIntent, so the cancel in the
        // disabled branch removes the alarm set here.
        val pendingIntent = PendingIntent.getBroadcast(context, 20, alarmIntent, PendingIntent.FLAG_IMMUTABLE)

        // Only proceed if the notification option is enabled.
        if (settings.preferences.getBoolean("notifications_agenda", true)) {
            val triggerTime = LocalTime.parse(settings.preferences.getString("notifications_agenda_time", "16:00"))

            var alarmTime = triggerTime.atDate(LocalDate.now()).atZone(ZoneId.systemDefault())

            Log.i("AlarmHandler", "Alarm at: $alarmTime")
            Log.i("AlarmHandler", "Now: ${ZonedDateTime.now()}")
            // Example: time 16:00, now 18:00 and last notify 16:05 today, so tomorrow 16:00 is
            // used. With no notify since 16:00 the past time stays, and AlarmManager delivers the
            // alarm at once.
            if (alarmTime < ZonedDateTime.now()) {
                if (isAlreadyNotifiedToday(alarmTime)) {
                    alarmTime = alarmTime.plusDays(1)
                }
            }

            alarmManager.setInexactRepeating(AlarmManager.RTC,
                                             alarmTime.toInstant().toEpochMilli(),
                    AlarmManager.INTERVAL_DAY,
                    pendingIntent)
        } else {
            alarmManager.cancel(pendingIntent)
        }
    }

    fun schedule() {
        Thread { scheduleAlarm() }.start()
    }
}
