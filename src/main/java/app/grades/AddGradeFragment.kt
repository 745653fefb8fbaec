/*
 * A form for creating or editing one grade of a subject: it shows a date field, a type menu, a
 * grade input, an optional weight, a hide switch and a note. When the view is set up, the current
 * year's evaluation system decides whether the grade is typed in or picked from a list. The
 * subject's useWeight flag decides whether the weight field shows. In add mode the period comes
 * from the "period" extra, and initialize builds and adds a new Grade. In edit mode the stored
 * grade is loaded asynchronously into the fields by bindGrade, which must run before
 * onOptionSelected writes the field values back into that same object and updates it.
 */
package app.grades

import android.app.DatePickerDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker
import app.databinding.AddGradeBinding
import app.model.Grade
import app.model.SubjectObjMediated
import app.model2.ObjEvaluationSystem
import app.settings.GradesFragment
import app.ui.ActionDialog
import app.ui.FormFragment
import app.util.AnalyticsLogger
import app.util.AppHelper
import app.util.DateFormatter
import app.util.GradeConverter
import app.util.YearState
import com.brasafen.media.ActivityAdd
import com.brasafen.media.MyApp
import com.brasafen.media.R
import java.time.LocalDate

class AddGradeFragment : FormFragment() {
    /**
     * Set from the host activity in both onCreate and onCreateView, so the fragment only works
     * inside ActivityAdd.
     */
    lateinit var main: ActivityAdd
    private lateinit var dateTime: DateFormatter
    private lateinit var gradesConversion: GradeConverter
    private lateinit var subjectsObj: SubjectObjMediated
    private lateinit var gradesObj: Grade
    /**
     * -1 marks an unset period. In add mode it must be replaced from the extras, or onViewCreated
     * throws.
     */
    private var period: Int = -1
    /**
     * Starts as today and is replaced by the date picker or by the loaded grade's date.
     */
    private var date: LocalDate = LocalDate.now()
    /**
     * Holds a stored type key, not a label. It stays empty until a type is picked or loaded, and
     * isValid rejects empty.
     */
    private var gradeType: String = ""
    /**
     * Decides which grade input is shown and which rule isValid applies. Its nonNumericType is
     * also saved as the grade's evaluationType.
     */
    private lateinit var es: ObjEvaluationSystem

    private var _binding: AddGradeBinding? = null
    /**
     * Kept so the action dialogs can be built with the fragment's parent view group.
     */
    private var container: ViewGroup? = null

    /**
     * Throws if read while _binding is null, so views may only be touched after onCreateView.
     */
    private val binding: AddGradeBinding
        get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        main = activity as ActivityAdd
        if (!hasEditId()) {
            main.supportActionBar?.setTitle(R.string.add_vote_title_new)
        } else {
            main.supportActionBar?.setTitle(R.string.add_vote_title_edit)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        main = activity as ActivityAdd
        this.container = container
        AnalyticsLogger(main, "AddGrade")
        dateTime = DateFormatter(main)
        gradesConversion = GradeConverter(main)
        AppHelper(main)
        // Computed here, before onViewCreated, because that method and every later save read es.
        es = YearState(MyApp.currentYear).toEvaluationSystem()
        AddGradeBinding.inflate(inflater, container, false)
            .also { _binding = it }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        gradesConversion.applyGradeInputFilter(binding.addGradeGrade)
        // The subject comes from GradesFragment. Its ori.useWeight drives the weight field here,
        // the weight value when saving and the weight check in isValid.
        subjectsObj = GradesFragment.getSubjectsObj()
        binding.addGradeDate.setOnClickListener { this.showDatePicker(it) }
        binding.addGradeType.setOnClickListener { this.showGradeTypeMenu(it) }
        if (subjectsObj.ori.useWeight) {
            // The weight field is shown only when the subject uses weights.
            binding.weightContainer.setVisibility(View.VISIBLE)
        } else {
            binding.weightContainer.setVisibility(View.GONE)
        }
        // Evaluation systems of type 2 pick the grade from a fixed list
        if (!es.isNumeric) {
            if (es.nonNumericType == 2) {
                binding.gradeContainer.setVisibility(View.GONE)
                binding.gradeSelectionContainer.setVisibility(View.VISIBLE)
            } else {
                // Other non-numeric systems, and every numeric one, use the free-text grade field.
                binding.gradeContainer.setVisibility(View.VISIBLE)
                binding.gradeSelectionContainer.setVisibility(View.GONE)
            }
        } else {
            binding.gradeContainer.setVisibility(View.VISIBLE)
            binding.gradeSelectionContainer.setVisibility(View.GONE)
        }
        // Registered in every mode, though the selection view is only visible for type 2.
        binding.addGradeGradeSelection.setOnClickListener { this.showGradeSelectionMenu(it) }
        if (!hasEditId()) {
            period = getExtraInt("period")
            binding.addGradeDate.setTextAndClearError(dateTime.formatDate(date))
            if (period == -1) {
                throw Exception("Period is not set")
            }
        } else {
            // bindGrade runs when the load returns. It fills the fields and sets gradesObj.
            main.appModel.repository.grades.getGradeAsync(getEditId()) { bindGrade(it) }
        }
    }

