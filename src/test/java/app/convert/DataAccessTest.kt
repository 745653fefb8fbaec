/*
 * Robolectric tests that call DataAccess as the screens do and then wait, because most repository
 * writes finish on background threads. Each test first resets the shared MainDb, builds a new
 * DataAccess and loads the latest year into MyApp.currentYear. tearDown then resets and deletes
 * the database file, so the next test starts again from the seeded state. waitFor idles the main
 * looper and polls a value, await observes a LiveData forever and polls its last value, and result
 * captures a callback's answer.
 */
package app.convert

import android.graphics.Color
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.test.core.app.ApplicationProvider
import app.model.Grade
import app.model.GradeColor
import app.model.Subject
import com.brasafen.media.MyApp
import com.brasafen.media.db.base.MainDb
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.LocalDate
import java.time.LocalTime
import java.util.Calendar

/**
 * The data jobs through DataAccess and its repositories, as the screens call them, on a fresh
 * database each test.
 */
@RunWith(RobolectricTestRunner::class)
class DataAccessTest {
    private lateinit var data: DataAccess
    /**
     * JUnit builds a new instance for each test, so every test gets its own value of today.
     */
    private val today = LocalDate.now()

    @Before
    fun setUp() {
        // Another test class may have left the shared instance open on its own file.
        MainDb.getInstance(ApplicationProvider.getApplicationContext()).reset()
        // The reset before this line makes DataAccess start from a fresh database, and
        // getLatestYear must then find the seeded year, or the !! fails setUp.
        data = DataAccess(ApplicationProvider.getApplicationContext())
        // Main stores the observed current year here.
        MyApp.currentYear = data.years.getLatestYear()!!
    }

    @After
    fun tearDown() {
        data.database.reset()
        // Deleting Main.db through the context ensures the next setUp does not see this test's
        // rows.
        data.context.deleteDatabase("Main.db")
    }

    /** Runs the main looper until the condition holds (writes and lookups run on threads). */
    private fun <T> waitFor(get: () -> T, until: (T) -> Boolean = { it != null }): T {
        // 500 tries with 10 ms sleeps is about five seconds, plus the time spent idling the
        // looper, before waitFor gives up.
        repeat(500) {
            // Idling runs work posted to the main thread, such as LiveData deliveries from worker
            // threads, before each check.
            shadowOf(Looper.getMainLooper()).idle()
            val value = get()
            if (until(value)) return value
            Thread.sleep(10)
        }
        // get runs once more for the message, so the value shown can be newer than the one last
        // tested.
        throw AssertionError("timed out, last value: ${get()}")
    }

    private fun <T> LiveData<T>.await(until: (T?) -> Boolean = { it != null }): T {
        var last: T? = null
        // The observer is never removed and lives until the test ends, which keeps a
        // MediatorLiveData's sources active meanwhile.
        observeForever { last = it }
        // until is tested against the last delivered value, and by default the wait ends at the
        // first non-null value.
        return waitFor({ last }, until)!!
    }

    /** The value a repository hands to its callback. */
    private fun <T> result(call: ((T) -> Unit) -> Unit): T {
        var got: T? = null
        call { got = it }
        // A callback that hands over null never ends the wait, so the call times out.
        return waitFor({ got })!!
    }

    private fun subject(name: String, useWeight: Boolean = false): Subject {
        // A coefficient of -1 is not above zero, so the subject starts with its coefficient unset;
        // the add is asynchronous, so the row is polled for by name.
        data.subjects.addSubject(name, -1f, useWeight)
        // The search uses MyApp.currentYear, so after a test switches the current year, new
        // subjects are looked up in that year.
        return waitFor({ data.database.subjectDao.getAllInYear(MyApp.currentYear.id).find { it.name == name } })!!
    }

