/*
 * A form that collects a subject, an exam type, a date and an optional note, then either adds a
 * new exam or saves changes to an existing one. The pickers write the user's choice into the
 * fragment's fields and show a label in the matching bound view. isValid checks those fields
 * before initialize or onOptionSelected passes them to the exam repository. In edit mode,
 * onViewCreated loads the exam item and populateForm fills both the fields and the views, and it
 * is the only place that sets examsObj, which onOptionSelected reads.
 */
package app.grades

import android.app.DatePickerDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker
import app.databinding.AddExamBinding
import app.model.Exam
import app.model.ExamItem
import app.model.Subject
import app.ui.FormFragment
import app.util.AnalyticsLogger
import app.util.DateFormatter
import app.util.GradeConverter
import com.brasafen.media.ActivityAdd
import com.brasafen.media.MyApp
import com.brasafen.media.R
import app.ui.ActionDialog
import java.time.LocalDate

class AddExamFragment : FormFragment() {
	
	/**
	 * -1 means no subject has been picked, and isValid rejects it.
	 */
	private var subjectId = -1
	/**
	 * Holds the stored type code ("scritto", "orale" or "pratico"), not the shown label; an empty
	 * string means no type has been picked.
	 */
	private var examType = ""
	/**
	 * Today is only the picker's starting date; dateChosen records whether the user or a loaded
	 * exam actually set it.
	 */
	private var date = LocalDate.now()
	private var dateChosen = false
	private lateinit var examsObj : Exam
	
	private var binding: AddExamBinding? = null
	/**
	 * Kept from onCreateView so the dialogs can be built against the same parent.
	 */
	private var container: ViewGroup? = null

	lateinit var main: ActivityAdd
	
	private lateinit var dateTime: DateFormatter
	private lateinit var gradesConversion: GradeConverter
	
	/**
	 * The dialog's first entry opens the AddSubject screen, followed by one entry per loaded
	 * subject. It is shown only inside the load callback, once every entry is added.
	 */
	private fun showSubjectPicker() {
		val subjectDialog = ActionDialog(main, container)
		subjectDialog.addItem(R.string.add, R.drawable.plus, object :
			ActionDialog.ActionListener {
			override fun onAction() {
				main.util.startActivityWithFragment("AddSubject")
			}
		})
		main.appModel.repository.subjects.loadSubjects { subs: List<Subject> ->
			for(i in subs.indices){
				val sub = subs[i]
				subjectDialog.addItem(sub.name, R.drawable.ic_auto, object : ActionDialog.ActionListener{
					override fun onAction() {
						// Pick this subject
						subjectId = sub.id
						binding!!.addExamSubject.setTextAndClearError(sub.name)
					}
				})
			}
			subjectDialog.setHeader(getString(R.string.add_timetable_pick_subject))
			subjectDialog.show()
			
		}
	}
	
