/*
 * Drives Main's agenda screen end to end. Tests seed exams, homework and reminders through the
 * DAOs or the add forms, then compare the list's sequence of row view types and exercise the
 * bottom filters, the add menu and the row dialogs. Loading and saving finish asynchronously, so
 * every check polls with waitUntil. setUp seeds a year whose id every insert uses, and tearDown
 * resets the database, so rows never carry over between tests. The form helpers follow one order:
 * open the form, fill it with ActionDialogs.pick and pickDate, save, then wait on the DAO and on
 * the rows.
 */
package app.settings

import android.app.AlertDialog
import android.app.DatePickerDialog
import android.app.Dialog
import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.model.Exam
import app.model.Homework
import app.model.Reminder
import app.settings.ScreenTestSupport.addSubject
import app.settings.ScreenTestSupport.db
import app.settings.ScreenTestSupport.row
import app.settings.ScreenTestSupport.save
import app.settings.ScreenTestSupport.seedYear
import app.settings.ScreenTestSupport.startMain
import app.settings.ScreenTestSupport.startedForm
import app.settings.ScreenTestSupport.waitUntil
import com.brasafen.media.ActivityAdd
import com.brasafen.media.Main
import com.brasafen.media.R
import com.github.clans.fab.FloatingActionButton
import com.github.clans.fab.FloatingActionMenu
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import java.time.LocalDate

/**
 * Throughout this class, year + 100 serves as a year other than the seeded one.
 */
@RunWith(RobolectricTestRunner::class)
class AgendaScreenTest {
    private var year = 0
    /**
     * Every seeded date is an offset from this value, so the split between past and future does
     * not depend on the calendar date of the run.
     */
    private val today = LocalDate.now()

    @Before fun setUp() { year = seedYear() }

    @After fun tearDown() { db.reset() }

    private fun list(main: Main) = main.findViewById<RecyclerView>(R.id.frag_agenda_list)

    /** The view types of the agenda rows: -2 placeholder, -1 today, 0 date, 1 exam, 2 homework, 3 reminder. */
    private fun rows(main: Main): List<Int> {
        val adapter = list(main).adapter!!
        return (0 until adapter.itemCount).map { adapter.getItemViewType(it) }
    }

    private fun waitRows(main: Main, expected: List<Int>) = waitUntil { rows(main) == expected }

    /**
     * Seeds one past exam and three future entries: homework and a reminder tomorrow, and an exam
     * in three days. On the full agenda this gives -2 for the collapsed past, then a date row with
     * the homework and the reminder, then a date row with the exam.
     */
    private fun seedAgenda(): Int {
        val math = addSubject("Math")
        db.examDao.insert(Exam(subjectId = math.id, type = "scritto", text = "past", date = today.minusDays(1), year = year))
        db.examDao.insert(Exam(subjectId = math.id, type = "orale", text = "later", date = today.plusDays(3), year = year))
        db.homeworkDao.insert(Homework(subjectId = math.id, text = "page 4", date = today.plusDays(1), year = year, done = false))
        db.reminderDao.insert(Reminder(text = "trip", date = today.plusDays(1), year = year))
        return math.id
    }

    private fun pickDate(form: ActivityAdd, field: Int, date: LocalDate) {
        form.findViewById<View>(field).performClick()
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        // DatePickerDialog counts months from zero, so March, whose monthValue is 3, is passed as
        // 2.
        picker.updateDate(date.year, date.monthValue - 1, date.dayOfMonth)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle() // dialog buttons answer through the looper
    }

    private fun openRowDialog(main: Main, position: Int): Dialog {
        // A row holds only one of these three text views, so the elvis chain clicks whichever of
        // exam subject, homework text or reminder text is present, and that click opens the
        // entry's dialog.
        val view = row(list(main), position)
        (view.findViewById<View>(R.id.frag_agenda_exam_subject) ?: view.findViewById(R.id.frag_agenda_homework_text)
            ?: view.findViewById<View>(R.id.frag_agenda_reminder_text)).performClick()
        return ShadowDialog.getLatestDialog()
    }

