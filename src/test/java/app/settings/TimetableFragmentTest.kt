/*
 * Drives the timetable screen end to end. Each test starts Main with one Maths subject in the
 * current year, seeds lessons straight through the timetable DAO, then works the weekday pager,
 * the lesson form and its dialogs as a user would, and reads the stored rows back to check the
 * outcome. The helpers build on one another: mondayList opens the screen, addFromMondayPage
 * presses add and hands the started intent to fillForm, fillForm uses dialogText and pickTime, and
 * confirm presses OK on the newest dialog. Saving runs off the main thread, so checks wait for the
 * stored rows rather than for views alone.
 */
package app.settings

import android.app.Activity
import android.app.Dialog
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.viewpager.widget.ViewPager
import app.model.Subject
import app.model.TimetableObj
import com.brasafen.media.ActivityAdd
import com.brasafen.media.Main
import com.brasafen.media.MyApp
import com.brasafen.media.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.LocalTime

/** The timetable screen and its lesson form, driven as a user does, from Main. */
@RunWith(RobolectricTestRunner::class)
class TimetableFragmentTest {
    private lateinit var main: Main
    /**
     * Id of the single Maths subject made in setUp; every seeded lesson points to it, so it is
     * read only after the insert.
     */
    private var subjectId = 0

    @Before
    fun setUp() {
        main = startMain()
        data().database.subjectDao.insert(Subject(name = "Maths", coefficient = 1f, useWeight = false, year = MyApp.currentYear.id))
        // single() fails the test if the year holds any other subject, so each test starts from
        // exactly one subject.
        subjectId = data().database.subjectDao.getAllInYear(MyApp.currentYear.id).single().id
    }

    @After
    fun tearDown() = resetData()

    /**
     * Inserts one current-year lesson with whole-hour times; toMinute lets a lesson end mid-hour,
     * e.g. lesson(8, 8, toMinute = 45) runs from 8:00 to 8:45.
     */
    private fun lesson(from: Int, to: Int, day: String = "monday", toMinute: Int = 0) = data().database.timetableDao.insert(
        TimetableObj(subject = subjectId, hourFrom = LocalTime.of(from, 0), hourTo = LocalTime.of(to, toMinute), weekDay = day, year = MyApp.currentYear.id))

    /**
     * Reads a day's lessons by asking for everything that overlaps MIN..MAX. It reduces each
     * lesson to a (start hour, end hour) pair so tests can compare short lists such as listOf(8 to
     * 9); minutes are dropped.
     */
    private fun lessons(day: String = "monday") = data().database.timetableDao.getListOverlapping(LocalTime.MIN, LocalTime.MAX, day)
        .map { it.hourFrom.hour to it.hourTo.hour }

    /** Opens the timetable on Monday's page and returns that page's list. */
    private fun mondayList(): ViewGroup {
        val fragment = main.open(TimetableFragment())
        // Page 0 is taken to be Monday; setting it makes that page get created.
        fragment.requireView().findViewById<ViewPager>(R.id.frag_timetable_pag).currentItem = 0
        // Child pages appear asynchronously, so this waits for a resumed page with a view before
        // searching.
        waitUntil { fragment.childFragmentManager.fragments.any { it.isResumed && it.view != null } }
        // Finds the page by weekday id rather than by position, since the pager can hold
        // neighbouring pages too.
        val page = fragment.childFragmentManager.fragments.first { (it as TimetableWeekdayFragment).getWeekDayId() == "monday" }
        return page.requireView().findViewById(R.id.frag_timetable_weekday_list)
    }