    @Test
    fun freshDatabaseSeedsYearColoursAndVoteColour() {
        var year = Calendar.getInstance()[Calendar.YEAR]
        // Calendar months start at 0, so 5 is June: from January to June the school year began the
        // previous calendar year, so in March of year Y the name is (Y-1)/Y.
        if (Calendar.getInstance()[Calendar.MONTH] <= 5) year--
        assertEquals("$year/${year + 1}", MyApp.currentYear.name)
        assertEquals(2, MyApp.currentYear.periodsQuantity)
        assertEquals(Color.parseColor("#df4e4d"), data.preferences.getInt("vote_colors_default", 0))
        val colors = data.gradeColors.getColorList().await { it?.size == 2 }
        // listOf checks the order of the seeded conditions as well as their values.
        assertEquals(listOf(6000, 5000), colors.map { it.condition })
    }

    @Test
    fun currentYearIsObservedAndFollowsThePreference() {
        val observed = data.preferences.observeCurrentYear()
        // The observed row is the same year that setUp loaded into MyApp.currentYear.
        assertEquals(MyApp.currentYear.id, observed.await().id)
        // An edit of the years table reaches the observer, with no current year stored yet.
        data.years.updateYear(MyApp.currentYear.copy(name = "renamed"))
        observed.await { it?.name == "renamed" }
        data.years.insert("next")
        val next = waitFor({ data.database.yearsDao.getLatest() }, { it?.name == "next" })!!
        // Storing a new current-year preference makes the same observer move to the row of that
        // year.
        data.preferences.setCurrentYear(next.id)
        assertEquals("next", observed.await { it?.name == "next" }.name)
    }

    @Test
    fun subjectsAreAddedEditedListedAndDeleted() {
        val math = subject("Math")
        // This assertion expects subjectExists to ignore the spaces around the name and -1 to
        // exclude no subject; passing math.id instead excludes Math itself.
        assertTrue(data.subjects.subjectExists(" Math ", -1))
        assertFalse(data.subjects.subjectExists("Math", math.id))
        data.subjects.updateSubject(math.copy(name = "Maths", coefficient = 2f))
        waitFor({ data.subjects.getMediated(math.id, 0) }, { it?.ori?.name == "Maths" })
        val rows = data.subjects.observeSubjectsForTerm(0).await { it?.size == 1 }
        assertEquals(2f, rows[0].ori.coefficient)
        // A coefficient of 2 is above zero, so the combined row reports it as set.
        assertTrue(rows[0].isCoefficientSet)
        data.subjects.deleteSubject(rows[0].ori)
        waitFor({ data.subjects.getSubject(math.id) }, { it == null })
    }

    @Test
    fun gradesAreSavedAndAveraged() {
        val math = subject("Math")
        fun grade(value: Float, period: Int, visible: Boolean = true) = Grade(
            grade = value, type = "oral", date = today, period = period, subjectId = math.id, isVisible = visible,
            weight = -1f, gradeString = null, evaluationType = -1, note = null
        )
        // With no grades yet the average is -1, meaning there is no average.
        assertEquals(-1f, data.grades.getSubjectAverage(math, 0))
        data.grades.addGrade(grade(8f, 1))
        data.grades.addGrade(grade(6f, 2))
        // The hidden grade is stored and listed, as the size of 3 below shows, but it is left out
        // of every average.
        data.grades.addGrade(grade(2f, 2, visible = false))
        val grades = data.grades.getBySubject(0, math.id).await { it?.size == 3 }
        // Period 0 covers both periods: the visible 8 and 6 average to 7, while period 2 has only
        // the visible 6, because the hidden 2 is excluded.
        assertEquals(7f, waitFor({ data.grades.getSubjectAverage(math, 0) }, { it == 7f }))
        assertEquals(6f, data.grades.getSubjectAverage(math, 2))
        val eight = grades.first { it.grade == 8f }
        // Raising the 8 to 10 makes period 1's only grade 10, so that period's average becomes 10.
        data.grades.updateGrade(eight.copy(grade = 10f))
        waitFor({ data.grades.getSubjectAverage(math, 1) }, { it == 10f })
        data.grades.deleteGrade(eight)
        // Deleting that grade leaves period 1 with no grades.
        waitFor({ data.grades.getGrades(math.id, 1) }, { it.isEmpty() })
        // A subject that uses weights averages by weight.
        val physics = subject("Physics", useWeight = true)
        data.grades.addGrade(grade(8f, 1).copy(subjectId = physics.id, weight = 2f))
        data.grades.addGrade(grade(5f, 1).copy(subjectId = physics.id, weight = 1f))
        // The weighted average is (8×2 + 5×1) / (2 + 1) = 21 / 3 = 7, and the tolerance absorbs
        // float rounding.
        assertEquals(7f, waitFor({ data.grades.getSubjectAverage(physics, 1) }, { it == 7f }), 0.001f)
        // Only hidden grades: no average, so the overall average skips the subject.
        val art = subject("Art")
        data.grades.addGrade(grade(9f, 1, visible = false).copy(subjectId = art.id))
        waitFor({ data.grades.getGrades(art.id, 0) }, { it.isNotEmpty() })
        assertEquals(-1f, data.grades.getSubjectAverage(art, 0))
    }

