/*
 * Turns the agenda alarm broadcast into at most one notification that announces how many exams,
 * homework items and reminders fall in an upcoming window. onReceive calls goAsync and runs
 * showAgendaNotification on a new thread. The pending result is finished in a finally block, so
 * the broadcast ends even if a query throws. showAgendaNotification stamps the current time under
 * last_agenda_notify before counting, so the stamp is written even when the count is zero and
 * nothing is posted.
 */
package com.brasafen.media.alarm

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.brasafen.media.Main
import com.brasafen.media.R
import app.convert.DataAccess
import app.util.AnalyticsLogger
import app.util.Prefs
import java.time.LocalDate
import java.time.ZonedDateTime

class AlarmReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        Log.i("AlarmReceiver", "onReceive")
        val repository = DataAccess(context)
        val sharedPref = Prefs(context).open("Data")
        // The database queries must not run on the main thread, so the work moves to a new thread;
        // goAsync keeps the broadcast alive until it finishes.
        val pending = goAsync()
        Thread {
            try { showAgendaNotification(sharedPref, repository, context) } finally { pending.finish() }
        }.start()
    }

    companion object {
        private fun showAgendaNotification(sharedPref: Prefs, repository: DataAccess, context: Context) {
            // Update the notification preference
            sharedPref.putString("last_agenda_notify", ZonedDateTime.now().toString())
            // Check if there are items to show, otherwise don't send the notification
            val onlyCurrentYear: Boolean = repository.preferences.getBoolean("agenda_currentYearOnly", false)
            val tomorrow: LocalDate = LocalDate.now().plusDays(1)
            val days: String = repository.preferences.getString("notifications_agenda_from", "d2")
            // The setting holds one leading character followed by a day count; substring(1) drops
            // the character, so the default "d2" gives 2 and the window runs from tomorrow to
            // tomorrow plus 2 days.
            val nextDays: LocalDate = tomorrow.plusDays(days.substring(1).toLong())
            // All three queries share the same window and current-year filter, and only the summed
            // row count is used.
            val totEvents: Int = repository.exams.queryExams(onlyCurrentYear, tomorrow, nextDays).size +
                    repository.homework.queryHomeworks(onlyCurrentYear, tomorrow, nextDays).size +
                    repository.reminders.queryAgendaEvents(onlyCurrentYear, tomorrow, nextDays).size
            if (totEvents == 0) {
                return
            }
            AnalyticsLogger(context)
            // Show the notification
            val intent = Intent(context, Main::class.java)
            // NEW_TASK is needed to start an activity from a receiver context, and CLEAR_TASK
            // together with it makes Main open in a fresh task.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            intent.putExtra("from", "from_notification_agenda")
            // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent slot across
            // notifications and replaces its extras each time.
            val pendingIntent =
                PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            val notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // Notification channels exist only from API 26; on older versions NotificationCompat
            // ignores the builder's channel id.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                notificationManager.createNotificationChannel(
                    NotificationChannel(
                        "agenda",
                        "Agenda",
                        NotificationManager.IMPORTANCE_HIGH
                    )
                )
            }
            val notifyBody: String
            if (totEvents > 1) {
                notifyBody = context.getString(R.string.notification_agenda_title, totEvents)
            } else {
                notifyBody = context.getString(R.string.notification_agenda_title_singular)
            }
            val notification: Notification = NotificationCompat.Builder(context, "agenda")
                .setSmallIcon(R.drawable.ic_done_all_24dp)
                .setContentTitle(notifyBody)
                .setContentText(context.getString(R.string.notification_agenda_text))
                .setColor(ContextCompat.getColor(context, R.color.colorPrimary))
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .build()
            // The fixed id 1 makes each new agenda notification replace the previous one.
            NotificationManagerCompat.from(context).notify(1, notification)
        }
    }
}