    override fun initialize() {
        // Weight is -1 when the subject does not use weights. Otherwise isValid rejects an empty
        // field, "." or a zero value.
        val weight = if (subjectsObj.ori.useWeight) binding.addGradeWeight.text.toString().toFloat() else -1f
        val grade = gradesConversion.parseGrade(binding.addGradeGrade.text.toString())
        val subjectId = subjectsObj.ori.id
        val isVisible = !binding.addGradeHide.isChecked
        // The raw text is kept next to the parsed number. In list mode this is the item picked,
        // because the selection menu also writes it into addGradeGrade.
        var gradeString = binding.addGradeGrade.text.toString()
        var nonNumericType = es.nonNumericType
        var note = binding.addGradeNote.text.toString()
        main.appModel.repository.grades.addGrade(
            Grade(
                grade = grade,
                type = gradeType,
                date = date,
                period = period,
                subjectId = subjectId,
                isVisible = isVisible,
                weight = weight,
                gradeString = gradeString,
                evaluationType = nonNumericType,
                note = note
            )
        )
        YearState(MyApp.currentYear).toEvaluationSystem()
    }

    override fun bindViews() {
        binding.addGradeGrade.attachEditClick()
        binding.addGradeGradeSelection.attachTextViewListeners()
        binding.addGradeWeight.attachEditClick()
        binding.addGradeDate.attachTextViewListeners()
        binding.addGradeType.attachTextViewListeners()
        binding.addGradeHide.attachSwitchClick()
        binding.addGradeNote.attachEditClick()
    }

    /**
     * The option value is not read. Only the fields the form edits are overwritten, so the loaded
     * grade's subject and period stay as they were.
     */
    override fun onOptionSelected(option: Int) {
        val weight = if (subjectsObj.ori.useWeight) binding.addGradeWeight.text.toString().toFloat() else -1f
        gradesObj.apply {
            grade = gradesConversion.parseGrade(binding.addGradeGrade.text.toString())
            type = gradeType
            date = this@AddGradeFragment.date
            isVisible = !binding.addGradeHide.isChecked
            this.weight = weight
            gradeString = binding.addGradeGrade.text.toString()
        }
        gradesObj.evaluationType = es.nonNumericType
        gradesObj.note = binding.addGradeNote.text.toString()
        main.appModel.repository.grades.updateGrade(gradesObj)
        YearState(MyApp.currentYear).toEvaluationSystem()
    }

    override fun isValid(): Boolean {
        // Type 2 only needs non-empty text in the hidden grade field, filled by the selection
        // menu. For example, with nothing picked the error goes on the selection view and the
        // result is false.
        if (!es.isNumeric && es.nonNumericType == 2) {
            if (binding.addGradeGrade.text.length == 0) {
                // The error display is posted to the activity's UI thread.
                main.runOnUiThread { this.showSelectionError() }
                return false
            }
        } else if (!gradesConversion.isValidGrade(binding.addGradeGrade.text.toString())) {
            main.runOnUiThread { this.showGradeError() }
            return false
        }
        // Checks run in this order: grade, then type, then weight. For example, weight "0.0"
        // parses to 0f and fails. "." is caught before toFloat, which would throw
        // NumberFormatException on it.
        if (!gradeType.isNullOrEmpty()) {
            if (subjectsObj.ori.useWeight && (binding.addGradeWeight.text.length == 0 || binding.addGradeWeight.text.toString().equals(".") || binding.addGradeWeight.text.toString().toFloat() == 0f)) {
                main.runOnUiThread { this.showWeightError() }
                return false
            }
            return true
        }
        main.runOnUiThread { this.showTypeError() }
        return false
    }