    @Test
    fun examsAreAddedEditedListedAndDeleted() {
        val math = subject("Math")
        data.exams.addExam(math.id, "written", today.plusDays(1), "algebra")
        // hasNoExams is polled for tomorrow until the exam dated tomorrow appears.
        waitFor({ data.exams.hasNoExams(today.plusDays(1)) }, { !it })
        // result waits for loadList's callback to deliver the agenda items, and the single exam is
        // items[0].
        val items = result { done -> data.exams.loadList(false, done) }
        assertEquals("Math", items[0].subjectObj.ori.name)
        data.exams.saveExam(items[0].exam.copy(text = "geometry"))
        // The DAO is read directly, because saveExam gives no signal when its write finishes.
        waitFor({ data.database.examDao.getById(items[0].exam.id) }, { it?.text == "geometry" })
        data.exams.deleteExam(items[0].exam)
        waitFor({ data.exams.hasNoExams(today.plusDays(1)) }, { it })
    }

    @Test
    fun homeworkIsAddedEditedListedAndDeleted() {
        val math = subject("Math")
        data.homework.addHomework(math.id, today, "page 12")
        // The range from today to tomorrow includes the homework dated today.
        val list = waitFor({ data.homework.queryHomeworks(true, today, today.plusDays(1)) }, { it.isNotEmpty() })
        data.homework.updateHomework(list[0].copy(done = true))
        // The DAO is read directly, because updateHomework gives no signal when its write
        // finishes.
        waitFor({ data.database.homeworkDao.getById(list[0].id) }, { it?.done == true })
        data.homework.deleteHomework(list[0])
        waitFor({ data.homework.hasNoHomeworks(today) }, { it })
    }

    @Test
    fun remindersAreAddedEditedListedAndDeleted() {
        data.reminders.addAgendaEvent(today, "bring book")
        val list = waitFor({ data.reminders.queryAgendaEvents(false, today, today.plusDays(1)) }, { it.isNotEmpty() })
        // This runs after the list has appeared, so the reminder is already stored.
        assertFalse(data.reminders.isDayFree(today))
        data.reminders.updateAgendaEvent(list[0].copy(text = "bring two books"))
        waitFor({ data.database.reminderDao.getById(list[0].id) }, { it?.text == "bring two books" })
        data.reminders.deleteAgendaEvent(list[0])
        waitFor({ data.reminders.isDayFree(today) }, { it })
    }

    @Test
    fun timetableLessonsAreAddedEditedListedAndDeleted() {
        val math = subject("Math")
        data.timetable.addTimetableEntry(math.id, LocalTime.of(8, 0), LocalTime.of(9, 0), "monday")
        val lessons = data.timetable.getByWeekDay("monday").await { it?.size == 1 }
        assertEquals("Math", lessons[0].subjectObj.ori.name)
        // The span 8:30–9:30 overlaps the 8:00–9:00 lesson because the lesson ends inside the
        // span, and -1 excludes no lesson.
        assertEquals(1, data.timetable.getTimetableBetween(LocalTime.of(8, 30), LocalTime.of(9, 30), "monday", -1).size)
        // The same span with the lesson's own id excluded finds nothing, as when that lesson is
        // being edited.
        assertEquals(0, data.timetable.getTimetableBetween(LocalTime.of(8, 30), LocalTime.of(9, 30), "monday", lessons[0].timetable.id).size)
        // The span 10:00–11:00 starts after the lesson ends, so no clause of the overlap test
        // holds.
        assertEquals(0, data.timetable.getTimetableBetween(LocalTime.of(10, 0), LocalTime.of(11, 0), "monday", -1).size)
        data.timetable.updateTimetableEntry(lessons[0].timetable.copy(hourTo = LocalTime.of(10, 0)))
        waitFor({ data.database.timetableDao.getById(lessons[0].timetable.id) }, { it?.hourTo == LocalTime.of(10, 0) })
        data.timetable.deleteTimetableEntry(lessons[0].timetable)
        waitFor({ data.database.timetableDao.getById(lessons[0].timetable.id) }, { it == null })
    }

