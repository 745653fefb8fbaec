/*
 * Builds the form for creating or editing a dated reminder with a description. Lifecycle setup
 * picks the action bar title from hasEditId, inflates the binding and creates the date formatter,
 * then onViewCreated wires the date field to a picker. In edit mode it also loads the stored item
 * into the fields. isValid requires a chosen date and non-empty text, initialize stores a new
 * reminder from the form, and onOptionSelected writes the form back into the loaded reminder and
 * updates it.
 */
package app.grades

import android.app.DatePickerDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker
import app.databinding.AddReminderBinding
import app.model.Reminder
import app.model.ReminderItem
import app.ui.FormFragment
import app.util.AnalyticsLogger
import app.util.DateFormatter
import app.util.GradeConverter
import com.brasafen.media.ActivityAdd
import com.brasafen.media.R
import java.time.LocalDate

class AddReminderFragment : FormFragment() {

    private var _binding: AddReminderBinding? = null
    /**
     * Non-null view of _binding; any access before onCreateView assigns it throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!
    lateinit var mainActivity: ActivityAdd
    private lateinit var dateTime: DateFormatter
    private var container: ViewGroup? = null
    /**
     * Kept apart from date because date starts as today; isValid passes only after the picker or
     * showReminder sets this.
     */
    private var dateSelected: Boolean = false
    /**
     * Defaults to today so the picker opens on the current day when nothing has been chosen.
     */
    private var date = LocalDate.now()
    private lateinit var reminder: Reminder

    private fun showReminder(item: ReminderItem) {
        reminder = item.reminder
        binding.addReminderDate.setTextAndClearError(dateTime.formatDate(item.reminder.date))
        date = item.reminder.date
        dateSelected = true
        binding.addReminderText.setTextAndClearError(item.reminder.text)
    }

    private fun showDatePicker(v: View) {
        // DatePickerDialog counts months from 0 while LocalDate counts from 1, so March
        // (monthValue 3) is passed as 2.
        val datePickerDialog = DatePickerDialog(
            mainActivity,
            { view, year, month, dayOfMonth -> onDateSet(view, year, month, dayOfMonth) },
            date.year,
            date.monthValue - 1,
            date.dayOfMonth
        )

        datePickerDialog.show()
    }

    private fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        // Undoes the zero-based month, so a picked month of 2 becomes March.
        date = LocalDate.of(year, month + 1, dayOfMonth)
        binding.addReminderDate.setTextAndClearError(dateTime.formatDate(date))
        dateSelected = true
    }

    private fun showDateError() {
        binding.addReminderDate.error = getString(R.string.select_date)
        binding.addReminderDate.requestFocus()
    }

    private fun showTextError() {
        binding.addReminderText.error = getString(R.string.insert_description)
        binding.addReminderText.requestFocus()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mainActivity = activity as ActivityAdd
        if (!hasEditId()) {
            mainActivity.supportActionBar?.setTitle(R.string.add_reminder_title_new)
        } else {
            mainActivity.supportActionBar?.setTitle(R.string.add_reminder_title_edit)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Here we inflate and return the layout
        mainActivity = activity as ActivityAdd
        this.container = container
        AnalyticsLogger(mainActivity, "AddReminder")
        // Must be set before showReminder or onDateSet run, since both format through it;
        // onCreateView runs before onViewCreated registers either path.
        dateTime = DateFormatter(mainActivity)
        GradeConverter(mainActivity)
        _binding = AddReminderBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        super.onViewCreated(v, savedInstanceState)
        binding.addReminderDate.setOnClickListener { v1 -> showDatePicker(v1) }
        if (hasEditId()) {
            // Loads the stored reminder through a callback; showReminder fills the fields, marks
            // the date as chosen and sets reminder.
            mainActivity.appModel.repository.reminders.fetchAgendaItem(getEditId()) { showReminder(it) }
        }
    }

    override fun initialize() {
        // Saves the text exactly as typed, without trimming, together with the current date value.
        mainActivity.appModel.repository.reminders.addAgendaEvent(date, binding.addReminderText.text.toString())
    }

    override fun bindViews() {
        binding.addReminderDate.attachTextViewListeners()
        binding.addReminderText.attachEditClick()
    }

    override fun onOptionSelected(option: Int) {
        // Needs reminder to have been set by showReminder; otherwise the lateinit read throws
        // UninitializedPropertyAccessException.
        reminder.date = date
        // As in initialize, the text is stored untrimmed.
        reminder.text = binding.addReminderText.text.toString()
        mainActivity.appModel.repository.reminders.updateAgendaEvent(reminder)
    }

    override fun isValid(): Boolean {
        if (!dateSelected) {
            // The error display is posted to the UI thread, while false is returned straight away.
            mainActivity.runOnUiThread { this.showDateError() }
            return false
        }
        // Only an empty field fails; text made only of spaces passes this check.
        if (binding.addReminderText.text.isEmpty()) {
            mainActivity.runOnUiThread { this.showTextError() }
            return false
        }
        return true
    }
}
