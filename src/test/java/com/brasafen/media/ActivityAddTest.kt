/*
 * Builds ActivityAdd with a "frag" extra naming a form and an optional "extra" bundle. It checks
 * that each name places the matching fragment in main_frag, and saves a reminder through the date
 * picker and text field, waiting until the repository reports the day taken. Before each test the
 * current year is set to id 1 with a 1..10 scale.
 */
package com.brasafen.media

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.grades.AddExamFragment
import app.grades.AddHomeworkFragment
import app.grades.AddReminderFragment
import app.grades.AddSubjectFragment
import app.grades.AddTimetableFragment
import app.model.YearsObj
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.LocalDate

/** ActivityAdd shows the form its "frag" extra names and saves through it. */
@RunWith(RobolectricTestRunner::class)
class ActivityAddTest {

    @Before
    fun currentYear() {
        MyApp.currentYear = YearsObj(id = 1, name = "2025/2026", evaluationSystemFrom = 1, evaluationSystemTo = 10)
    }

    private fun open(frag: String, extra: Bundle? = null): ActivityAdd {
        val intent = Intent().putExtra("frag", frag)
        // The bundle is attached only when given, so forms opened without it get no "extra" at
        // all.
        if (extra != null) intent.putExtra("extra", extra)
        return Robolectric.buildActivity(ActivityAdd::class.java, intent).setup().get()
    }

    @Test
    fun eachFormOpensByName() {
        val forms = mapOf<String, Class<out Fragment>>("AddSubject" to AddSubjectFragment::class.java,
            "AddExam" to AddExamFragment::class.java, "AddHomework" to AddHomeworkFragment::class.java,
            "AddReminder" to AddReminderFragment::class.java, "AddTimetable" to AddTimetableFragment::class.java)
        for ((name, form) in forms) {
            // Every form gets the same bundle with a weekDay, so the timetable form also has a day
            // to start from.
            val extra = Bundle().apply { putString("weekDay", "monday") }
            val shown = open(name, extra).supportFragmentManager.findFragmentById(R.id.main_frag)
            // The form name as the message shows which entry failed.
            assertEquals(name, form, shown!!.javaClass)
        }
    }

    @Test
    fun aReminderIsSavedFromTheForm() {
        val activity = open("AddReminder")
        val day = LocalDate.of(2025, 3, 14)
        activity.findViewById<TextView>(R.id.add_reminder_date).performClick()
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        // The picker's months start at zero, so March (monthValue 3) goes in as 2.
        picker.updateDate(day.year, day.monthValue - 1, day.dayOfMonth)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Idling delivers the picked date to the form before the text is typed.
        shadowOf(Looper.getMainLooper()).idle()
        activity.findViewById<EditText>(R.id.add_reminder_text).setText("Bring the atlas")
        // The day starts free, so the later check shows that the save wrote it.
        assertTrue(activity.appModel.repository.reminders.isDayFree(day))

        activity.findViewById<android.view.View>(R.id.activity_add_button).performClick()
        val deadline = System.currentTimeMillis() + 5000
        // The save runs off the main thread. This polls every 20 ms for up to five seconds and
        // idles the looper each round, so posted work such as finishing the activity also runs.
        while (activity.appModel.repository.reminders.isDayFree(day) && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertFalse(activity.appModel.repository.reminders.isDayFree(day))
        assertTrue(activity.isFinishing)
    }
}
