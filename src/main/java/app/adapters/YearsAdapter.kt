/*
 * Lists the saved years, marks the one whose id equals MyApp.currentYear.id, and opens an action
 * menu on tap with select, rename and delete. Each action works on the YearsObj taken from list.
 * Select and rename write through MyApp and the repository. Delete goes only through the
 * repository, after a confirmation dialog. context and parent are captured in onCreateViewHolder
 * and then used by the menu and dialogs, so none of them can open before a holder exists.
 */
package app.adapters

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageButton
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import app.databinding.YearsCardBinding
import app.ui.ActionDialog
import app.model.YearsObj
import app.settings.YearsFragment
import com.brasafen.media.Main
import com.brasafen.media.MyApp
import com.brasafen.media.R

class YearsAdapter(

    private val frag: YearsFragment,
    private val list: ArrayList<YearsObj>

) : RecyclerView.Adapter<YearsAdapter.YearViewHolder>() {

    class YearViewHolder(binding: YearsCardBinding) : RecyclerView.ViewHolder(binding.root) {

        val name: TextView              = binding.fragYearsCardName
        val card: CardView              = binding.fragYearsCardCard
        /**
         * Visible only on the card of the current year.
         */
        val selected: RelativeLayout    = binding.fragYearsCardSelected

    }

    /**
     * Both are assigned in onCreateViewHolder; parent is handed to ActionDialog.
     */
    lateinit var context    : Context
    lateinit var parent     : ViewGroup

    /**
     * In both branches this only shows a dialog. Removal happens in deleteYear, and only after Yes
     * is pressed.
     */
    private fun showDeleteDialog(yearsObj: YearsObj) {

        // The year currently in use cannot be deleted
        if (MyApp.currentYear.id == yearsObj.id) {

            val builder = AlertDialog.Builder(context)
            builder.setIcon(R.drawable.ic_warning)
            builder.setTitle(R.string.warning)
            builder.setMessage(R.string.dialog_year_delete_selected)
            builder.setPositiveButton(android.R.string.ok, null)
            builder.show()

        } else {

            val builder = AlertDialog.Builder(context)
            builder.setIcon(R.drawable.ic_warning)
            builder.setTitle(R.string.warning)
            builder.setMessage(R.string.dialog_year_delete_message)
            builder.setPositiveButton(android.R.string.yes) { di, i ->
                deleteYear(yearsObj,di,i)
            }
            builder.setNegativeButton(android.R.string.cancel, null)
            builder.show()

        }

    }

    /**
     * The year is removed with its subjects, grades and agenda. The list given to this adapter is
     * not touched here.
     */
    private fun deleteYear(yearsObj: YearsObj, di: DialogInterface, i: Int) {

        frag.main.appModel.repository.years.removeYear(yearsObj)

    }

    private fun showYearMenu(yearsObj: YearsObj) {

        // Select uses the named YearSelectListener; rename and delete use inline listeners that
        // each open a follow-up dialog for the same yearsObj.
        val dialog = ActionDialog(context, parent)
        dialog.addItem(R.string.select, R.drawable.v, YearSelectListener(yearsObj, this))
        dialog.addItem(R.string.rename, R.drawable.ic_edit, object : ActionDialog.ActionListener {

            override fun onAction() {
                showRenameDialog(yearsObj)
            }
        })
        dialog.addItem(R.string.delete, R.drawable.ic_delete, object : ActionDialog.ActionListener {

            override fun onAction() {
                showDeleteDialog(yearsObj)
            }
        })
        dialog.show(cancelable = true)

    }

    /**
     * Reuses the new-year layout with a rename title and prefills it with the current name. The
     * button runs confirmRename, so the dialog stays open until a non-empty name is entered.
     */
    private fun showRenameDialog(yearsObj: YearsObj) {

        val dialog = Dialog(context, R.style.DialogTranslucent)
        dialog.setContentView(R.layout.dialog_year_new)
        val title = dialog.findViewById<TextView>(R.id.dialog_new_year_title)
        title.setText(R.string.dialog_rename_year_title)
        val text = dialog.findViewById<EditText>(R.id.dialog_new_year_text)
        text.setText(yearsObj.name)
        val button = dialog.findViewById<ImageButton>(R.id.dialog_new_year_button)

        button.setOnClickListener {
            confirmRename(text,dialog,yearsObj,it)
        }

        dialog.show()

    }

    /**
     * An empty field only sets an error and leaves the dialog open. isNotEmpty counts any
     * character, so a name made of a single space is accepted.
     */
    private fun confirmRename(text: EditText, dialog: Dialog, yearsObj: YearsObj, view: View) {

        if (text.text.isNotEmpty()) {

            dialog.dismiss()
            // The new name is written into the same object the list holds. That object is then
            // passed to MyApp.saveYear, when it is the current year, and to the DAO update.
            yearsObj.name = text.text.toString()
            if (MyApp.currentYear.id == yearsObj.id) MyApp.saveYear(yearsObj)
            // The card is not rebound here. Because the list item already carries the new name,
            // the card shows it on its next bind.
            frag.main.appModel.repository.years.updateYear(yearsObj)
            dialog.dismiss()

        } else {

            text.error = context.getString(R.string.years_dialog_new_error)

        }

    }

    private fun onYearClick(yearsObj: YearsObj, view: View) {

        showYearMenu(yearsObj)

    }

    /**
     * Each bind sets the click listener and the marker again. The marker compares ids, so any
     * YearsObj with the current id counts as current.
     */
    override fun onBindViewHolder(holder: YearViewHolder, i: Int) {

        val item = list[i]

        holder.name.text = item.name

        holder.card.setOnClickListener {
            onYearClick(item,it)
        }

        if (MyApp.currentYear.id == item.id) {

            holder.selected.visibility = View.VISIBLE

        } else {

            holder.selected.visibility = View.GONE

        }

    }

    /**
     * Each call overwrites context and parent with the values from this parent.
     */
    override fun onCreateViewHolder(parent: ViewGroup, i: Int): YearViewHolder {

        context = parent.context
        this.parent = parent
        val binding = YearsCardBinding.inflate(LayoutInflater.from(context), parent, false)

        return YearViewHolder(binding)

    }

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * On select, the current year id is set from the year before it is saved, and the year is
     * stored as the current one.
     */
    class YearSelectListener(private val yearsObj: YearsObj, private val adapter: YearsAdapter) : ActionDialog.ActionListener {

        /**
         * The adapter is used only to reach frag for the repository. Nothing here rebinds the
         * list, so the selected marker changes on the next bind.
         */
        override fun onAction() {

            Main.currentYearId = yearsObj.id
            MyApp.saveYear(yearsObj)
            adapter.frag.main.appModel.repository.preferences.setCurrentYear(yearsObj.id)

        }
    }
}
