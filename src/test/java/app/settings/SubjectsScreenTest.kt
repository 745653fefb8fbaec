/*
 * Covers the subjects list, the grades of one subject, their forms and dialogs, and the
 * repository's averages on a seeded year. Grades are stored scaled by 1000, so a 6 is 6000f, and a
 * 10 typed in a form is stored as 10000f. Every test seeds the year first, inserts subjects and
 * grades straight through the DAOs, starts Main, then clicks and waits until the screens or the
 * database catch up. Since Main.period is 1, averages count only period 1 unless the picker
 * changes it. The database is reset after each test.
 */
package app.settings

import android.app.AlertDialog
import android.content.DialogInterface
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import app.model.Grade
import app.model.Subject
import app.settings.ScreenTestSupport.addSubject
import app.settings.ScreenTestSupport.db
import app.settings.ScreenTestSupport.row
import app.settings.ScreenTestSupport.save
import app.settings.ScreenTestSupport.seedYear
import app.settings.ScreenTestSupport.startMain
import app.settings.ScreenTestSupport.startedForm
import app.settings.ScreenTestSupport.waitUntil
import app.util.GradeConverter
import com.brasafen.media.Main
import com.brasafen.media.MyApp
import com.brasafen.media.R
import com.brasafen.media.view.GradeCircle
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import java.time.LocalDate

@RunWith(RobolectricTestRunner::class)
class SubjectsScreenTest {

    /**
     * The statics are set before any Main starts.
     */
    @Before fun setUp() { seedYear() }

    @After fun tearDown() { db.reset() }

    /**
     * Each grade is a visible written grade dated today, with weight -1f unless given, and no text
     * form or note.
     */
    private fun grade(subject: Subject, value: Float, period: Int = 1, weight: Float = -1f, visible: Boolean = true, date: LocalDate = LocalDate.now()) =
        db.gradeDao.insert(Grade(grade = value, type = "scritto", date = date, period = period, subjectId = subject.id,
            isVisible = visible, weight = weight, gradeString = null, evaluationType = -1, note = null))

    private fun circleText(circle: GradeCircle): String {
        val text = circle.findViewById<TextView>(R.id.view_grade_circle_grade)
        // The circle is filled asynchronously, so its text stays empty until the average arrives.
        waitUntil { text.text.isNotEmpty() }
        return text.text.toString()
    }

    private fun subjectsList(main: Main) = main.findViewById<RecyclerView>(R.id.frag_subjects_list)

    private fun openGrades(main: Main): GradesFragment {
        waitUntil { subjectsList(main).adapter!!.itemCount > 0 }
        row(subjectsList(main), 0).performClick()
        // Opening a subject shows GradesFragment, which is ready once its average text is filled.
        waitUntil { main.findViewById<TextView>(R.id.frag_grades_average_text)?.text?.isNotEmpty() == true }
        return main.supportFragmentManager.findFragmentById(R.id.main_frag) as GradesFragment
    }

    @Test fun listShowsEachSubjectAverageAndTheOverallAverage() {
        // Math counts only 6000 and 8000 in period 1, so it averages 7000. Art averages 4000, and
        // the overall is (7000 + 4000) / 2 = 5500.
        val math = addSubject("Math"); grade(math, 6000f); grade(math, 8000f); grade(math, 2000f, period = 2)
        val art = addSubject("Art"); grade(art, 4000f)
        val main = startMain()
        val format = GradeConverter(main)
        waitUntil { subjectsList(main).adapter!!.itemCount == 2 }
        // Collected as a set because the order of the rows depends on the sort.
        val averages = (0..1).map { circleText(row(subjectsList(main), it).findViewById(R.id.frag_subjects_adapter_grade)) }.toSet()
        // A name width of 0 would mean the row was laid out without room for the name.
        assertTrue((0..1).all { row(subjectsList(main), it).findViewById<TextView>(R.id.frag_subjects_adapter_name).width > 0 })
        assertTrue(main.findViewById<android.view.View>(R.id.frag_subjects_average).isShown)
        assertTrue(main.findViewById<android.view.View>(R.id.frag_subjects_period).isShown)
        assertEquals(setOf(format.formatGrade(7000f), format.formatGrade(4000f)), averages)
        assertEquals(format.formatGrade(5500f), circleText(main.findViewById(R.id.frag_subjects_average)))
    }

