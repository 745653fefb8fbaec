/*
 * Checks under Robolectric that every generated view binding can inflate its layout, and that
 * layouts inflated by resource id still contain the ids looked up in them. Both tests share one
 * themed inflater. The first runs a named list of inflate lambdas and turns any inflation
 * exception into an assertion failure that carries that entry's name. The second inflates each
 * layout id directly and asserts that every listed id resolves with findViewById. No state carries
 * between entries, so the order of the lists does not affect results.
 */
package app.databinding

import android.app.Application
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.view.ContextThemeWrapper
import androidx.test.core.app.ApplicationProvider
import com.brasafen.media.R
import databinding.VoteColorsBinding
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Inflates every binding's layout through the binding itself, with the app theme: bind() throws
 * on a missing id, a view of another class or a root of another type.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BindingLayoutsTest {
    /**
     * Wrapping the application context in the app theme makes the theme attributes the layouts use
     * resolve as they do in the running app; the bare application context does not carry that
     * theme.
     */
    private val inflater = LayoutInflater.from(
        ContextThemeWrapper(ApplicationProvider.getApplicationContext<Application>(), R.style.AppTheme)
    )

    /**
     * Each pair holds the label used in failure messages and a lambda that inflates only when the
     * test calls it, so building this list touches no layout. AddActivity and LoginActivity use
     * the one-argument inflate, while the rest pass a null parent with attachToParent false.
     * GradeCircleView returns its circle field rather than root; the test only needs the lambda to
     * finish with a view, so any field of the binding serves.
     */
    private val bindings: List<Pair<String, (LayoutInflater) -> View>> = listOf(
        "AddActivity" to { i -> AddActivityBinding.inflate(i).root },
        "AddExam" to { i -> AddExamBinding.inflate(i, null, false).root },
        "AddGrade" to { i -> AddGradeBinding.inflate(i, null, false).root },
        "AddHomework" to { i -> AddHomeworkBinding.inflate(i, null, false).root },
        "AddReminder" to { i -> AddReminderBinding.inflate(i, null, false).root },
        "AddSubject" to { i -> AddSubjectBinding.inflate(i, null, false).root },
        "AddTimetable" to { i -> AddTimetableBinding.inflate(i, null, false).root },
        "AgendaExam" to { i -> AgendaExamBinding.inflate(i, null, false).root },
        "AgendaHomework" to { i -> AgendaHomeworkBinding.inflate(i, null, false).root },
        "AgendaReminder" to { i -> AgendaReminderBinding.inflate(i, null, false).root },
        "AgendaToday" to { i -> AgendaTodayBinding.inflate(i, null, false).root },
        "Backup" to { i -> BackupBinding.inflate(i, null, false).root },
        "CompleteDetails" to { i -> CompleteDetailsBinding.inflate(i, null, false).root },
        "DialogEvaluationSystemCustom" to { i -> DialogEvaluationSystemCustomBinding.inflate(i, null, false).root },
        "EmailConfirm" to { i -> EmailConfirmBinding.inflate(i, null, false).root },
        "EvaluationSystemAdapter" to { i -> EvaluationSystemAdapterBinding.inflate(i, null, false).root },
        "EvaluationSystem" to { i -> EvaluationSystemBinding.inflate(i, null, false).root },
        "ExtLib" to { i -> ExtLibBinding.inflate(i, null, false).root },
        "ExtLibCard" to { i -> ExtLibCardBinding.inflate(i, null, false).root },
        "ForgottenPassword" to { i -> ForgottenPasswordBinding.inflate(i, null, false).root },
        "FragAccount" to { i -> FragAccountBinding.inflate(i, null, false).root },
        "FragAgenda" to { i -> FragAgendaBinding.inflate(i, null, false).root },
        "FragAgendaDate" to { i -> FragAgendaDateBinding.inflate(i, null, false).root },
        "FragAgendaDialogExam" to { i -> FragAgendaDialogExamBinding.inflate(i, null, false).root },
        "FragLoginForgottenPasswordEmailSent" to { i -> FragLoginForgottenPasswordEmailSentBinding.inflate(i, null, false).root },
        "FragLoginRegister" to { i -> FragLoginRegisterBinding.inflate(i, null, false).root },
        "FragSettingsDialogPeriodsQuantity" to { i -> FragSettingsDialogPeriodsQuantityBinding.inflate(i, null, false).root },
        "FragTimetable" to { i -> FragTimetableBinding.inflate(i, null, false).root },
        "FragTimetableWeekday" to { i -> FragTimetableWeekdayBinding.inflate(i, null, false).root },
        "GradeCircleView" to { i -> GradeCircleViewBinding.inflate(i, null, false).circle },
        "GradeColorCard" to { i -> GradeColorCardBinding.inflate(i, null, false).root },
        "LoginActivity" to { i -> LoginActivityBinding.inflate(i).root },
        "WelcomeBase" to { i -> WelcomeBaseBinding.inflate(i, null, false).root },
        "WelcomeFinish" to { i -> WelcomeFinishBinding.inflate(i, null, false).root },
        "WelcomePeriods" to { i -> WelcomePeriodsBinding.inflate(i, null, false).root },
        "Years" to { i -> YearsBinding.inflate(i, null, false).root },
        "YearsCard" to { i -> YearsCardBinding.inflate(i, null, false).root },
        "CalendarFragment" to { i -> CalendarFragmentBinding.inflate(i, null, false).root },
        "FragLoginLogin" to { i -> FragLoginLoginBinding.inflate(i, null, false).root },
        "FragSubjectsAdapter" to { i -> FragSubjectsAdapterBinding.inflate(i, null, false).root },
        "FragSubjects" to { i -> FragSubjectsBinding.inflate(i, null, false).root },
        "GradeSubjectDialog" to { i -> GradeSubjectDialogBinding.inflate(i, null, false).root },
        "GradesAdapter" to { i -> GradesAdapterBinding.inflate(i, null, false).root },
        "Grades" to { i -> GradesBinding.inflate(i, null, false).root },
        "Main" to { i -> MainBinding.inflate(i, null, false).root },
        "TimetableWeekdayCard" to { i -> TimetableWeekdayCardBinding.inflate(i, null, false).root },
        "VoteColors" to { i -> VoteColorsBinding.inflate(i, null, false).root },
    )

    @Test
    fun everyBindingFindsItsViews() {
        // Bindings are tried in list order and the first failure ends the test, so entries after a
        // failing one are not checked in that run.
        for ((name, inflate) in bindings) {
            val root = try {
                inflate(inflater)
            } catch (e: Exception) {
                // Rethrowing as AssertionError, with the entry's name prefixed and the original
                // exception kept as cause, reports which binding failed; a missing-id message
                // alone would not say which of the many layouts was being inflated. Throwables
                // that are not Exceptions pass through unwrapped.
                throw AssertionError("$name: ${e.message}", e)
            }
            assertNotNull(name, root)
        }
    }

    /** Layouts the code inflates by name and searches with findViewById. */
    @Test
    fun layoutsInflatedByNameHoldTheirIds() {
        // Keys are layout resource ids and values are the view ids that must be found in that
        // layout. nav_header_main has no ids to look up, so for it the test only checks that
        // inflation does not throw.
        val layouts = mapOf(
            R.layout.dialog_year_new to listOf(R.id.dialog_new_year_title, R.id.dialog_new_year_text, R.id.dialog_new_year_button),
            R.layout.frag_grades_colors_dialog_add to listOf(
                R.id.frag_grades_colors_dialog_add_condition, R.id.frag_grades_colors_dialog_add_condition_selection,
                R.id.frag_grades_colors_dialog_add_color, R.id.frag_grades_colors_dialog_add_confirm),
            R.layout.activity_welcome to listOf(R.id.main_frag),
            R.layout.calendar_day_layout to listOf(R.id.calendarDayText, R.id.calendarDayDot),
            R.layout.calendar_month_header_layout to listOf(
                R.id.calendar_month_header_text, R.id.calendar_month_header_previous,
                R.id.calendar_month_header_next, R.id.calendar_month_header_weekdays_container),
            R.layout.nav_header_main to emptyList(),
        )
        for ((layout, ids) in layouts) {
            // A null parent is enough here because only the resulting view tree is searched, not
            // its layout params.
            val root = inflater.inflate(layout, null, false)
            // The assertion message is the full resource name in package:type/entry form, so a
            // failure names the missing id instead of printing its bare integer.
            for (id in ids) assertNotNull(root.resources.getResourceName(id), root.findViewById<View>(id))
        }
    }
}
