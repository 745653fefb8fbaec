/*
 * Lays out one weekday's lessons as cards whose height follows each lesson's length, with
 * alternating backgrounds and an average shown in a circle. Tapping a card opens an action popup
 * whose edit item starts the edit screen and whose delete item asks for confirmation before
 * removing the entry from the repository. The context and parent captured when a holder is created
 * are reused later to build those dialogs.
 */
package app.adapters

import android.app.AlertDialog
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.databinding.TimetableWeekdayCardBinding
import app.model.TimetableObj
import app.model.TimetableObjMediated
import app.settings.TimetableWeekdayFragment
import app.ui.ActionDialog
import com.brasafen.media.R
import java.time.Duration

class TimetableAdapter(
    private val frag: TimetableWeekdayFragment,
    private val items: ArrayList<TimetableObjMediated>,
) : RecyclerView.Adapter<TimetableAdapter.WeekdayViewHolder>() {

    /**
     * Both are set in onCreateViewHolder and are needed by showItemMenu and confirmDelete, so
     * dialogs can open only after a holder exists.
     */
    lateinit var context: Context
    lateinit var parent: ViewGroup

    class WeekdayViewHolder(
        val binding: TimetableWeekdayCardBinding,
    ) : RecyclerView.ViewHolder(binding.root) {
        val container = binding.fragTimetableWeekdayCardContainer
        val subjectView = binding.fragTimetableWeekdayCardSubject
        val startView = binding.fragTimetableWeekdayCardStart
        val endView = binding.fragTimetableWeekdayCardEnd
        val voteCircle = binding.fragTimetableWeekdayCardVote
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): WeekdayViewHolder {
        context = parent.context
        this.parent = parent
        val binding = TimetableWeekdayCardBinding.inflate(LayoutInflater.from(context), parent, false)
        return WeekdayViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(
        holder: WeekdayViewHolder,
        position: Int
    ) {
        val item = items[position]
        holder.subjectView.text = item.subjectObj.ori.name
        holder.startView.text = frag.dateTime.formatTime(item.timetable.hourFrom)
        holder.endView.text = frag.dateTime.formatTime(item.timetable.hourTo)
        // The subject's average is passed straight to the vote circle view.
        val vote = item.subjectObj.average
        holder.voteCircle.set(vote)

        // Card height from the lesson duration
        val params = holder.container.layoutParams
        // Lesson length in whole minutes; an end time before the start gives a negative value,
        // which the minimum below raises to 45.
        var height = Duration.between(item.timetable.hourFrom, item.timetable.hourTo).toMinutes() // Minutes
        // Minimum height
        if (height < 45) height = 45
        // Maximum height
        if (height > 120) height = 120
        // 1.5dp for each minute
        val dpValue = (height * 1.5f).toInt()
        params.height = frag.util.dpToPx(dpValue)
        // The params are assigned back so the container applies the new height.
        holder.container.layoutParams = params

        // Background color
        if (position % 2 == 0) {
            // Even positions get the alternate color and odd ones clear it, which also removes
            // color left on a recycled holder.
            holder.container.setBackgroundColor(
                ContextCompat.getColor(context, R.color.timetableCardAlternateBackground)
            )
        } else holder.container.background = null

        // Click
        holder.binding.root.setOnClickListener {
            showItemMenu(item)
        }
    }

    private fun showItemMenu(item: TimetableObjMediated) {
        // The popup is anchored with the parent captured in onCreateViewHolder.
        val dialog = ActionDialog(context, parent)
        dialog.addItem(R.string.edit, R.drawable.ic_edit) {
            frag.util.startEditActivity("AddTimetable", item.timetable.id)
        }
        dialog.addItem(R.string.delete, R.drawable.ic_delete) {
            confirmDelete(item.timetable)
        }
        dialog.setup(
            popup = true,
        )
        dialog.show()
    }

    /**
     * The timetable entry is deleted only when the user picks yes; cancel does nothing.
     */
    private fun confirmDelete(item: TimetableObj) {
        val alertDialog = AlertDialog.Builder(context)
        alertDialog.setMessage(R.string.dialog_timetable_delete_message)
        alertDialog.setPositiveButton(android.R.string.yes) { _, _ ->
            frag.main.appModel.repository.timetable.deleteTimetableEntry(item)
        }
        alertDialog.setNegativeButton(android.R.string.cancel, null)
        alertDialog.show()
    }
}
