/*
 * Collects a subject, weekday, start time and end time for one timetable lesson through picker
 * dialogs, then validates them and either inserts a new entry or updates an existing one. The
 * pickers write into shared fields (selectedSubjectId, selectedDay, startTime, endTime), and the
 * FormFragment overrides isValid, initialize and onOptionSelected read those fields back. In edit
 * mode the stored entry is fetched and copied into the same fields and into timetableObj. When
 * isValid finds lessons overlapping the chosen time, a dialog lets the user delete them, after
 * which main.save() is called again.
 */
package app.grades

import android.annotation.SuppressLint
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TimePicker
import androidx.appcompat.app.AlertDialog
import app.databinding.AddTimetableBinding
import app.ui.ActionDialog
import app.model.Subject
import app.model.TimetableObjMediated
import app.model2.WeekdayNames
import app.ui.FormFragment
import app.util.AnalyticsLogger
import app.util.AppHelper
import app.util.DateFormatter
import com.brasafen.media.ActivityAdd
import com.brasafen.media.R
import java.time.LocalTime
import java.util.Locale

/**
 * Fragment used to add new lessons to the timetable
 */
class AddTimetableFragment : FormFragment() {

    /**
     * Hosting activity, cast in both onCreate and onCreateView; it supplies the repository, the
     * database and save().
     */
    lateinit var main: ActivityAdd
    private lateinit var util: AppHelper

    private lateinit var dateTime: DateFormatter

    /**
     * Set in onCreateView; the binding getter throws if it is read while this is null.
     */
    private var _binding: AddTimetableBinding? = null
    private val binding get() = _binding!!

    /**
     * Kept from onCreateView so every ActionDialog built here gets the same parent container.
     */
    private var container: ViewGroup? = null

    // Variables
    private lateinit var timetableObj: TimetableObjMediated
    /**
     * -1 means no subject has been chosen yet, and isValid rejects it.
     */
    private var selectedSubjectId: Int = -1
    /**
     * Holds a lowercase day key such as "monday", which is the value stored in the entry; the
     * localized name is used only for display.
     */
    private var selectedDay: String = "monday"
    /**
     * Both stay null until picked or filled from an existing entry; isValid reports which one is
     * missing.
     */
    private var startTime: LocalTime? = null
    private var endTime: LocalTime? = null
    /**
     * Shown in the time pickers only when nothing has been picked; onStartTimePicked moves
     * defaultEndTime to one hour after the start.
     */
    private var defaultStartTime = LocalTime.of(8, 0)
    private var defaultEndTime = LocalTime.of(9, 0)

    private lateinit var weekDays: WeekdayNames

    /**
     * Offers Monday to Saturday only. LinkedHashMap keeps insertion order, so the items appear in
     * weekday order.
     */
    private fun showDayPicker() {
        // Show a dialog with all the week days
        val daysToDisplay = LinkedHashMap<String, String>()
        daysToDisplay["monday"] = weekDays.localizeWeekDay("monday")
        daysToDisplay["tuesday"] = weekDays.localizeWeekDay("tuesday")
        daysToDisplay["wednesday"] = weekDays.localizeWeekDay("wednesday")
        daysToDisplay["thursday"] = weekDays.localizeWeekDay("thursday")
        daysToDisplay["friday"] = weekDays.localizeWeekDay("friday")
        daysToDisplay["saturday"] = weekDays.localizeWeekDay("saturday")

        val dialog = ActionDialog(main, container)
        // Each listener captures its own key and label, so tapping an item stores the key and
        // shows the matching localized name.
        for (key in daysToDisplay.keys) {
            val localized = daysToDisplay[key] as String
            val listener = object : ActionDialog.ActionListener {
                override fun onAction() {
                    selectedDay = key
                    setFieldText(binding.addTimetableDayOfWeek, localized)
                }
            }
            dialog.addItem(localized, R.drawable.ic_weekday, listener)
        }
        dialog.setHeader(getString(R.string.add_timetable_pick_day))
        dialog.show()
    }

