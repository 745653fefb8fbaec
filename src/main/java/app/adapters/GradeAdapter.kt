/*
 * Shows the grades of the fragment's current subject, one row per item, in list order. Each row
 * gets a translated type label, a date, a grade circle, an optional weight line and hidden-grade
 * styling. The edit button opens an action menu, and a long press on the row triggers that same
 * button. The menu either starts the edit screen with the grade id or asks for confirmation before
 * deleting through the repository. The parent and context fields are captured when a row view is
 * created, because the menu and the dialogs are built from them.
 */
package app.adapters

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.databinding.GradesAdapterBinding
import app.model.Grade
import app.settings.GradesFragment
import app.ui.ActionDialog
import com.brasafen.media.R

class GradeAdapter(
    private val fragment: GradesFragment,
    private val items: ArrayList<Grade>,
) : RecyclerView.Adapter<GradeAdapter.GradeViewHolder>() {

    /**
     * Kept so the action menu can be built against the list's container.
     */
    lateinit var parent: ViewGroup
    lateinit var context: Context

    class GradeViewHolder(val binding: GradesAdapterBinding) : RecyclerView.ViewHolder(binding.root) {
        val typeView = binding.type
        val gradeCircle = binding.grade
        val dateView = binding.date
        val weightView = binding.weight
        val hiddenView = binding.hidden
        val editButton = binding.edit
    }

    /**
     * Public, so code holding the adapter can ask for the same confirmation the menu uses.
     */
    fun confirmDelete(grade: Grade) {
        val builder = AlertDialog.Builder(context)
        builder.setIcon(R.drawable.ic_baseline_warning_24)
        builder.setTitle(R.string.warning)
        builder.setMessage(fragment.getString(R.string.voti_grade_delete))
        // The repository deletes off the main thread; the list follows through its observer.
        builder.setPositiveButton(android.R.string.yes) { _, _ ->
            fragment.main.appModel.repository.grades.deleteGrade(grade)
        }
        builder.setNegativeButton(android.R.string.cancel, null)
        builder.show()
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: GradeViewHolder, position: Int) {
        val grade = items[position]
        // Type codes are stored in the form matched here. Any other code gives an empty label, and
        // that empty text also ends up at the start of the menu header.
        holder.typeView.text = when (grade.type) {
            "scritto" -> context.getString(R.string.voti_type_written)
            "orale" -> context.getString(R.string.voti_type_oral)
            "pratico" -> context.getString(R.string.voti_type_practical)
            "homework" -> context.getString(R.string.homework)
            else -> ""
        }
        holder.dateView.text = fragment.dateTime.formatDate(grade.date)
        holder.gradeCircle.set(grade.grade)

        // Weights are set per subject.
        if (fragment.currentSubject.ori.useWeight) {
            // -1 marks a grade whose weight was never set
            if (grade.weight == -1f) {
                // An unset weight is displayed as 1, followed by a red "not set" note, for example
                // "Weight: 1(not set)".
                holder.weightView.text = context.getString(R.string.weight) + ": 1(" + context.getString(R.string.not_set) + ")"
                holder.weightView.setTextColor(Color.RED)
            } else {
                // The text colour is reset here so that a recycled row that showed a red unset
                // weight does not keep its red.
                holder.weightView.text = context.getString(R.string.weight) + ": " + fragment.util.formatNumber(grade.weight)
                holder.weightView.setTextColor(ContextCompat.getColor(context, R.color.light_text))
            }
            holder.weightView.visibility = View.VISIBLE
        } else holder.weightView.visibility = View.INVISIBLE

        // Both branches set the background, the hidden label and the type colour, so a recycled
        // row never keeps the previous grade's styling.
        if (!grade.isVisible) {
            holder.binding.root.setBackgroundColor(ContextCompat.getColor(context, R.color.hiddenBackground))
            holder.hiddenView.visibility = View.VISIBLE
            holder.typeView.setTextColor(ContextCompat.getColor(context, R.color.hiddenText))
            holder.gradeCircle.applyHiddenTint()
        } else {
            holder.binding.root.setBackgroundColor(Color.WHITE)
            holder.hiddenView.visibility = View.GONE
            holder.typeView.setTextColor(Color.BLACK)
        }
        // The lambda captures this bind's grade and holder, so the menu acts on the row as it is
        // currently bound.
        holder.editButton.setOnClickListener { showItemMenu(holder, grade, it) }
        holder.binding.root.setOnLongClickListener { onItemLongClick(holder, it) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GradeViewHolder {
        context = parent.context
        this.parent = parent
        return GradeViewHolder(GradesAdapterBinding.inflate(LayoutInflater.from(context), parent, false))
    }

    override fun getItemCount(): Int = items.size

    private fun showItemMenu(holder: GradeViewHolder, grade: Grade, view: View) {
        ActionDialog(fragment.main, parent).run {
            addItem(R.string.edit, R.drawable.edit, object : ActionDialog.ActionListener {
                override fun onAction() {
                    fragment.util.startEditActivity("AddGrade", grade.id)
                }
            })
            addItem(R.string.delete, R.drawable.delete_basket, object : ActionDialog.ActionListener {
                override fun onAction() {
                    confirmDelete(grade)
                }
            })
            // The header repeats what the row shows: the type label, the formatted grade and the
            // date, joined by ", " and " - ".
            setHeader(holder.typeView.text.toString() + ", " + fragment.gradeConversion.formatGrade(grade.grade) + " - " + fragment.dateTime.formatDate(grade.date),true)
            show()
        }
    }

    /**
     * Forwards to the edit button, so a long press opens the same menu. Returning true consumes
     * the press.
     */
    private fun onItemLongClick(holder: GradeViewHolder, view: View): Boolean {
        holder.editButton.callOnClick()
        return true
    }
}