    @Test
    fun yearsAreAddedEditedListedAndDeletedWithTheirRows() {
        data.years.insert("next")
        val next = waitFor({ data.database.yearsDao.getLatest() }, { it?.name == "next" })!!
        // Two years exist now: the seeded year and next.
        assertEquals(2, data.years.getAll().await { it?.size == 2 }.size)
        data.years.updateYear(next.copy(name = "renamed"))
        waitFor({ data.years.getYearById(next.id) }, { it?.name == "renamed" })
        // Pointing currentYear at next makes the subject and reminder below belong to that year,
        // so removeYear is expected to clear them.
        MyApp.currentYear = next
        val chem = subject("Chemistry")
        data.reminders.addAgendaEvent(today, "lab")
        waitFor({ data.reminders.isDayFree(today) }, { !it })
        data.years.removeYear(next)
        // removeYear deletes the year row last, so once that row is gone the subject and reminder
        // rows are already gone too.
        waitFor({ data.years.hasNoYears() || data.years.getYearById(next.id) == null }, { it })
        assertNull(data.subjects.getSubject(chem.id))
        assertTrue(data.reminders.isDayFree(today))
    }

    @Test
    fun gradeColoursAreAddedEditedListedAndDeleted() {
        // 7000 lies above the seeded conditions 6000 and 5000, giving three colours in all.
        data.gradeColors.addColor(GradeColor(condition = 7000, color = Color.BLUE))
        val colors = data.gradeColors.getColorList().await { it?.size == 3 }
        var found = 0
        // The test expects the colour of 7000, the highest condition not above 7500, so the result
        // is blue.
        data.gradeColors.fetchVoteColor(7500f) { found = it }
        assertEquals(Color.BLUE, waitFor({ found }, { it != 0 }))
        data.gradeColors.fetchVoteColor(100f) { found = it }
        // 100 is below every condition, so the default colour seeded in preferences comes back;
        // the wait checks for a value other than BLUE because found still holds BLUE from the
        // previous call.
        assertEquals(Color.parseColor("#df4e4d"), waitFor({ found }, { it != Color.BLUE }))
        val blue = colors.first { it.condition == 7000 }
        data.gradeColors.updateVote(blue.copy(color = Color.GREEN))
        // The list is awaited until the green colour shows, because updateVote gives no signal
        // when its write finishes.
        data.gradeColors.getColorList().await { list -> list?.any { it.color == Color.GREEN } == true }
        data.gradeColors.deleteVote(blue)
        data.gradeColors.getColorList().await { it?.size == 2 }
    }

    @Test
    fun preferencesAreSavedAndRead() {
        data.preferences.putString("notifications_agenda_time", "07:30")
        data.preferences.putBoolean("agenda_currentYearOnly", true)
        data.preferences.putInt("vote_colors_default", Color.RED)
        // The puts are asynchronous, so each read is polled until the new value appears.
        waitFor({ data.preferences.getString("notifications_agenda_time", "") }, { it == "07:30" })
        waitFor({ data.preferences.getBoolean("agenda_currentYearOnly", false) }, { it })
        waitFor({ data.preferences.getInt("vote_colors_default", 0) }, { it == Color.RED })
        // A key that was never stored returns the default given to getString.
        assertEquals("none", data.preferences.getString("missing", "none"))
    }
}