    private fun showSubjectPicker() {
        // Show a dialog with all the subjects
        val dialog = ActionDialog(main, container)
        // The first item opens the AddSubject fragment instead of selecting a subject.
        dialog.addItem(R.string.add, R.drawable.plus, object : ActionDialog.ActionListener {
            override fun onAction() = util.openFragment("AddSubject")
        })
        // The dialog is shown only from inside the loadSubjects callback, after every loaded
        // subject has been added as an item.
        main.appModel.repository.subjects.loadSubjects { list ->
            for (subject in list) {
                val listener = SubjectSelectListener(fragment = this@AddTimetableFragment, subject = subject)
                dialog.addItem(subject.name, R.drawable.ic_auto, listener)
            }
            dialog.setHeader(getString(R.string.add_timetable_pick_subject))

            dialog.show()
        }
    }

    @SuppressLint("StringFormatMatches")
    private fun showOverlapDialog(timetableList: List<TimetableObjMediated>) {
        val dialog = ActionDialog(main, container)
        for (objMediated in timetableList) {
            val timeRange = "${dateTime.formatTime(objMediated.timetable.hourFrom)} - " +
                    dateTime.formatTime(objMediated.timetable.hourTo)
            val message = "${objMediated.subjectObj.ori.name}($timeRange)"
            dialog.addItem(message, R.drawable.ic_auto, null)
        }

        dialog.setHeader(getString(R.string.add_timetable_dialog_lesson_overlapping_title), true, R.drawable.ic_warning)
        dialog.dialogBuilder.setMessage(R.string.add_timetable_dialog_lesson_overlapping_message)
        dialog.dialogBuilder.setPositiveButton(R.string.add_timetable_delete_lessons) { di, i ->
            showDeleteConfirm(timetableList, di, i)
        }
        dialog.show()
    }

    /**
     * Chooses the singular word for exactly one lesson and the plural otherwise, lowercased in the
     * default locale, and passes it with the count into the message.
     */
    private fun showDeleteConfirm(timetableList: List<TimetableObjMediated>, dialogInterface: DialogInterface, which: Int) {
        val dialog = AlertDialog.Builder(main)
        dialog.setIcon(R.drawable.ic_warning)
        dialog.setTitle(R.string.add_timetable_delete_lessons)
        val lessonWord = if (timetableList.size == 1) {
            getString(R.string.lesson).lowercase(Locale.getDefault())
        } else {
            getString(R.string.lessons).lowercase(Locale.getDefault())
        }
        dialog.setMessage(getString(R.string.add_timetable_dialog_delete_lesson_message, timetableList.size, lessonWord))
        dialog.setPositiveButton(android.R.string.ok) { dialogInterface, i ->
            deleteLessons(timetableList, dialogInterface, i)
        }
        dialog.setNegativeButton(android.R.string.cancel, null)
        dialog.show()
    }

    /**
     * Deletes every listed entry through timetableDao on a new thread, then calls main.save() on
     * that same thread, so the save starts only after all deletes have returned.
     */
    private fun deleteLessons(timetableList: List<TimetableObjMediated>, dialogInterface: DialogInterface, which: Int) {
        // The lessons are deleted before the form is saved again, so the overlap check passes.
        Thread {
            for (objMediated in timetableList) {
                main.appModel.repository.database.timetableDao.delete(objMediated.timetable)
            }
            main.save()
        }.start()
    }

    /**
     * Fills the fields with data of an existing entry.
     */
    private fun fillFields(objMediated: TimetableObjMediated) {
        // Kept so that onOptionSelected can write the edited values back into this same timetable
        // object.
        timetableObj = objMediated
        setFieldText(binding.addTimetableSubject, objMediated.subjectObj.ori.name)
        selectedSubjectId = objMediated.timetable.subject
        setFieldText(binding.addTimetableDayOfWeek, weekDays.localizeWeekDay(objMediated.timetable.weekDay))
        selectedDay = objMediated.timetable.weekDay
        setFieldText(binding.addTimetableStartTime, dateTime.formatTime(objMediated.timetable.hourFrom))
        startTime = objMediated.timetable.hourFrom
        setFieldText(binding.addTimetableEndTime, dateTime.formatTime(objMediated.timetable.hourTo))
        endTime = objMediated.timetable.hourTo
    }