    private fun dialogText(dialog: Dialog, text: String): View {
        val found = ArrayList<View>()
        // Matches views whose text contains the given text anywhere in the dialog's tree; first()
        // fails the test when nothing matches.
        dialog.window!!.decorView.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT)
        return found.first()
    }

    private fun pickTime(form: Activity, field: Int, hour: Int) {
        form.findViewById<View>(field).performClick()
        val picker = ShadowDialog.getLatestDialog() as TimePickerDialog
        // Sets the hour with minute 0; the positive button then writes the time into the form
        // field that opened the picker.
        picker.updateTime(hour, 0)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    /** Presses OK on the dialog on top; its answer arrives through the main looper. */
    private fun confirm() {
        val dialog = ShadowDialog.getLatestDialog() as android.content.DialogInterface
        // The newest dialog may be an AppCompat or a platform AlertDialog, and the two expose
        // getButton separately.
        val button = if (dialog is AlertDialog) dialog.getButton(DialogInterface.BUTTON_POSITIVE)
            else (dialog as android.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE)
        button.performClick()
        // Runs the click's posted work, including any dialog it opens next, before the caller goes
        // on.
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    /** Starts the form the intent names, picks Maths and the times, and presses its button. */
    private fun fillForm(intent: Intent, from: Int, to: Int, pickSubject: Boolean = true): Activity {
        val form = Robolectric.buildActivity(ActivityAdd::class.java, intent).setup().get()
        // The form fragment is added after setup, so its subject field may not exist yet.
        waitUntil { form.findViewById<View>(R.id.add_timetable_subject) != null }
        if (pickSubject) {
            form.findViewById<View>(R.id.add_timetable_subject).performClick()
            waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
            dialogText(ShadowDialog.getLatestDialog(), "Maths").performClick()
        } else waitUntil { form.findViewById<TextView>(R.id.add_timetable_subject).text.isNotEmpty() }
        pickTime(form, R.id.add_timetable_start_time, from)
        pickTime(form, R.id.add_timetable_end_time, to)
        form.findViewById<View>(R.id.activity_add_button).performClick()
        return form
    }

    private fun addFromMondayPage(from: Int, to: Int): Activity {
        // Opening the list first puts Monday on screen, which gives the add button a weekday to
        // pass to the form.
        mondayList()
        main.findViewById<View>(R.id.frag_timetable_add).performClick()
        // nextStartedActivity takes the intent the add button started and gives it to a real form
        // activity.
        return fillForm(shadowOf(main).nextStartedActivity, from, to)
    }

    @Test
    fun eachWeekdayListsItsLessonsInTimeOrder() {
        // Two Monday lessons go in out of order and one goes on Tuesday, so the Monday list must
        // show exactly two cards, 8:00 before 10:00.
        lesson(10, 11); lesson(8, 8, toMinute = 45); lesson(9, 10, "tuesday")
        val list = mondayList()
        waitUntil { list.childCount == 2 }
        val starts = (0 until 2).map { list.getChildAt(it).findViewById<TextView>(R.id.frag_timetable_weekday_card_start).text.toString() }
        val format = app.util.DateFormatter(main)
        // Expected times come from the app's own formatter, so the check holds in any locale.
        assertEquals(listOf(format.formatTime(LocalTime.of(8, 0)), format.formatTime(LocalTime.of(10, 0))), starts)
        // Each card, the shortest too, shows its subject's name and both times whole.
        for (card in (0 until 2).map { list.getChildAt(it) }) {
            // A width above zero means the subject name was laid out, even on the 45-minute card.
            assertTrue(card.findViewById<View>(R.id.frag_timetable_weekday_card_subject).width > 0)
            val end = card.findViewById<View>(R.id.frag_timetable_weekday_card_end)
            // An end-time bottom within its parent's height means the time is not clipped.
            assertTrue(end.bottom <= (end.parent as View).height)
        }
    }

    @Test
    fun addingALessonStoresItOnTheShownWeekday() {
        val form = addFromMondayPage(8, 9)
        // The form saves on a worker thread: wait for the row, not only for the form to close.
        waitUntil { form.isFinishing && lessons() == listOf(8 to 9) }
    }

    @Test
    fun overlappingLessonIsRefusedUnlessTheUserDeletesTheOverlappedOnes() {
        lesson(8, 9)
        val form = addFromMondayPage(8, 10)
        // The 8..10 lesson overlaps the stored 8..9 one, so a warning dialog shows and nothing is
        // written yet.
        waitUntil { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        assertEquals(listOf(8 to 9), lessons())
        // Two OK presses: the first answers the overlap warning and the second answers the
        // deletion it leads to. confirm idles the looper between them so the second dialog is
        // showing; the 8..9 row is then replaced by 8..10.
        confirm()
        confirm()
        waitUntil { form.isFinishing && lessons() == listOf(8 to 10) }
    }

    @Test
    fun overlapRuleCatchesSharedTimeOnlyOnTheSameDay() {
        lesson(9, 11)
        val repository = data().timetable
        fun overlaps(from: Int, to: Int, day: String = "monday") =
            repository.getTimetableBetween(LocalTime.of(from, 0), LocalTime.of(to, 0), day, -1).isNotEmpty()
        // Against the 9..11 lesson: 8..10 and 10..12 each share one hour, 8..12 encloses it and
        // 9..10 lies inside it.
        assertTrue(overlaps(8, 10) && overlaps(10, 12) && overlaps(8, 12) && overlaps(9, 10))
        // 12..13 starts after the lesson ends, and the same hours on Tuesday do not count because
        // the check is per day.
        assertTrue(!overlaps(12, 13) && !overlaps(9, 11, "tuesday"))
    }

    @Test
    fun rowMenuEditsAndDeletesTheLesson() {
        lesson(8, 9)
        val list = mondayList()
        waitUntil { list.childCount == 1 }
        // Tapping a row opens a menu dialog, and its items are found by their localized text.
        list.getChildAt(0).performClick()
        dialogText(ShadowDialog.getLatestDialog(), main.getString(R.string.edit)).performClick()
        // The edit form opens prefilled, so the subject is not picked again.
        val form = fillForm(shadowOf(main).nextStartedActivity, 8, 10, pickSubject = false)
        waitUntil { form.isFinishing && lessons() == listOf(8 to 10) }

        // The same list view is reused, and row 0 now holds the edited 8..10 lesson.
        list.getChildAt(0).performClick()
        dialogText(ShadowDialog.getLatestDialog(), main.getString(R.string.delete)).performClick()
        confirm()
        waitUntil { lessons().isEmpty() }
    }
}
