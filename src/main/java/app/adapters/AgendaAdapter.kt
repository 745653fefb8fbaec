/*
 * Shows a mixed agenda list of day headers, exams, homework and reminders, plus an "add" row, and
 * opens a detail dialog for each entry. The integer index on every FragAgendaObj is both the
 * RecyclerView view type and the key that tells onBindViewHolder which concrete model class to
 * cast the item to, so the two must agree. The context captured when the first holder is created
 * is later used by binding, titles and all three dialogs. Each dialog reuses one layout and hands
 * edits to an edit activity and deletes or updates to the repository.
 */
package app.adapters

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.AgendaExamBinding
import app.databinding.AgendaHomeworkBinding
import app.databinding.AgendaReminderBinding
import app.databinding.AgendaTodayBinding
import app.databinding.FragAgendaDateBinding
import app.databinding.FragAgendaDialogExamBinding
import app.model.ExamItem
import app.model.HomeworkDetail
import app.model.ReminderItem
import app.model2.FragAgendaObj
import app.model2.FragAgendaObjDate
import app.settings.BaseFragment
import com.brasafen.media.MyApp
import com.brasafen.media.R

/**
 * Renders the fragment's agenda items in list order; the list is held by reference, so the
 * fragment must call notify methods itself after changing it.
 */