    private fun onSubjectClick(view: View) = showSubjectPicker()

    private fun onDayClick(view: View) = showDayPicker()

    /**
     * Opens at the already picked start time, or at 08:00 if none is set. The 24-hour mode follows
     * the formatter.
     */
    private fun onStartTimeClick(view: View) {
        val timeToDisplay = if (startTime != null) {
            startTime
        } else {
            defaultStartTime
        }

        val dialog = TimePickerDialog(activity, ::onStartTimePicked,
            timeToDisplay!!.hour, timeToDisplay.minute, dateTime.is24HourFormat())
        dialog.show()
    }

    /**
     * Also resets the default end time to one hour later, wrapping past midnight; for example,
     * picking 23:30 makes the end picker open at 00:30.
     */
    private fun onStartTimePicked(timePicker: TimePicker, hour: Int, minute: Int) {
        val time = LocalTime.of(hour, minute)

        startTime = time
        setFieldText(binding.addTimetableStartTime, dateTime.formatTime(time))

        defaultEndTime = time.plusHours(1)
    }

    /**
     * Opens at the picked end time, or at defaultEndTime, which is 09:00 until a start time has
     * been picked.
     */
    private fun onEndTimeClick(view: View) {
        val timeToDisplay = if (endTime != null) {
            endTime
        } else {
            defaultEndTime
        }

        val dialog = TimePickerDialog(activity, ::onEndTimePicked,
            timeToDisplay!!.hour, timeToDisplay.minute, dateTime.is24HourFormat())
        dialog.show()
    }

    /**
     * Only the end time is updated; the start time and the defaults are left unchanged.
     */
    private fun onEndTimePicked(timePicker: TimePicker, hour: Int, minute: Int) {
        val time = LocalTime.of(hour, minute)

        endTime = time
        setFieldText(binding.addTimetableEndTime, dateTime.formatTime(time))
    }

    /**
     * Each error helper puts its message on one field and moves focus there so the user sees which
     * input is wrong.
     */
    private fun showSubjectError() {
        binding.addTimetableSubject.error = getString(R.string.add_timetable_pick_subject)
        binding.addTimetableSubject.requestFocus()
    }

    private fun showStartTimeError() {
        binding.addTimetableStartTime.error = getString(R.string.select_time)
        binding.addTimetableStartTime.requestFocus()
    }

    private fun showEndTimeError() {
        binding.addTimetableEndTime.error = getString(R.string.select_time)
        binding.addTimetableEndTime.requestFocus()
    }

    private fun showEndBeforeStartError() {
        binding.addTimetableEndTime.error = getString(R.string.add_timetable_pick_time_error)
        binding.addTimetableEndTime.requestFocus()
    }

