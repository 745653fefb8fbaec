/*
 * Each of the three handled actions logs its own tag and calls schedule on a new
 * AgendaAlarmScheduler; any other action falls through the when and does nothing.
 */
package com.brasafen.media.alarm

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import alarm.AgendaAlarmScheduler

/**
 * Reschedules the agenda alarm when the device boots or when the device's time zone or time
 * changes.
 */
class AlarmTriggers : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        when (intent.action) {
            // Alarms registered with AlarmManager are cleared when the device restarts, so they
            // must be set again here.
            Intent.ACTION_BOOT_COMPLETED -> {
                Log.i("AlarmTriggers", "BOOT_COMPLETED")
                AgendaAlarmScheduler(context).schedule()
            }
            Intent.ACTION_TIMEZONE_CHANGED -> {
                Log.i("AlarmTriggers", "TIMEZONE_CHANGED")
                AgendaAlarmScheduler(context).schedule()
            }
            Intent.ACTION_TIME_CHANGED -> {
                Log.i("AlarmTriggers", "TIME_SET")
                AgendaAlarmScheduler(context).schedule()
            }
        }
    }
}