    /**
     * The grade text goes into both the text field and the selection view, so it appears whichever
     * input is visible.
     */
    private fun bindGrade(grade: Grade) {
        gradesObj = grade
        binding.addGradeDate.setTextAndClearError(dateTime.formatDate(grade.date))
        date = grade.date
        binding.addGradeGrade.setText(gradesConversion.formatGrade(grade.grade))
        binding.addGradeGradeSelection.setTextAndClearError(gradesConversion.formatGrade(grade.grade))
        // The stored type key is shown through getTypeLabel, while gradeType keeps the key itself
        // for saving.
        binding.addGradeType.setTextAndClearError(gradesConversion.getTypeLabel(grade.type))
        gradeType = grade.type
        // Only a positive weight is shown, so a stored -1 leaves the field empty.
        if (grade.weight > 0f) {
            binding.addGradeWeight.setText(main.util.formatNumber(grade.weight))
        }
        // The switch means "hide", so it is the inverse of isVisible.
        binding.addGradeHide.setChecked(!grade.isVisible)
        binding.addGradeNote.setText(grade.note)
    }

    private fun showDatePicker(view: View) {
        // DatePickerDialog counts months from 0 and LocalDate from 1. For example, March has
        // monthValue 3 and is passed as 2; onDatePicked adds the 1 back.
        DatePickerDialog(main, { picker, year, month, day -> this.onDatePicked(picker, year, month, day) }, date.year, date.monthValue - 1, date.dayOfMonth).show()
    }

    private fun onDatePicked(picker: DatePicker, year: Int, month: Int, day: Int) {
        // For example, picker month 2 becomes LocalDate month 3.
        date = LocalDate.of(year, month + 1, day)
        binding.addGradeDate.setTextAndClearError(dateTime.formatDate(date))
    }

    /**
     * Each item stores a fixed type key in gradeType and shows the matching localized label. The
     * key is what is saved in Grade.type.
     */
    private fun showGradeTypeMenu(view: View) {
        ActionDialog(main, container).apply {
            addItem(R.string.voti_type_written, R.drawable.ic_type_written) {
                gradeType = "scritto"
                binding.addGradeType.setTextAndClearError(getString(R.string.voti_type_written))
            }
            addItem(R.string.voti_type_oral, R.drawable.ic_type_oral) {
                gradeType = "orale"
                binding.addGradeType.setTextAndClearError(getString(R.string.voti_type_oral))
            }
            addItem(R.string.voti_type_practical, R.drawable.ic_type_practical) {
                gradeType = "pratico"
                binding.addGradeType.setTextAndClearError(getString(R.string.voti_type_practical))
            }
            addItem(R.string.homework, R.drawable.ic_type_homework) {
                gradeType = "homework"
                binding.addGradeType.setTextAndClearError(getString(R.string.homework))
            }
            setHeader(getString(R.string.select_type))
            show()
        }
    }

    private fun showGradeSelectionMenu(view: View) {
        ActionDialog(main, container).apply {
            // Lists numericGrades in reverse order. A choice is written to the hidden grade field
            // as well, because isValid and both save paths read addGradeGrade.
            for (grade in GradeConverter.numericGrades.reversed()) {
                addItem(grade, R.drawable.ic_grade) {
                    binding.addGradeGrade.setText(grade)
                    binding.addGradeGradeSelection.setTextAndClearError(grade)
                }
            }
            setHeader(getString(R.string.select_grade))
            show()
        }
    }

    /**
     * Each error helper sets the message on the failing field and moves focus there.
     */
    private fun showGradeError() {
        binding.addGradeGrade.setError(getString(R.string.voti_dialog_new_error))
        binding.addGradeGrade.requestFocus()
    }

    private fun showTypeError() {
        binding.addGradeType.setError(getString(R.string.select_type))
        binding.addGradeType.requestFocus()
    }

    private fun showWeightError() {
        binding.addGradeWeight.setError(getString(R.string.voti_dialog_new_error_weight))
        binding.addGradeWeight.requestFocus()
    }

    private fun showSelectionError() {
        binding.addGradeGradeSelection.setError(getString(R.string.voti_dialog_new_error))
        binding.addGradeGradeSelection.requestFocus()
    }
}
