/*
 * Lists grade-colour conditions from the caller's list. Each row shows a label made from a fixed
 * prefix and the formatted condition value, a swatch tinted with the row's colour, and a delete
 * button. Tapping the swatch opens a colour picker, and a chosen colour is written into the item
 * and then saved through the grade-colour DAO. Delete asks for confirmation first and then removes
 * the item through the same DAO. The adapter reads the list by position but never changes it. Its
 * context is captured when the first row view is created, before any bind or click handler uses
 * it.
 */
package app.adapters

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.GradeColorCardBinding
import app.model.GradeColor
import app.settings.VoteColorsFragment
import com.jaredrummler.android.colorpicker.ColorPickerDialog
import com.jaredrummler.android.colorpicker.ColorPickerDialogListener
import com.brasafen.media.R

class ColorConditionAdapter(
    private val fragment: VoteColorsFragment,
    private val items: ArrayList<GradeColor>
) : RecyclerView.Adapter<ColorConditionAdapter.ColorConditionViewHolder>() {

    /**
     * Assigned in onCreateViewHolder. RecyclerView creates a holder before binding it, so every
     * read in a bind or dialog happens after this is set.
     */
    lateinit var context: Context

    /**
     * Caches the three child views of one inflated card, so binding never has to look them up
     * again.
     */
    class ColorConditionViewHolder(binding: GradeColorCardBinding) : RecyclerView.ViewHolder(binding.root) {
        val conditionText = binding.condition
        val colorImage = binding.color
        val deleteButton = binding.delete
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ColorConditionViewHolder, position: Int) {
        val item = items[position]
        // The condition is widened to Float for the formatter and appended to a translated prefix.
        // That concatenation is why the I18n lint warning is suppressed above.
        holder.conditionText.text = context.getString(R.string.frag_vote_colors_dialog_new_condition) + fragment.gradesConversion.formatGrade(item.condition.toFloat())
        // The swatch shows the item's colour through a colour filter on the image, not through a
        // separate drawable.
        holder.colorImage.setColorFilter(item.color)
        // The lambdas capture the item bound at this moment. Rebinding a recycled holder replaces
        // them, so a tap always acts on the row currently shown.
        holder.colorImage.setOnClickListener { onEditClick(item, it) }
        holder.deleteButton.setOnClickListener { onDeleteClick(item, it) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ColorConditionViewHolder {
        context = parent.context
        return ColorConditionViewHolder(GradeColorCardBinding.inflate(LayoutInflater.from(context), parent, false))
    }

    override fun getItemCount(): Int = items.size

    private fun onEditClick(item: GradeColor, view: View) {
        showColorPicker(item)
    }

    private fun onDeleteClick(item: GradeColor, view: View) {
        val builder = AlertDialog.Builder(context)
        builder.setTitle(R.string.frag_vote_colors_delete_condition)
        builder.setMessage(R.string.frag_vote_colors_delete_condition_desc)

        // Set the dialog button
        builder.setPositiveButton(android.R.string.yes) { _, _ ->
            fragment.analytics.logEvent("Vote Colors", "Delete condition")
            // The row list is not touched here. Only the database row is deleted.
            fragment.main.appModel.repository.database.gradeColorDao.delete(item)
        }
        builder.setNegativeButton(android.R.string.no, null)

        // Finally show the dialog
        builder.show()
    }

    private fun showColorPicker(item: GradeColor) {
        val builder = ColorPickerDialog.newBuilder()
        // The picker opens on the condition's current colour.
        builder.setColor(item.color)
        val colorPicker = builder.create()
        colorPicker.setColorPickerDialogListener(object : ColorPickerDialogListener {
            override fun onColorSelected(dialogId: Int, colorInt: Int) {
                fragment.analytics.logEvent("Vote Colors", "Edit condition")
                // The item is changed in place before the update, so the object held in items
                // already carries the new colour.
                item.color = colorInt
                fragment.main.appModel.repository.database.gradeColorDao.update(item)
            }

            // Dismissing without a choice leaves the item and the database unchanged.
            override fun onDialogDismissed(dialogId: Int) {}
        })
        colorPicker.show(
            fragment.parentFragmentManager,
            "color-picker-dialog"
        )
    }
}
