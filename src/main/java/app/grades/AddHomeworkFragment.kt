/*
 * Form for creating or editing a homework entry from a subject picked in a dialog, a date from a
 * date picker and free text. The choices are kept in selectedSubjectId, date and dateSelected,
 * which isValid checks. initialize adds a new homework from them, while onOptionSelected writes
 * them into the homework that fillForm loaded for editing. In edit mode the record arrives through
 * a repository callback after the view is created.
 */
package app.grades

import android.app.DatePickerDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.databinding.AddHomeworkBinding
import app.model.Homework
import app.model.HomeworkDetail
import app.ui.ActionDialog
import app.ui.FormFragment
import app.util.AnalyticsLogger
import app.util.DateFormatter
import app.util.GradeConverter
import com.brasafen.media.ActivityAdd
import com.brasafen.media.MyApp
import com.brasafen.media.R
import java.time.LocalDate

class AddHomeworkFragment : FormFragment() {
    lateinit var mainActivity: ActivityAdd
    private var _binding: AddHomeworkBinding? = null

    /**
     * Throws until onCreateView has set _binding.
     */
    private val binding get() = _binding!!

    private lateinit var dateTime: DateFormatter
    private var container: ViewGroup? = null
    /**
     * -1 means no subject has been chosen yet, and isValid rejects it.
     */
    private var selectedSubjectId = -1
    private var date = LocalDate.now()
    /**
     * date starts as today but stays unconfirmed until the user picks one or an edit record fills
     * the form, so an untouched default fails isValid.
     */
    private var dateSelected = false
    private lateinit var homework: Homework

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mainActivity = activity as ActivityAdd
        if (!hasEditId()) {
            mainActivity.supportActionBar?.setTitle(R.string.add_homework_title_new)
        } else {
            mainActivity.supportActionBar?.setTitle(R.string.add_homework_title_edit)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mainActivity = activity as ActivityAdd
        this.container = container
        AnalyticsLogger(mainActivity, "AddHomework")
        dateTime = DateFormatter(mainActivity)
        GradeConverter(mainActivity)

        _binding = AddHomeworkBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.addHomeworkSubject.setOnClickListener { showSubjectPicker() }
        binding.addHomeworkDate.setOnClickListener {
            // DatePickerDialog months run from 0, hence m + 1 here and monthValue - 1 below:
            // picking March gives m = 2 and LocalDate month 3.
            val dialog = DatePickerDialog(mainActivity, { _, y, m, d ->
                date = LocalDate.of(y, m + 1, d)
                binding.addHomeworkDate.setTextAndClearError(dateTime.formatDate(date))
                dateSelected = true
            }, date.year, date.monthValue - 1, date.dayOfMonth)
            dialog.show()
        }

        if (hasEditId()) {
            // The form is filled in a callback, so the fields hold their defaults until the record
            // has loaded.
            mainActivity.appModel.repository.homework.getHomeworkItem(
                getEditId()
            ) { fillForm(it) }
        }
    }

    private fun showSubjectPicker() {
        val alert = ActionDialog(mainActivity, container)
        // The first item opens the AddSubject form instead of picking a subject.
        alert.addItem(R.string.add, R.drawable.plus) { mainActivity.util.startActivityWithFragment("AddSubject") }
        // The dialog is shown once the subjects have been added to it.
        mainActivity.appModel.repository.subjects.loadSubjects { list ->
            for (subject in list) {
                // Each item captures its own subject, so choosing it stores that id and shows that
                // name.
                alert.addItem(subject.name, R.drawable.ic_auto) {
                    selectedSubjectId = subject.id
                    binding.addHomeworkSubject.setTextAndClearError(subject.name)
                }
            }
            alert.setHeader(getString(R.string.add_timetable_pick_subject))
            alert.show()
        }
    }

    private fun fillForm(detail: HomeworkDetail) {
        homework = detail.homework
        binding.addHomeworkSubject.setTextAndClearError(detail.subjectObj.ori.name)
        selectedSubjectId = detail.homework.subjectId
        binding.addHomeworkDate.setTextAndClearError(dateTime.formatDate(detail.homework.date))
        date = detail.homework.date
        dateSelected = true
        binding.addHomeworkText.setTextAndClearError(detail.homework.text ?: "")
    }

    override fun initialize() {
        // Reads the subject, date and text straight from the form state without checking them
        // itself.
        mainActivity.appModel.repository.homework.addHomework(selectedSubjectId, date, binding.addHomeworkText.text.toString())
    }

    override fun bindViews() {
        binding.addHomeworkSubject.attachTextViewListeners()
        binding.addHomeworkDate.attachTextViewListeners()
        binding.addHomeworkText.attachEditClick()
    }

    override fun onOptionSelected(option: Int) {
        // homework is only assigned in fillForm, so this relies on an edit record having loaded.
        // A subject picked anew is one of the current year, so the homework moves to that year.
        if (homework.subjectId != selectedSubjectId) homework = homework.copy(year = MyApp.currentYear.id)
        // The order matters: the comparison above must see the old subjectId, or it would never
        // differ. The fields are then set on the existing or copied object before it is saved.
        homework.subjectId = selectedSubjectId
        homework.date = date
        homework.text = binding.addHomeworkText.text.toString()

        mainActivity.appModel.repository.homework.updateHomework(homework)
    }

    override fun isValid(): Boolean {
        // Checks stop at the first failure, so only one field shows an error at a time. The error
        // is posted to the UI thread while false is returned at once.
        if (selectedSubjectId == -1) {
            mainActivity.runOnUiThread {
                binding.addHomeworkSubject.error = getString(R.string.add_timetable_pick_subject)
                binding.addHomeworkSubject.requestFocus()
            }
            return false
        }

        if (!dateSelected) {
            mainActivity.runOnUiThread {
                binding.addHomeworkDate.error = getString(R.string.select_date)
                binding.addHomeworkDate.requestFocus()
            }

            return false
        }

        return true
    }
}