class AgendaAdapter(
    private val frag: BaseFragment,
    private val items: ArrayList<FragAgendaObj>,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Set from the parent in onCreateViewHolder; binding and the dialogs read it, so they work
     * only after at least one holder has been created.
     */
    lateinit var context: Context

    /**
     * Row for view types -2 and -1; only -2 gets a click handler in onBindViewHolder.
     */
    class AddViewHolder(
        val binding: AgendaTodayBinding
    ): RecyclerView.ViewHolder(binding.root)

    class DateViewHolder(
        binding: FragAgendaDateBinding,
    ) : RecyclerView.ViewHolder(binding.root) {
        val title = binding.fragAgendaDateTitle
        val date = binding.fragAgendaDateDate
    }

    class ExamViewHolder(
        binding: AgendaExamBinding,
    ) : RecyclerView.ViewHolder(binding.root) {
        val title = binding.fragAgendaExamSubject
        val icon = binding.fragAgendaExamIcon
    }

    class HomeworkViewHolder(
        binding: AgendaHomeworkBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        val text = binding.fragAgendaHomeworkText
    }

    class ReminderViewHolder(
        binding: AgendaReminderBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        val text = binding.fragAgendaReminderText
    }

    /**
     * Picks the layout from the type returned by getItemViewType: -2 and -1 share the add row, 1
     * to 3 are exam, homework and reminder, and any other value, including the 0 used for day
     * headers, falls through to the date layout.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        context = parent.context
        return when (viewType) {
            -2, -1 -> {
                val binding = AgendaTodayBinding.inflate(LayoutInflater.from(context), parent, false)
                return AddViewHolder(binding)
            }
            1 -> {
                val binding = AgendaExamBinding.inflate(LayoutInflater.from(context), parent, false)
                return ExamViewHolder(binding)
            }
            2 -> {
                val binding = AgendaHomeworkBinding.inflate(LayoutInflater.from(context), parent, false)
                return HomeworkViewHolder(binding)
            }
            3 -> {
                val binding = AgendaReminderBinding.inflate(LayoutInflater.from(context), parent, false)
                return ReminderViewHolder(binding)
            }
            else -> {
                val binding = FragAgendaDateBinding.inflate(LayoutInflater.from(context), parent, false)
                return DateViewHolder(binding)
            }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * The index is returned unchanged, so an index of 1 must belong to an ExamItem, 2 to a
     * HomeworkDetail, 3 to a ReminderItem and 0 to a FragAgendaObjDate, or the casts in
     * onBindViewHolder throw.
     */
    override fun getItemViewType(position: Int): Int {
        return items[position].index
    }

    /**
     * Every branch sets all the views it uses, because RecyclerView hands back recycled holders
     * that still show the previous item's text and listeners.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder.itemViewType) {
            -2 -> {
                val holderAdd = holder as AddViewHolder

                holderAdd.binding.root.setOnClickListener {
                    // Clicking the add row asks the fragment to rebuild its list with true.
                    frag.updateList(true)
                }
            }
            0 -> {
                val item = items[position] as FragAgendaObjDate
                val holderDate = holder as DateViewHolder
                // The header shows a relative day label above the full formatted date of the same
                // day.
                holderDate.title.text = frag.dateTime.relativeDayLabel(item.day)
                holderDate.date.text = frag.dateTime.formatDate(item.day, true)
            }
            1 -> {
                val holderExam = holder as ExamViewHolder
                val item = items[position] as ExamItem
                holderExam.title.text = getExamTitle(item)
                holderExam.icon.setImageResource(getExamIcon(item.exam.type))
                // Icons are always tinted with the same fixed color, whatever the exam type.
                holderExam.icon.setColorFilter(Color.parseColor("#0C8F00"))
                holderExam.title.setOnClickListener { showExamDialog(item) }
            }
            2 -> {
                val holderHomework = holder as HomeworkViewHolder
                val item = items[position] as HomeworkDetail
                holderHomework.text.text = context.getString(R.string.homework_of, item.subjectObj.ori.name)
                holderHomework.text.setOnClickListener { showHomeworkDialog(item) }
                // Strikes the label through when the homework is done and clears it otherwise, so
                // recycled rows do not keep a stale strike.
                frag.main.util.setStrikeThrough(holderHomework.text, item.homework.done)
            }
            3 -> {
                val holderReminder = holder as ReminderViewHolder
                val item = items[position] as ReminderItem
                // Reminder text is cut to 30 characters by the utility to fit one row.
                holderReminder.text.text = frag.main.util.truncateText(item.reminder.text, 30)
                holderReminder.text.setOnClickListener {
                    showReminderDialog(item)
                }
            }
        }
    }

    /**
     * Maps the stored type strings to drawables; any other type returns -1 rather than a resource
     * id.
     */
    private fun getExamIcon(examType: String): Int {
        return when (examType) {
            "orale" -> R.drawable.ic_type_oral
            "pratico" -> R.drawable.ic_type_practical
            "scritto" -> R.drawable.ic_type_written
            else -> -1
        }
    }

    /**
     * Uses the same three type strings as getExamIcon; an unknown type yields the literal "Error"
     * title instead of a localized string.
     */
    private fun getExamTitle(exam: ExamItem): String {
        return when (exam.exam.type) {
            "orale" -> context.getString(R.string.exam_of_oral, exam.subjectObj.ori.name)
            "pratico" -> context.getString(R.string.exam_of_practical, exam.subjectObj.ori.name)
            "scritto" -> context.getString(R.string.exam_of_written, exam.subjectObj.ori.name)
            else -> "Error"
        }
    }

    /**
     * Full-width detail dialog for an exam; the shared layout's complete button is hidden because
     * exams have no done state.
     */
    private fun showExamDialog(exam: ExamItem) {
        val dialog = Dialog(frag.main, R.style.DialogTranslucentFullWidth)
        val binding = FragAgendaDialogExamBinding.inflate(LayoutInflater.from(frag.main), null, false)
        dialog.setContentView(binding.root)
        dialog.show()
        // Year
        if (exam.exam.year != MyApp.currentYear.id) {
            // The school year is shown only when the exam belongs to a year other than the app's
            // current one, e.g. an exam from a past year opened in an archive view.
            binding.year.visibility = View.VISIBLE
            binding.year.text = context.getString(R.string.frag_agenda_year, exam.schoolYear)
        } else {
            binding.year.visibility = View.GONE
        }
        binding.fragAgendaDialogExamSubject.text = getExamTitle(exam)
        binding.date.text = frag.dateTime.formatDate(exam.exam.date, true)
        binding.text.text = exam.exam.text
        // Edit
        binding.edit.setOnClickListener {
            // The edit screen receives the form name and the exam id; the detail dialog closes so
            // it does not show old data on return.
            frag.main.util.startEditActivity("AddExam", exam.exam.id)
            dialog.dismiss()
        }
        // Delete
        binding.delete.setOnClickListener {
            // The confirmation is built on the adapter context; the exam is removed only if the
            // user picks yes, and the detail dialog is dismissed right away either way.
            val alertDialog = AlertDialog.Builder(context)
            alertDialog.setIcon(R.drawable.ic_warning)
            alertDialog.setTitle(R.string.warning)
            alertDialog.setMessage(frag.getString(R.string.frag_agenda_event_delete))
            alertDialog.setPositiveButton(android.R.string.yes) { _, _ ->
                frag.main.appModel.repository.exams.deleteExam(exam.exam)
            }
            alertDialog.setNegativeButton(android.R.string.cancel, null)
            alertDialog.show()
            dialog.dismiss()
        }
        // Close
        binding.close.setOnClickListener {
            dialog.dismiss()
        }
        // Complete
        binding.complete.visibility = View.GONE
    }

    /**
     * Same layout and year, edit and delete handling as the exam dialog, plus a visible complete
     * button that toggles the homework's done flag.
     */
    private fun showHomeworkDialog(homeworkDetail: HomeworkDetail) {
        val dialog = Dialog(frag.main, R.style.DialogTranslucentFullWidth)
        val binding = FragAgendaDialogExamBinding.inflate(LayoutInflater.from(frag.main), null, false)
        dialog.setContentView(binding.root)
        dialog.show()
        // Year
        if (homeworkDetail.homework.year != MyApp.currentYear.id) {
            binding.year.visibility = View.VISIBLE
            binding.year.text = context.getString(R.string.frag_agenda_year, homeworkDetail.schoolYear)
        } else {
            binding.year.visibility = View.GONE
        }
        binding.fragAgendaDialogExamSubject.text = context.getString(R.string.homework_of, homeworkDetail.subjectObj.ori.name)
        // The title is struck through when the homework is already done, matching the list row.
        frag.main.util.setStrikeThrough(binding.fragAgendaDialogExamSubject, homeworkDetail.homework.done)
        binding.date.text = frag.dateTime.formatDate(homeworkDetail.homework.date, true)
        binding.text.text = homeworkDetail.homework.text
        // Edit
        binding.edit.setOnClickListener {
            frag.main.util.startEditActivity("AddHomework", homeworkDetail.homework.id)
            dialog.dismiss()
        }
        // Delete
        binding.delete.setOnClickListener {
            val alertDialog = AlertDialog.Builder(context)
            alertDialog.setIcon(R.drawable.ic_warning)
            alertDialog.setTitle(R.string.warning)
            alertDialog.setMessage(frag.getString(R.string.frag_agenda_event_delete))
            alertDialog.setPositiveButton(android.R.string.yes) { _, _ ->
                frag.main.appModel.repository.homework.deleteHomework(homeworkDetail.homework)
            }
            alertDialog.setNegativeButton(android.R.string.cancel, null)
            alertDialog.show()
            dialog.dismiss()
        }
        // Close
        binding.close.setOnClickListener {
            dialog.dismiss()
        }
        // Complete
        binding.complete.visibility = View.VISIBLE
        // The button offers the opposite of the current state: done homework shows "not yet", open
        // homework shows "done".
        binding.complete.text = if (homeworkDetail.homework.done) {
            context.getString(R.string.not_yet)
        } else {
            context.getString(R.string.done)
        }
        binding.complete.setOnClickListener {
            val alertDialog = AlertDialog.Builder(frag.main)
            // The confirmation reuses the button text as its title and inserts the subject title
            // and that same text into the message.
            alertDialog.setTitle(binding.complete.text)
            alertDialog.setMessage(alertDialog.context.getString(R.string.frag_agenda_dialog_complete_desc,
                binding.fragAgendaDialogExamSubject.text,
                binding.complete.text))
            alertDialog.setPositiveButton(android.R.string.yes) { _, _ ->
                homeworkDetail.homework.done = !homeworkDetail.homework.done
                frag.main.appModel.repository.homework.updateHomework(homeworkDetail.homework)
                // Only a confirmed toggle closes the detail dialog; cancel leaves it open.
                dialog.dismiss()
            }
            alertDialog.setNegativeButton(android.R.string.cancel, null)
            alertDialog.show()
        }
    }

    /**
     * Reminder version of the detail dialog: a fixed "reminder" title instead of a subject, the
     * same year, edit and delete handling, and no complete button.
     */
    private fun showReminderDialog(reminderItem: ReminderItem) {
        val dialog = Dialog(frag.main, R.style.DialogTranslucentFullWidth)
        val binding = FragAgendaDialogExamBinding.inflate(LayoutInflater.from(frag.main), null, false)
        dialog.setContentView(binding.root)
        dialog.show()
        // Year
        if (reminderItem.reminder.year != MyApp.currentYear.id) {
            binding.year.visibility = View.VISIBLE
            binding.year.text = context.getString(R.string.frag_agenda_year, reminderItem.schoolYear)
        } else {
            binding.year.visibility = View.GONE
        }
        binding.fragAgendaDialogExamSubject.text = context.getString(R.string.reminder)
        binding.date.text = frag.dateTime.formatDate(reminderItem.reminder.date, true)
        binding.text.text = reminderItem.reminder.text
        // Edit
        binding.edit.setOnClickListener {
            frag.main.util.startEditActivity("AddReminder", reminderItem.reminder.id)
            dialog.dismiss()
        }
        // Delete
        binding.delete.setOnClickListener {
            val alertDialog = AlertDialog.Builder(context)
            alertDialog.setIcon(R.drawable.ic_warning)
            alertDialog.setTitle(R.string.warning)
            alertDialog.setMessage(frag.getString(R.string.frag_agenda_event_delete))
            alertDialog.setPositiveButton(android.R.string.yes) { _, _ ->
                frag.main.appModel.repository.reminders.deleteAgendaEvent(reminderItem.reminder)
            }
            alertDialog.setNegativeButton(android.R.string.cancel, null)
            alertDialog.show()
            dialog.dismiss()
        }
        // Close
        binding.close.setOnClickListener {
            dialog.dismiss()
        }
        // Complete
        binding.complete.visibility = View.GONE
    }
}