    private fun showTooShortError() {
        binding.addTimetableEndTime.error = getString(R.string.add_timetable_pick_time_error_min)
        binding.addTimetableEndTime.requestFocus()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        main = activity as ActivityAdd
        // The title depends on whether an edit id was passed in.
        if (!hasEditId()) {
            main.supportActionBar?.setTitle(R.string.add_timetable_title_add)
        } else {
            main.supportActionBar?.setTitle(R.string.add_timetable_title_edit)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        main = activity as ActivityAdd
        this.container = container
        AnalyticsLogger(main, "AddTimetable")
        // Helpers are created here, so they exist before onViewCreated and before any click
        // handler can use them.
        util = AppHelper(main)
        weekDays = WeekdayNames(main)
        dateTime = DateFormatter(main)

        // attachToRoot is false because the fragment manager adds the returned root view itself.
        _binding = AddTimetableBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (!hasEditId()) {
            // A new entry requires the "weekDay" extra, and creating the view throws if it is
            // missing.
            selectedDay = getExtraString("weekDay") ?: throw Exception("currentWeekDay is not set")
            setFieldText(binding.addTimetableDayOfWeek, weekDays.localizeWeekDay(selectedDay))
        }

        binding.addTimetableSubject.setOnClickListener(::onSubjectClick)
        binding.addTimetableDayOfWeek.setOnClickListener(::onDayClick)
        binding.addTimetableStartTime.setOnClickListener(::onStartTimeClick)
        binding.addTimetableEndTime.setOnClickListener(::onEndTimeClick)

        // If the user wants to edit an existing entry -> fill in the current set values
        if (hasEditId()) {
            // The fields stay empty until fetchTimetableItem invokes its callback, which then
            // fills both the display text and the backing values.
            main.appModel.repository.timetable.fetchTimetableItem(getEditId(),
                dataCallback = { fillFields(it) })
        }
    }

    /**
     * Attaches the FormFragment text listeners to all four input fields.
     */
    override fun bindViews() {
        binding.addTimetableSubject.attachTextViewListeners()
        binding.addTimetableDayOfWeek.attachTextViewListeners()
        binding.addTimetableStartTime.attachTextViewListeners()
        binding.addTimetableEndTime.attachTextViewListeners()
    }

    /**
     * startTime and endTime are asserted non-null, so this must run only after isValid has
     * returned true.
     */
    override fun initialize() {
        main.appModel.repository.timetable.addTimetableEntry(selectedSubjectId, startTime!!, endTime!!, selectedDay)
    }

    /**
     * timetableObj is lateinit and is set only by fillFields, so this works only in edit mode
     * after the fetch has finished. The option argument is not read.
     */
    override fun onOptionSelected(option: Int) {
        timetableObj.timetable.subject = selectedSubjectId
        timetableObj.timetable.hourFrom = startTime!!
        timetableObj.timetable.hourTo = endTime!!
        timetableObj.timetable.weekDay = selectedDay
        main.appModel.repository.timetable.updateTimetableEntry(
            timetableObj.timetable)
    }

    /**
     * Checks run in order, and the first failure shows its error and returns false. The lesson
     * must last at least ten minutes: 09:00 to 09:05 fails because 09:00 is after 09:05 minus 10
     * minutes (08:55), while 09:00 to 09:10 passes. Errors are posted with runOnUiThread, so they
     * reach the views on the main thread from whatever thread calls this.
     */
    override fun isValid(): Boolean {
        if (selectedSubjectId == -1) {
            main.runOnUiThread(::showSubjectError)
            return false
        } else if (startTime == null) {
            main.runOnUiThread(::showStartTimeError)
            return false
        } else if (endTime == null) {
            main.runOnUiThread(::showEndTimeError)
            return false
        } else if (startTime!! > endTime!!) {
            main.runOnUiThread(::showEndBeforeStartError)
            return false
        } else if (startTime!! > endTime!!.minusMinutes(10)) {
            main.runOnUiThread(::showTooShortError)
            return false
        }

        // Check if the times overlap
        val list = main.appModel.repository.timetable
            .getTimetableBetween(startTime!!, endTime!!, selectedDay, getEditId())
        if (list.isNotEmpty()) {
            main.runOnUiThread { showOverlapDialog(list) }
            return false
        }

        return true
    }

    /**
     * Being nested, this class can set the fragment's private selectedSubjectId and read its
     * binding directly.
     */
    private class SubjectSelectListener(private val fragment: AddTimetableFragment,
                                        private val subject: Subject): ActionDialog.ActionListener {
        override fun onAction() {
            fragment.selectedSubjectId = subject.id
            fragment.setFieldText(fragment.binding.addTimetableSubject, subject.name)
        }
    }

}