    /**
     * Presses the positive button on the newest platform AlertDialog, then drains the looper so
     * the confirmed action runs.
     */
    private fun confirm() {
        (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    @Test fun futureIsGroupedByDateAndPastIsCollapsedUntilTapped() {
        seedAgenda()
        val main = startMain(agenda = true)
        waitRows(main, listOf(-2, 0, 2, 3, 0, 1))
        row(list(main), 0).performClick()
        // Tapping the placeholder expands the past: a date row with yesterday's exam, then -1
        // marking today, then the future rows as before.
        waitRows(main, listOf(0, 1, -1, 0, 2, 3, 0, 1))
    }

    @Test fun bottomFilterShowsOneKind() {
        seedAgenda()
        val main = startMain(agenda = true)
        waitRows(main, listOf(-2, 0, 2, 3, 0, 1))
        val filters = main.findViewById<BottomNavigationView>(R.id.frag_agenda_filters)
        filters.selectedItemId = R.id.frag_agenda_filters_exam
        // The placeholder stays under the exam filter because the only past entry is an exam; the
        // homework and reminder filters have nothing in the past and show no placeholder.
        waitRows(main, listOf(-2, 0, 1))
        filters.selectedItemId = R.id.frag_agenda_filters_homework
        waitRows(main, listOf(0, 2))
        filters.selectedItemId = R.id.frag_agenda_filters_reminder
        waitRows(main, listOf(0, 3))
        filters.selectedItemId = R.id.frag_agenda_filters_all
        waitRows(main, listOf(-2, 0, 2, 3, 0, 1))
    }

    @Test fun addMenuStandsAboveTheFiltersAndOpensItsButtons() {
        val main = startMain(agenda = true)
        val menu = main.findViewById<FloatingActionMenu>(R.id.frag_agenda_add_menu)
        val filters = main.findViewById<BottomNavigationView>(R.id.frag_agenda_filters)
        waitUntil { filters.height > 0 && menu.height > 0 }
        fun top(view: View) = IntArray(2).also { view.getLocationOnScreen(it) }[1]
        // The menu's bottom edge, which is its top on screen plus its height, must not extend
        // below the top of the filters.
        assertTrue(top(menu) + menu.height <= top(filters))
        (0 until menu.childCount).map { menu.getChildAt(it) }.first { it is FloatingActionButton && it.id == View.NO_ID }.performClick()
        val buttons = listOf(R.id.frag_agenda_add_exam, R.id.frag_agenda_add_homework, R.id.frag_agenda_add_reminder)
        waitUntil { menu.isOpened && buttons.all { main.findViewById<View>(it).visibility == View.VISIBLE } }
    }

    @Test fun currentYearOnlyHidesOtherYears() {
        db.reminderDao.insert(Reminder(text = "mine", date = today.plusDays(1), year = year))
        db.reminderDao.insert(Reminder(text = "other", date = today.plusDays(2), year = year + 100))
        val main = startMain(agenda = true)
        // With no filter, both years are listed on two dates, one and two days ahead, each date
        // with its reminder.
        waitRows(main, listOf(0, 3, 0, 3))
        shadowOf(main).clickMenuItem(R.id.frag_agenda_current_year_only)
        confirm()
        waitRows(main, listOf(0, 3))
    }

    @Test fun addEditAndDeleteAnExam() {
        addSubject("Math")
        val main = startMain(agenda = true)
        main.findViewById<View>(R.id.frag_agenda_add_exam).performClick()
        var form = startedForm(main)
        form.findViewById<View>(R.id.add_exam_subject).performClick()
        ActionDialogs.pick(1) // the entry after "add"
        form.findViewById<View>(R.id.add_exam_type).performClick()
        ActionDialogs.pick(0) // written
        pickDate(form, R.id.add_exam_date, today.plusDays(2))
        form.findViewById<EditText>(R.id.add_exam_text).setText("chapter 1")
        save(form)
        // The range from today to five days ahead covers the date two days out that was picked
        // above.
        waitUntil { db.examDao.getListBetween(today, today.plusDays(5)).size == 1 }
        val exam = db.examDao.getListBetween(today, today.plusDays(5)).single()
        assertEquals("scritto", exam.type); assertEquals(today.plusDays(2), exam.date); assertEquals("chapter 1", exam.text)

        waitRows(main, listOf(0, 1))
        openRowDialog(main, 1).findViewById<View>(R.id.frag_agenda_dialog_exam_edit).performClick()
        form = startedForm(main)
        val text = form.findViewById<EditText>(R.id.add_exam_text)
        // Editing only after the form shows the loaded text keeps the asynchronous fill-in from
        // overwriting the new value.
        waitUntil { text.text.toString() == "chapter 1" }
        text.setText("chapter 2")
        save(form)
        waitUntil { db.examDao.getById(exam.id)?.text == "chapter 2" }

        openRowDialog(main, 1).findViewById<View>(R.id.frag_agenda_dialog_exam_delete).performClick()
        confirm()
        waitUntil { db.examDao.getById(exam.id) == null }
        waitRows(main, listOf())

        // An exam of another year given a subject of this year moves to this year and still lists.
        db.subjectDao.insert(app.model.Subject(name = "Art", coefficient = -1f, useWeight = false, year = year + 100))
        db.examDao.insert(Exam(subjectId = db.subjectDao.getAllInYear(year + 100).single().id, type = "orale", text = "old", date = today.plusDays(1), year = year + 100))
        // Without the current-year filter, the other year's exam is listed as an exam row.
        waitRows(main, listOf(0, 1))
        openRowDialog(main, 1).findViewById<View>(R.id.frag_agenda_dialog_exam_edit).performClick()
        form = startedForm(main)
        waitUntil { form.findViewById<EditText>(R.id.add_exam_text).text.toString() == "old" }
        form.findViewById<View>(R.id.add_exam_subject).performClick()
        ActionDialogs.pick(1) // Math, of this year
        save(form)
        waitUntil { row(list(main), 1).findViewById<TextView>(R.id.frag_agenda_exam_subject).text.contains("Math") }
        // Saving with a subject of this year rewrites the exam's year to this year.
        assertEquals(year, db.examDao.getListBetween(today, today.plusDays(5)).single().year)
    }

    @Test fun addHomeworkAndMarkItDoneAndNotDone() {
        addSubject("Math")
        val main = startMain(agenda = true)
        main.findViewById<View>(R.id.frag_agenda_add_homework).performClick()
        val form = startedForm(main)
        form.findViewById<View>(R.id.add_homework_subject).performClick()
        ActionDialogs.pick(1)
        pickDate(form, R.id.add_homework_date, today.plusDays(1))
        form.findViewById<EditText>(R.id.add_homework_text).setText("page 5")
        save(form)
        waitUntil { db.homeworkDao.getListBetween(today, today.plusDays(5)).size == 1 }
        val id = db.homeworkDao.getListBetween(today, today.plusDays(5)).single().id

        waitRows(main, listOf(0, 2))
        // The homework dialog uses the exam dialog's button ids; after confirmation, the complete
        // button toggles the done flag.
        openRowDialog(main, 1).findViewById<View>(R.id.frag_agenda_dialog_exam_complete).performClick()
        confirm()
        waitUntil { db.homeworkDao.getById(id)!!.done }
        openRowDialog(main, 1).findViewById<View>(R.id.frag_agenda_dialog_exam_complete).performClick()
        confirm()
        waitUntil { !db.homeworkDao.getById(id)!!.done }
    }

    @Test fun addEditAndDeleteAReminderAndCloseItsDialog() {
        val main = startMain(agenda = true)
        main.findViewById<View>(R.id.frag_agenda_add_reminder).performClick()
        var form = startedForm(main)
        val text = form.findViewById<EditText>(R.id.add_reminder_text)
        text.setText("trip")
        form.findViewById<View>(R.id.activity_add_button).performClick()
        waitUntil { form.findViewById<TextView>(R.id.add_reminder_date).error != null } // the date is required
        pickDate(form, R.id.add_reminder_date, today.plusDays(4))
        save(form)
        waitUntil { db.reminderDao.getListBetween(today, today.plusDays(5)).size == 1 }
        val id = db.reminderDao.getListBetween(today, today.plusDays(5)).single().id

        waitRows(main, listOf(0, 3))
        val dialog = openRowDialog(main, 1)
        // The close button dismisses the dialog at once, with no confirmation.
        dialog.findViewById<View>(R.id.frag_agenda_dialog_exam_close).performClick()
        assertFalse(dialog.isShowing)
        openRowDialog(main, 1).findViewById<View>(R.id.frag_agenda_dialog_exam_edit).performClick()
        form = startedForm(main)
        val edited = form.findViewById<EditText>(R.id.add_reminder_text)
        waitUntil { edited.text.toString() == "trip" }
        edited.setText("school trip")
        save(form)
        waitUntil { db.reminderDao.getById(id)?.text == "school trip" }

        openRowDialog(main, 1).findViewById<View>(R.id.frag_agenda_dialog_exam_delete).performClick()
        confirm()
        waitUntil { db.reminderDao.getById(id) == null }
        waitRows(main, listOf())
    }
}