	/**
	 * Each entry stores its code in examType and shows the localized label for it.
	 */
	private fun showTypePicker(){
		val typeDialog = ActionDialog(main, container)
		typeDialog.addItem(R.string.voti_type_written, R.drawable.pen, object : ActionDialog.ActionListener {
				override fun onAction() {
					// Select the Written exam type
					examType = "scritto"
					binding!!.addExamType.setTextAndClearError(getString(R.string.voti_type_written))
				}
			})
		typeDialog.addItem(R.string.voti_type_oral, R.drawable.conversation, object : ActionDialog.ActionListener {
				override fun onAction() {
					// Select the Oral exam type
					examType = "orale"
					binding!!.addExamType.setTextAndClearError(getString(R.string.voti_type_oral))
				}
			})
		typeDialog.addItem(R.string.voti_type_practical, R.drawable.lab, object : ActionDialog.ActionListener {
				override fun onAction() {
					// Select the Practical exam type
					examType = "pratico"
					binding!!.addExamType.setTextAndClearError(getString(R.string.voti_type_practical))
				}
			})
		typeDialog.setHeader(getString(R.string.select_type))
		typeDialog.show()
	}
	
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		main = activity as ActivityAdd
		// Set the title
		if(!hasEditId()) main.supportActionBar?.setTitle(R.string.add_exam_title_new)
		else main.supportActionBar?.setTitle(R.string.add_exam_title_edit)
	}
	
	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		
		// main is assigned again here, so it is set even if this runs without the onCreate
		// assignment.
		main = activity as ActivityAdd
		this.container = container
		
		// Log the add exam event
		AnalyticsLogger(main, "AddExam")
		
		dateTime = DateFormatter(main)
		gradesConversion = GradeConverter(main)
		
		// Inflate the layout
		binding = AddExamBinding.inflate(inflater, container, false)
		
		return binding!!.root
	}
	
	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		
		// Set the click listeners for the subject, type and date selectors
		binding!!.addExamSubject.setOnClickListener(this::onSubjectClick)
		binding!!.addExamType.setOnClickListener(this::onTypeClick)
		binding!!.addExamDate.setOnClickListener(this::onDateClick)
		
		// Edit mode only: a new exam starts with empty fields and never sets examsObj.
		if(hasEditId()){
			main.appModel.repository.exams.getExamItem(getEditId()) { item: ExamItem ->
				// Fill the form with the exam being edited
				populateForm(item)
			}
		}
	}
	
	private fun populateForm(item: ExamItem){
		examsObj = item.exam
		this.binding!!.addExamSubject.setTextAndClearError(item.subjectObj.ori.name)
		this.subjectId = item.exam.subjectId

		this.binding!!.addExamType.setTextAndClearError(gradesConversion.getTypeLabel(item.exam.type))
		this.examType = item.exam.type

		this.binding!!.addExamDate.setTextAndClearError(dateTime.formatDate(item.exam.date))
		this.date = item.exam.date
		// A loaded exam already has a date, so it passes the date check without reopening the
		// picker.
		this.dateChosen = true

		this.binding!!.addExamText.setTextAndClearError(item.exam.text ?: "") // Set the note if it exists
	}
	
	private fun onDateClick(v: View?) {
		// LocalDate months run 1–12 and the dialog's run 0–11, so a date of 5 March opens the
		// picker at month 2.
		val datePick = DatePickerDialog(main, this::onDateSet, date.year, date.monthValue -1, date.dayOfMonth)
		datePick.show()
	}
	
	private fun onDateSet(view: DatePicker, year: Int, month: Int, dayOfMonth: Int){
		date = LocalDate.of(year, month +1, dayOfMonth) // The month is 0 based
		binding!!.addExamDate.setTextAndClearError(dateTime.formatDate(date))
		dateChosen = true
	}
	
	private fun showDateError() {
		binding!!.addExamDate.setError(getString(R.string.select_date))
		binding!!.addExamDate.requestFocus()
	}

	private fun showSubjectError() {
		binding!!.addExamSubject.setError(getString(R.string.add_timetable_pick_subject))
		binding!!.addExamSubject.requestFocus()
	}
	
	private fun showTypeError() {
		binding!!.addExamType.setError(getString(R.string.select_type))
		binding!!.addExamType.requestFocus()
	}
	
	private fun onTypeClick(v: View?) {
		showTypePicker()
	}
	
	private fun onSubjectClick(v: View?) {
		showSubjectPicker()
	}
	
	override fun initialize() {
		// The note is read from the view at call time, so an untouched note is passed as whatever
		// text the view holds.
		main.appModel.repository.exams.addExam(subjectId, examType, date, binding!!.addExamText.text.toString())
	}
	
	override fun bindViews() {
		binding!!.addExamSubject.attachTextViewListeners()
		binding!!.addExamType.attachTextViewListeners()
		binding!!.addExamDate.attachTextViewListeners()
		binding!!.addExamText.attachEditClick()
	}
	
	/**
	 * The checks run in order, subject, type, then date, and only the first missing one is
	 * flagged. The error display is posted to the UI thread, so this method may be called from
	 * another thread.
	 */
	override fun isValid(): Boolean {
		// Check if the subject, type and date are selected
		if (subjectId == -1) {
			main.runOnUiThread { showSubjectError() }
			return false
		}
		if (examType == "") {
			main.runOnUiThread { showTypeError() }
			return false
		}
        if (!dateChosen) {
            main.runOnUiThread { showDateError() }
            return false
        }
        return true
    }

	override fun onOptionSelected(option: Int){
		// Store the edited values in the exam
		// A subject picked anew is one of the current year, so the exam moves to that year with it.
		if (examsObj.subjectId != subjectId) examsObj = examsObj.copy(year = MyApp.currentYear.id)
		// The comparison above must run before this line overwrites subjectId, and the copy must
		// be made first so that these setters change the new object rather than the old one.
		examsObj.subjectId = subjectId
		examsObj.type = examType
		examsObj.date = date
		examsObj.text = binding!!.addExamText.text.toString()

		// Saves whichever object examsObj refers to after the steps above, the year-changed copy
		// when the subject changed.
		main.appModel.repository.exams.saveExam(examsObj)
	}
}
