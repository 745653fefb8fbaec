/*
 * Shows the grading-system choices as rows and lets the user pick a preset or enter a custom
 * numeric range in a dialog. onCreateViewHolder stores the parent's context, which binding and
 * every dialog later use, so no dialog can open before a holder exists. onBindViewHolder fills
 * each row and marks the row whose system equals frag.evaluationSystem; a row with no system
 * stands for the custom range. When frag.fromWelcome is set, a pick goes to ActivityWelcome and
 * the screen moves on to WelcomePeriodsFragment. Otherwise the pick is saved through the
 * repository, copied into frag.evaluationSystem, and the single check mark moves through
 * checkedView.
 */
package app.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.databinding.DialogEvaluationSystemCustomBinding
import app.databinding.EvaluationSystemAdapterBinding
import app.model2.FragEvaluationSystemObj
import app.model2.ObjEvaluationSystem
import app.settings.EvaluationSystemFragment
import app.welcome.WelcomePeriodsFragment
import com.brasafen.media.R
import com.brasafen.media.welcome.ActivityWelcome

/**
 * Rows come from list; frag supplies the current system, the welcome flag, the host activity, the
 * repository and analytics.
 */
class EvaluationSystemAdapter(

    private val frag: EvaluationSystemFragment,
    private val list: ArrayList<FragEvaluationSystemObj>

) : RecyclerView.Adapter<EvaluationSystemAdapter.EvaluationSystemViewHolder>() {

    /**
     * Exposes the row's title, subtitle and check image; the root view is the click target set in
     * onBindViewHolder.
     */
    class EvaluationSystemViewHolder(val binding: EvaluationSystemAdapterBinding) : RecyclerView.ViewHolder(binding.root) {

        val text: TextView      = binding.fragEvaluationSystemAdapterText
        val check: ImageView    = binding.fragEvaluationSystemAdapterCheck
        val subtext: TextView   = binding.fragEvaluationSystemAdapterSubtext

    }

    /**
     * The image now showing the checked drawable, or null before any row has been checked. Only
     * setCheckedImage assigns it and only that method sets the checked drawable, so this adapter
     * keeps at most one row checked.
     */
    private var checkedView: ImageView? = null

    /**
     * Assigned in onCreateViewHolder; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var context: Context

    /**
     * Unchecks the previous image before checking the new one and remembering it, so picking row B
     * after row A leaves only B checked. Passing the image that is already checked leaves it
     * checked.
     */
    private fun setCheckedImage(imageView: ImageView) {

        checkedView?.setImageResource(R.drawable.unchecked)
        checkedView = imageView
        imageView.setImageResource(R.drawable.checked)

    }

    /**
     * view is the custom row's check image, carried through to confirmCustomValues so that a valid
     * entry can check it.
     */
    private fun showCustomDialog(view: ImageView) {

        val builder = AlertDialog.Builder(context, R.style.AlertDialogTranslucent)
        builder.setTitle(context.getString(R.string.evaluation_system_dialog_custom_title))
        val dialogBinding = DialogEvaluationSystemCustomBinding.inflate(LayoutInflater.from(frag.main), null, false)
        builder.setView(dialogBinding.root)
        builder.setPositiveButton(android.R.string.yes, null)
        builder.setNegativeButton(android.R.string.no, null)
        // show() comes before the fields are filled and the positive button is fetched, because
        // getButton returns the button only after the dialog has been shown.
        val dialog = builder.show()

        // The fields are prefilled only for a complete numeric system, so a saved range of 0 to 20
        // shows 0 and 20; in every other case they start empty.
        if (!frag.evaluationSystem.isIncomplete && frag.evaluationSystem.isNumeric) {
            dialogBinding.dialogEvaluationSystemCustomFrom.setText(frag.evaluationSystem.from.toString())
            dialogBinding.dialogEvaluationSystemCustomTo.setText(frag.evaluationSystem.to.toString())
        }

        if (frag.evaluationSystem.isIncomplete) {

            dialogBinding.label.visibility = View.GONE

        } else {

            dialogBinding.label.visibility = View.VISIBLE

        }

        // The positive button is overridden so the dialog stays open on invalid input
        val button = dialog.getButton(DialogInterface.BUTTON_POSITIVE)
        button.setOnClickListener {
            confirmCustomValues(dialogBinding,view,dialog,it)
        }

    }

    /**
     * Checks in this order: From empty, To empty, equal values. It stops at the first failure by
     * putting an error on that field and focusing it, and the dialog stays open. From 10 and To 10
     * puts the same-values error on To. From 20 and To 0 passes, because only equality is rejected
     * here.
     */
    private fun confirmCustomValues(dialogBinding: DialogEvaluationSystemCustomBinding, check: ImageView, dialog: AlertDialog, view: View) {

        if (dialogBinding.dialogEvaluationSystemCustomFrom.text.isEmpty()) {

            dialogBinding.dialogEvaluationSystemCustomFrom.error = dialogBinding.dialogEvaluationSystemCustomFrom.context.getString(R.string.insert)
            dialogBinding.dialogEvaluationSystemCustomFrom.requestFocus()

        } else if (dialogBinding.dialogEvaluationSystemCustomTo.text.isEmpty()) {

            dialogBinding.dialogEvaluationSystemCustomTo.error = dialogBinding.dialogEvaluationSystemCustomTo.context.getString(R.string.insert)
            dialogBinding.dialogEvaluationSystemCustomTo.requestFocus()

        } else if (dialogBinding.dialogEvaluationSystemCustomFrom.text.toString().toInt() == dialogBinding.dialogEvaluationSystemCustomTo.text.toString().toInt()) {

            dialogBinding.dialogEvaluationSystemCustomTo.error = dialogBinding.dialogEvaluationSystemCustomTo.context.getString(R.string.evaluation_system_error_values_same)
            dialogBinding.dialogEvaluationSystemCustomTo.requestFocus()

        } else {

                // Reached only when both fields are filled and differ. Both texts are parsed again
                // to build the new system.
                val system = ObjEvaluationSystem(
                    dialogBinding.dialogEvaluationSystemCustomFrom.text.toString().toInt(),
                    dialogBinding.dialogEvaluationSystemCustomTo.text.toString().toInt()
                )

                // In the welcome flow nothing is saved at this point: the system is handed to
                // ActivityWelcome and the next step replaces this screen. Otherwise it is saved,
                // checked and logged.
                if (frag.fromWelcome) {

                    (frag.main as ActivityWelcome).evaluationSystem = system
                    (frag.main as ActivityWelcome).util.replaceFragment(
                        WelcomePeriodsFragment(),
                        animate = true,
                        animIn = R.anim.slide_in,
                        animOut = R.anim.slide_out
                    )

                } else {

                    frag.main.appModel.repository.years.saveEvaluationSystem(system)
                    // check is the custom row's image passed in from showCustomDialog, so the mark
                    // moves to the custom row.
                    setCheckedImage(check)
                    frag.evaluationSystem = system
                    Log.i("FragESAdapter", "System selected: custom numeric, from: ${system.from} to: ${system.to}")
                    frag.analytics.logEvent("Evaluation_system", "Custom numeric, from: ${system.from} to: ${system.to}")
                    frag.analytics.logEvent("Evaluation_system Frag", "Custom numeric, from: ${system.from} to: ${system.to}")

                }

                // Runs in both branches, and only once validation has passed.
                dialog.dismiss()

        }

    }

    /**
     * A row with a system is a preset; a row without one opens the custom dialog, even in the
     * welcome flow.
     */
    private fun onItemClick(obj: FragEvaluationSystemObj, holder: EvaluationSystemViewHolder, view: View) {

        val system = obj.system

        if (system != null) {

            if (frag.fromWelcome) {

                (frag.main as ActivityWelcome).evaluationSystem = system
                (frag.main as ActivityWelcome).util.replaceFragment(
                    WelcomePeriodsFragment(),
                    animate = true,
                    animIn = R.anim.slide_in,
                    animOut = R.anim.slide_out
                )

            } else {

                // Tapping the preset that already equals frag.evaluationSystem shows nothing. Any
                // other preset asks for confirmation, and applySystem runs only on Yes.
                if (system != frag.evaluationSystem) {

                    val builder = AlertDialog.Builder(context)
                    builder.setTitle(builder.context.getString(R.string.evaluation_system_dialog_title))
                    builder.setMessage(builder.context.getString(R.string.evaluation_system_dialog_message))
                    builder.setIcon(R.drawable.ic_warning)
                    builder.setPositiveButton(android.R.string.yes) { di, i ->
                        confirmSystemChange(system,holder,di,i)
                    }
                    builder.setNegativeButton(android.R.string.no, null)
                    builder.show()

                }

            }

        } else {

            showCustomDialog(holder.check)

        }

    }

    private fun confirmSystemChange(system: ObjEvaluationSystem, holder: EvaluationSystemViewHolder, di: DialogInterface, i: Int) {

        // The row's own check image is passed on, so the mark lands on the tapped preset.
        applySystem(system,holder.check)

    }

    /**
     * Saves the system, makes it the fragment's current one, logs which kind it is, then moves the
     * check mark. The log branch is chosen by isNumeric first, then by nonNumericType 1 or 2. Any
     * other type logs nothing but is still saved and checked.
     */
    private fun applySystem(system: ObjEvaluationSystem, view: ImageView) {

        frag.main.appModel.repository.years.saveEvaluationSystem(system)
        frag.evaluationSystem = system

        if (system.isNumeric) {

            Log.i("FragESAdapter", "System selected: numeric, from: ${system.from} to: ${system.to}")
            frag.analytics.logEvent("Evaluation_system", "Numeric, from: ${system.from} to: ${system.to}")
            frag.analytics.logEvent("Evaluation_system Frag", "Numeric, from: ${system.from} to: ${system.to}")

        } else if (system.nonNumericType == 1) {

            Log.i("FragESAdapter", "System selected: Alphabetical")
            frag.analytics.logEvent("Evaluation_system", "Alphabetical")
            frag.analytics.logEvent("Evaluation_system Frag", "Alphabetical")

        } else if (system.nonNumericType == 2) {

            Log.i("FragESAdapter", "System selected: Numeric preselected 0-10 with +,-")
            frag.analytics.logEvent("Evaluation_system", "Numeric preselected 0-10 with +,-")
            frag.analytics.logEvent("Evaluation_system Frag", "Numeric preselected 0-10 with +,-")

        }

        setCheckedImage(view)

    }

    /**
     * Lint is silenced for the range title, which is built by joining strings.
     */
    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: EvaluationSystemViewHolder, i: Int) {

        val obj = list[i]
        // A null system marks the custom-values row.
        val system = obj.system

        if (system != null) {

            if (system.isNumeric) {

                holder.text.text = "${context.getString(R.string.from)} ${system.from} ${context.getString(R.string.to)} ${system.to}"
                holder.subtext.text = context.getString(R.string.evaluation_system_decimals_allowed)

            } else {

                // Only types 1 and 2 set a title. The subtitle is the same for every non-numeric
                // type.
                if (system.nonNumericType == 1) {

                    holder.text.text = context.getString(R.string.evaluation_system_alphabetical)

                } else if (system.nonNumericType == 2) {

                    holder.text.text = context.getString(R.string.evaluation_system_0_10_more_less)

                }

                holder.subtext.text = context.getString(R.string.evaluation_system_more_less_allowed)

            }

        } else {

            holder.text.text = context.getString(R.string.evaluation_system_custom_values)
            holder.subtext.text = context.getString(R.string.evaluation_system_decimals_allowed)

        }

        // Each bind first resets the image, because a recycled holder may still show the checked
        // drawable from another row.
        holder.check.setImageResource(R.drawable.unchecked)

        if (system == frag.evaluationSystem) {

            setCheckedImage(holder.check)

        }

        // The custom entry is checked when nothing else is checked and the saved system is complete
        if (system == null && checkedView == null) {

            // This depends on bind order. If the matching preset is bound after this row, its
            // setCheckedImage call moves the mark away from the custom row.
            if (!frag.evaluationSystem.isIncomplete) {
                setCheckedImage(holder.check)
            }

        }

        // The listener is set again on every bind so that it captures this row's obj and holder.
        holder.binding.root.setOnClickListener {
            onItemClick(obj,holder,it)
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): EvaluationSystemViewHolder {

        // Kept for the bind code and the dialogs; each new holder overwrites it.
        context = parent.context
        val binding = EvaluationSystemAdapterBinding.inflate(LayoutInflater.from(context), parent, false)

        return EvaluationSystemViewHolder(binding)

    }

    override fun getItemCount(): Int {
        return list.size
    }

    companion object {
    }
}
