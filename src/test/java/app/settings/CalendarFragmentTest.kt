/*
 * Tests the calendar screen as a user works it: day cells, the month header arrows, the entry list
 * with its delete dialog, and the add buttons. openCalendar must run first in each test. It starts
 * Main, stores one reminder on day 10 of the current month, then opens CalendarFragment, so the
 * screen's first load already includes that entry. Cells are found by searching the calendar view
 * for their day number. The database is wiped after every test.
 */
package app.settings

import android.app.AlertDialog
import android.content.DialogInterface
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.model.Reminder
import com.brasafen.media.ActivityAdd
import com.brasafen.media.Main
import com.brasafen.media.MyApp
import com.brasafen.media.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.LocalDate
import java.time.YearMonth

/** The calendar screen as a user drives it, from Main, on the seeded database. */
@RunWith(RobolectricTestRunner::class)
class CalendarFragmentTest {
    private lateinit var main: Main
    private lateinit var fragment: CalendarFragment
    /**
     * Fixed when the test instance is created, so every cell and expected header refers to the
     * month shown when the screen opens.
     */
    private val month = YearMonth.now()

    @After
    fun tearDown() = resetData()

    /** Starts Main with a reminder on the 10th of this month and opens the calendar. */
    private fun openCalendar() {
        main = startMain()
        // Inserted before the fragment opens, so the entry is present from its first load.
        data().database.reminderDao.insert(Reminder(text = "Bring atlas", date = month.atDay(10), year = MyApp.currentYear.id))
        fragment = main.open(CalendarFragment())
    }

    /** The visible cell of this month's day [day]. */
    private fun cell(day: Int): View {
        val texts = ArrayList<View>()
        fragment.requireView().findViewById<View>(R.id.frag_calendar_calendar)
            .findViewsWithText(texts, day.toString(), View.FIND_VIEWS_WITH_TEXT)
        // Only visible day texts count. The cell is the text's parent, which holds both the click
        // handler and the dot.
        return texts.first { it.id == R.id.calendarDayText && it.visibility == View.VISIBLE }.parent as View
    }

    private fun dot(day: Int) = cell(day).findViewById<View>(R.id.calendarDayDot).visibility

    private fun header() = fragment.requireView().findViewById<TextView>(R.id.calendar_month_header_text).text.toString()

    @Test
    fun monthShowsDotsOnTheDaysWithEntries() {
        openCalendar()
        // Day 10 has the reminder and day 11 has none, so one dot is shown and the other is gone.
        waitUntil { dot(10) == View.VISIBLE && dot(11) == View.GONE }
    }

    @Test
    fun pickingADayMovesTheHighlightToIt() {
        openCalendar()
        cell(12).performClick()
        cell(20).performClick()
        // Picking 12 and then 20 must leave exactly one day in white text, so the earlier
        // highlight has to be cleared.
        waitUntil { (1..month.lengthOfMonth()).filter { cell(it).findViewById<TextView>(R.id.calendarDayText).currentTextColor == Color.WHITE } == listOf(20) }
    }

    @Test
    fun tappingADayListsItsEntriesAndTheirDialogDeletes() {
        openCalendar()
        cell(10).performClick()
        val list = fragment.requireView().findViewById<ViewGroup>(R.id.frag_calendar_list)
        // Day 10 holds one entry, so its list has one child.
        waitUntil { list.childCount == 1 }
        val texts = ArrayList<View>()
        list.findViewsWithText(texts, "Bring atlas", View.FIND_VIEWS_WITH_TEXT)
        texts.single().performClick()
        // The entry's dialog offers delete, which then asks for confirmation with an AlertDialog.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.frag_agenda_dialog_exam_delete).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Checks the whole month in the database, not just the list on screen.
        waitUntil { data().database.reminderDao.getListBetween(month.atDay(1), month.atEndOfMonth()).isEmpty() }
    }

    @Test
    fun headerMovesToTheNextAndPreviousMonth() {
        openCalendar()
        val name = header()
        fragment.requireView().findViewById<View>(R.id.calendar_month_header_next).performClick()
        // The month name is compared in lower case because the header may capitalize it
        // differently. The default locale formats both.
        assertEquals(month.plusMonths(1).atDay(1).format(java.time.format.DateTimeFormatter.ofPattern("MMMM yyyy")).lowercase(), header().lowercase())
        fragment.requireView().findViewById<View>(R.id.calendar_month_header_previous).performClick()
        // Going back must restore the exact original header text.
        assertEquals(name, header())
    }

    @Test
    fun addButtonsOpenTheFormsForExamHomeworkAndReminder() {
        openCalendar()
        // nextStartedActivity consumes each intent, so every round sees only the intent its own
        // button started.
        for ((button, form) in listOf(R.id.frag_calendar_add_exam to "AddExam", R.id.frag_calendar_add_homework to "AddHomework",
                R.id.frag_calendar_add_reminder to "AddReminder")) {
            fragment.requireView().findViewById<View>(button).performClick()
            val started = shadowOf(main).nextStartedActivity
            assertEquals(ActivityAdd::class.java.name, started.component!!.className)
            // ActivityAdd chooses its form from the "frag" extra.
            assertEquals(form, started.getStringExtra("frag"))
        }
    }
}