    @Test fun periodPickerShowsTheChosenPeriod() {
        val math = addSubject("Math"); grade(math, 6000f); grade(math, 2000f, period = 2)
        val main = startMain()
        main.findViewById<android.view.View>(R.id.frag_subjects_average_bar_content).performClick()
        val popup = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).latestPopupWindow
        val items = popup.contentView.findViewById<android.widget.ListView>(android.R.id.list) ?: popup.contentView as android.widget.ListView
        // Index 2 picks period 2, so Math's only grade there, 2000, becomes the average.
        items.performItemClick(null, 2, 0) // "all", period 1, period 2
        waitUntil { main.findViewById<TextView>(R.id.frag_subjects_period).text.endsWith("2") }
        val expected = GradeConverter(main).formatGrade(2000f)
        waitUntil { circleText(main.findViewById(R.id.frag_subjects_average)) == expected }
    }

    @Test fun sortMenuOrdersAsEachLabelSays() {
        val physics = addSubject("Physics")
        // Averages are Physics 7000, Chemistry 9000 and History 8000. Chemistry has the newest
        // grade, then Physics' second grade, then History.
        grade(physics, 6000f, date = LocalDate.of(2026, 10, 6)); grade(physics, 8000f, date = LocalDate.of(2026, 12, 1))
        grade(addSubject("Chemistry"), 9000f, date = LocalDate.of(2026, 12, 14))
        grade(addSubject("History"), 8000f, date = LocalDate.of(2026, 11, 30))
        val main = startMain()
        fun sortBy(label: String, expected: List<String>) {
            shadowOf(main).clickMenuItem(R.id.frag_subjects_sort)
            waitUntil { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
            // Labels are turned into list positions through the sort_method array. A label missing
            // from it gives position -1.
            val labels = main.resources.getStringArray(R.array.sort_method)
            (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).listView.performItemClick(null, labels.indexOf(label), 0)
            waitUntil { subjectsList(main).adapter!!.itemCount == 3 &&
                (0..2).map { row(subjectsList(main), it).findViewById<TextView>(R.id.frag_subjects_adapter_name).text } == expected }
        }
        sortBy("Average, highest first", listOf("Chemistry", "History", "Physics"))
        sortBy("Average, lowest first", listOf("Physics", "History", "Chemistry"))
        sortBy("Latest grade", listOf("Chemistry", "Physics", "History"))
        sortBy("Name", listOf("Chemistry", "History", "Physics"))
    }

    @Test fun menuOpensTheEvaluationSystem() {
        val main = startMain()
        shadowOf(main).clickMenuItem(R.id.frag_subjects_change_evaluation_system)
        waitUntil { main.supportFragmentManager.findFragmentById(R.id.main_frag) is EvaluationSystemFragment }
    }

    @Test fun importAddsTheCheckedSubjectsOfAnotherYear() {
        val current = MyApp.currentYear
        // The copy gets id 0 and a new name, and is read back with getLatest to learn the id it
        // was stored under.
        db.yearsDao.insert(current.copy(id = 0, name = "old"))
        val old = db.yearsDao.getLatest()!!
        db.subjectDao.insert(Subject(name = "Latin", coefficient = -1f, useWeight = false, year = old.id))
        val main = startMain()
        shadowOf(main).clickMenuItem(R.id.frag_subjects_import)
        waitUntil { ShadowAlertDialog.getLatestAlertDialog() != null }
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        // Checks the first listed subject, Latin, before confirming.
        dialog.listView.performItemClick(null, 0, 0)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil { db.subjectDao.getAllInYear(current.id).any { it.name == "Latin" } }
    }

    @Test fun addSubjectStoresNameCoefficientAndWeights() {
        val main = startMain()
        main.findViewById<android.view.View>(R.id.frag_subjects_add).performClick()
        val form = startedForm(main)
        // The spaces around the name must be trimmed when it is stored.
        form.findViewById<EditText>(R.id.add_subject_name).setText(" History ")
        form.findViewById<EditText>(R.id.add_subject_coefficient).setText("2")
        form.findViewById<SwitchCompat>(R.id.add_subject_use_weight).isChecked = true
        save(form)
        waitUntil { db.subjectDao.getAllInYear(MyApp.currentYear.id).isNotEmpty() }
        val stored = db.subjectDao.getAllInYear(MyApp.currentYear.id).single()
        assertEquals("History", stored.name); assertEquals(2f, stored.coefficient); assertTrue(stored.useWeight)
    }

    @Test fun addSubjectRefusesAnEmptyOrDuplicateName() {
        addSubject("Math")
        val main = startMain()
        main.findViewById<android.view.View>(R.id.frag_subjects_add).performClick()
        val form = startedForm(main)
        val name = form.findViewById<EditText>(R.id.add_subject_name)
        // The first save is with an empty name. The second uses "Math " which, once trimmed,
        // repeats an existing name.
        form.findViewById<android.view.View>(R.id.activity_add_button).performClick()
        waitUntil { name.error != null }
        name.setText("Math ")
        // Clearing the error means the next wait can only pass on a new error.
        name.error = null
        form.findViewById<android.view.View>(R.id.activity_add_button).performClick()
        waitUntil { name.error != null }
        assertFalse(form.isFinishing)
        // Neither attempt may close the form or store a subject.
        assertEquals(1, db.subjectDao.getAllInYear(MyApp.currentYear.id).size)
    }

    @Test fun rowMenuEditsAndDeletesTheSubject() {
        val math = addSubject("Math"); grade(math, 6000f)
        val main = startMain()
        waitUntil { subjectsList(main).adapter!!.itemCount == 1 }
        row(subjectsList(main), 0).findViewById<android.view.View>(R.id.frag_subjects_adapter_edit).performClick()
        // The row menu lists edit first and delete second.
        ActionDialogs.pick(0) // edit
        val form = startedForm(main)
        val name = form.findViewById<EditText>(R.id.add_subject_name)
        // The form fills its fields after it starts. Editing before that would have the loaded
        // name overwrite the change.
        waitUntil { name.text.toString() == "Math" }
        name.setText("Maths")
        save(form)
        waitUntil { db.subjectDao.getById(math.id)?.name == "Maths" }

        row(subjectsList(main), 0).findViewById<android.view.View>(R.id.frag_subjects_adapter_edit).performClick()
        ActionDialogs.pick(1) // delete
        (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil { db.subjectDao.getById(math.id) == null }
        // Deleting a subject also removes its grades.
        assertTrue(db.gradeDao.getListForPeriod(math.id, 1).isEmpty())
    }

    @Test fun rowOpensItsGradesWithTheirColours() {
        val math = addSubject("Math"); grade(math, 8000f); grade(math, 1000f)
        val main = startMain()
        openGrades(main)
        val list = main.findViewById<RecyclerView>(R.id.frag_grades_list)
        waitUntil { list.adapter!!.itemCount == 2 }
        assertTrue(main.findViewById<TextView>(R.id.frag_grades_average_text).width > 0)
        // Waiting on circleText first ensures the colour is read after the circle is filled. The
        // colours are compared as a set because row order is not asserted.
        val colors = (0..1).map { i ->
            val circle = row(list, i).findViewById<GradeCircle>(R.id.frag_grades_adapter_grade)
            circleText(circle)
            circle.findViewById<android.widget.ImageView>(R.id.view_grade_circle_circle).colorFilter
        }
        // 8 is at least the 6000 condition (green); 1 is below every condition, so the default red.
        assertEquals(listOf(android.graphics.PorterDuffColorFilter(android.graphics.Color.parseColor("#6ec660"), android.graphics.PorterDuff.Mode.SRC_ATOP),
            android.graphics.PorterDuffColorFilter(android.graphics.Color.parseColor("#df4e4d"), android.graphics.PorterDuff.Mode.SRC_ATOP)).toSet(), colors.toSet())
        // Opened again and left at once: the subject that loads afterwards finds no view to fill.
        main.onBackPressed()
        waitUntil { main.supportFragmentManager.findFragmentById(R.id.main_frag) is SubjectsFragment }
        row(subjectsList(main), 0).performClick()
        main.supportFragmentManager.executePendingTransactions()
        main.onBackPressed()
        // waitUntil { true } drains the looper once per round, so 30 rounds with sleeps let late
        // loads run after the screen is gone.
        repeat(30) { waitUntil { true }; Thread.sleep(20) }
        // Main must still be on the list, with no crash from the late load.
        assertTrue(main.supportFragmentManager.findFragmentById(R.id.main_frag) is SubjectsFragment)
    }

    @Test fun addGradeChecksTheValueAndTheAverageFollows() {
        val math = addSubject("Math", useWeight = true); grade(math, 4000f, weight = 1f)
        val main = startMain()
        openGrades(main)
        main.findViewById<android.view.View>(R.id.frag_grades_add).performClick()
        val form = startedForm(main)
        val value = form.findViewById<EditText>(R.id.add_grade_grade)
        // 11 is above the 1 to 10 system set by seedYear, so the form must reject it.
        value.setText("11")
        form.findViewById<android.view.View>(R.id.activity_add_button).performClick()
        waitUntil { value.error != null }
        value.setText("10")
        form.findViewById<TextView>(R.id.add_grade_type).performClick()
        // The second type is stored as "orale".
        ActionDialogs.pick(1) // oral
        form.findViewById<EditText>(R.id.add_grade_weight).setText("3")
        form.findViewById<EditText>(R.id.add_grade_note).setText("well done")
        form.findViewById<SwitchCompat>(R.id.add_grade_hide).isChecked = true
        save(form)
        waitUntil { db.gradeDao.getListForPeriod(math.id, 1).size == 2 }
        val added = db.gradeDao.getListForPeriod(math.id, 1).first { it.type == "orale" }
        // The typed 10 becomes 10000f, and the hide switch stores the grade as not visible.
        assertEquals(10000f, added.grade); assertEquals(3f, added.weight); assertFalse(added.isVisible); assertEquals("well done", added.note)
        // The hidden grade is left out of the average.
        val average = main.findViewById<GradeCircle>(R.id.frag_grades_average)
        // With only the weight-1 grade of 4000 visible, the average stays 4000.
        assertEquals(GradeConverter(main).formatGrade(4000f), circleText(average))
    }

    @Test fun gradeRowMenuEditsAndDeletesTheGrade() {
        val math = addSubject("Math"); grade(math, 4000f)
        val main = startMain()
        openGrades(main)
        val list = main.findViewById<RecyclerView>(R.id.frag_grades_list)
        waitUntil { list.adapter!!.itemCount == 1 }
        row(list, 0).findViewById<android.view.View>(R.id.frag_grades_adapter_edit).performClick()
        ActionDialogs.pick(0) // edit
        val form = startedForm(main)
        val value = form.findViewById<EditText>(R.id.add_grade_grade)
        waitUntil { value.text.isNotEmpty() }
        value.setText("10")
        save(form)
        // The id is read after save and is stable across the edit.
        val id = db.gradeDao.getListForPeriod(math.id, 1).single().id
        waitUntil { db.gradeDao.getById(id)?.grade == 10000f }
        // The average circle must follow the edit without the screen being reopened.
        waitUntil { circleText(main.findViewById(R.id.frag_grades_average)) == GradeConverter(main).formatGrade(10000f) }

        row(list, 0).findViewById<android.view.View>(R.id.frag_grades_adapter_edit).performClick()
        ActionDialogs.pick(1) // delete
        (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil { db.gradeDao.getById(id) == null }
    }

    @Test fun subjectDialogEditsClosesAndDeletes() {
        val math = addSubject("Math"); grade(math, 4000f)
        val main = startMain()
        openGrades(main)
        main.findViewById<android.view.View>(R.id.frag_grades_average_bar).performClick()
        var dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<android.view.View>(R.id.frag_grades_dialog_subject_edit).performClick()
        // Editing starts the AddSubject form and closes the dialog.
        assertEquals("AddSubject", shadowOf(main).nextStartedActivity.getStringExtra("frag"))
        assertFalse(dialog.isShowing)

        main.findViewById<android.view.View>(R.id.frag_grades_average_bar).performClick()
        dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<android.view.View>(R.id.frag_grades_dialog_subject_close).performClick()
        assertFalse(dialog.isShowing)

        main.findViewById<android.view.View>(R.id.frag_grades_average_bar).performClick()
        ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.frag_grades_dialog_subject_delete).performClick()
        (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Deleting the subject goes back to the subjects list, with its list view in place.
        waitUntil { db.subjectDao.getById(math.id) == null }
        waitUntil { main.supportFragmentManager.findFragmentById(R.id.main_frag) is SubjectsFragment }
        assertNotNull(main.findViewById(R.id.frag_subjects_list))
    }

    @Test fun averageRulesWeightsCoefficientsAndHiddenGrades() {
        val main = startMain()
        // Reached through Main's app model, so the same repository the screens use computes these
        // averages.
        val repo = main.appModel.repository
        val weighted = addSubject("Math", coefficient = 2f, useWeight = true)
        grade(weighted, 8000f, weight = 2f); grade(weighted, 5000f, weight = 1f); grade(weighted, 1000f, visible = false)
        val plain = addSubject("Art")
        grade(plain, 2000f)
        // (8000*2 + 5000) / 3 = 7000; the hidden grade is left out.
        assertEquals(7000f, repo.grades.getSubjectAverage(weighted, 1), 0.5f)
        val rows = listOf(repo.subjects.getMediated(weighted.id, 1)!!, repo.subjects.getMediated(plain.id, 1)!!)
        var overall = -1f
        // The overall average arrives through the callback, possibly from another thread, so -1
        // marks that no answer has come yet.
        repo.subjects.computeAverage(rows) { overall = it }
        // Coefficient 2 against an unset coefficient (counted as 1): (7000*2 + 2000) / 3.
        waitUntil { overall != -1f }
        assertEquals(16000f / 3, overall, 0.5f)
    }
}
