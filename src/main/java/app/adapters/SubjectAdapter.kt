/*
 * Lists subjects, one row per item, in list order. Each item wraps a subject in ori and adds a
 * precomputed average, a last oral test string and a coefficient flag. A row shows the name, an
 * average circle, the last oral test and, when the flag is set, a coefficient line. Tapping a row
 * opens that subject's grades, after an interstitial ad when ads are enabled. The edit button or a
 * long press opens a menu to edit the subject or to confirm its deletion through the repository.
 * The parent and context fields are captured when a row view is created, because the menu and the
 * dialog need them.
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
import app.databinding.FragSubjectsAdapterBinding
import app.model.Subject
import app.model.SubjectObjMediated
import app.settings.GradesFragment
import app.settings.SubjectsFragment
import app.ui.ActionDialog
import com.brasafen.media.Main
import com.brasafen.media.R

class SubjectAdapter(
    private val fragment: SubjectsFragment,
    private val items: ArrayList<SubjectObjMediated>,
) : RecyclerView.Adapter<SubjectAdapter.SubjectViewHolder>() {

    /**
     * Kept so the action menu can be built against the list's container.
     */
    lateinit var parent: ViewGroup
    lateinit var context: Context

    class SubjectViewHolder(val binding: FragSubjectsAdapterBinding) : RecyclerView.ViewHolder(binding.root) {
        val nameView = binding.name
        val gradeCircle = binding.grade
        val dateView = binding.date
        val coefficientView = binding.coefficient
        val editButton = binding.edit
    }

    /**
     * Takes the bare subject rather than the list item, so it can be called from outside the menu.
     */
    fun confirmDelete(subject: Subject) {
        val builder = AlertDialog.Builder(context)
        builder.setIcon(R.drawable.ic_baseline_warning_24)
        builder.setTitle(R.string.warning)
        // The subject's name is passed as a format argument and placed into the translated warning
        // text.
        builder.setMessage(fragment.getString(R.string.quadr_subject_delete, subject.name))
        // The repository deletes the subject and its grades off the main thread; the list follows
        // through its observer.
        builder.setPositiveButton(android.R.string.yes) { _, _ ->
            fragment.main.appModel.repository.subjects.deleteSubject(subject)
        }
        builder.setNegativeButton(android.R.string.cancel, null)
        builder.show()
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: SubjectViewHolder, position: Int) {
        val item = items[position]
        holder.nameView.text = item.ori.name
        // The average comes precomputed from the list item. This adapter does no calculation.
        holder.gradeCircle.set(item.average)
        holder.dateView.text =
            context.getString(R.string.quadr_last_oral_test) + ": " + item.lastOralTestStr
        // Visibility follows isCoefficientSet. The text and colour below are set either way,
        // so a recycled row never shows an earlier subject's coefficient.
        if (item.isCoefficientSet) holder.coefficientView.visibility = View.VISIBLE
        else holder.coefficientView.visibility = View.GONE

        // -1 marks a subject whose coefficient was never set
        if (item.ori.coefficient == -1f) {
            // An unset coefficient is displayed as 1, followed by a red note, for example
            // "Coefficient: 1(not set)".
            holder.coefficientView.text =
                context.getString(R.string.coefficient) + ": 1(" + context.getString(R.string.not_set_) + ")"
            holder.coefficientView.setTextColor(Color.RED)
        } else {
            // The colour is reset from a resource so that a recycled row does not keep the red
            // used for an unset coefficient.
            holder.coefficientView.text = context.getString(R.string.coefficient) + ": " + fragment.util.formatNumber(item.ori.coefficient)
            holder.coefficientView.setTextColor(ContextCompat.getColor(context, R.color.subject_coefficient_color))
        }
        // Each listener captures this bind's item or holder, so recycled rows act on the subject
        // currently shown.
        holder.editButton.setOnClickListener { showItemMenu(item, it) }
        holder.binding.root.setOnClickListener { openSubject(item, it) }
        holder.binding.root.setOnLongClickListener { onItemLongClick(holder, it) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubjectViewHolder {
        context = parent.context
        this.parent = parent
        return SubjectViewHolder(FragSubjectsAdapterBinding.inflate(LayoutInflater.from(context), parent, false))
    }

    override fun getItemCount(): Int = items.size

    private fun showItemMenu(item: SubjectObjMediated, view: View) {
        ActionDialog(fragment.main, parent).run {
            addItem(R.string.edit, R.drawable.edit, object : ActionDialog.ActionListener {
                override fun onAction() {
                    // The edit screen receives only the subject's id and a fixed screen key, not
                    // the subject object.
                    fragment.util.startEditActivity("AddSubject", item.ori.id)
                }
            })
            addItem(R.string.delete, R.drawable.delete_basket, object : ActionDialog.ActionListener {
                override fun onAction() {
                    confirmDelete(item.ori)
                }
            })
            // The menu header is the subject's name.
            setHeader(item.ori.name,true)
            show()
        }
    }

    private fun openSubject(item: SubjectObjMediated, view: View) {
        // The ads flag is read on every tap, and the ad is requested before the grades screen
        // replaces this one.
        if (Main.adsEnabled) fragment.main.admob.showInterstitialAd()
        // The grades screen is created from the subject id alone.
        fragment.util.replaceFragment(GradesFragment.newFragment(item.ori.id), true)
    }

    /**
     * Forwards to the edit button, so a long press opens the same menu instead of opening the
     * subject. Returning true consumes the press.
     */
    private fun onItemLongClick(holder: SubjectViewHolder, view: View): Boolean {
        holder.editButton.callOnClick()
        return true
    }
}
