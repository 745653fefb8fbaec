/*
 * Lets the user map grade values to colours and choose a default colour, all stored through the
 * gradeColors repository on main.appModel. onViewCreated wires the default-colour button, the list
 * and the add button, then observes the repository's colour list so that each emission refills
 * gradeItems and redraws the list. The add dialog takes a grade, typed or picked from a menu, and
 * a colour from the picker. addGradeColor then asks the repository whether that grade already has
 * a colour before adding it. The options menu deletes all colours or restores the defaults after a
 * yes/no confirmation.
 */
package app.settings

import android.app.AlertDialog
import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapters.ColorConditionAdapter
import databinding.VoteColorsBinding
import app.model.GradeColor
import app.model2.ObjEvaluationSystem
import app.util.AnalyticsLogger
import app.util.GradeConverter
import app.util.YearState
import com.jaredrummler.android.colorpicker.ColorPickerDialog
import com.brasafen.media.Main
import com.brasafen.media.MyApp
import com.brasafen.media.R
import com.jaredrummler.android.colorpicker.ColorPickerDialogListener
import app.ui.ActionDialog

class VoteColorsFragment : Fragment() {
    /**
     * Set in onCreateView; the cast throws ClassCastException if the host activity is not a Main.
     */
    lateinit var main: Main
    private var _binding: VoteColorsBinding? = null
    lateinit var analytics: AnalyticsLogger
    lateinit var gradesConversion: GradeConverter
    private lateinit var evaluationSystem: ObjEvaluationSystem
    /**
     * Kept from onCreateView so the grade menu in the add dialog can be built with the same
     * parent.
     */
    private var container: ViewGroup? = null
    /**
     * Colour for the next new grade: showAddDialog resets it to red, and the picker overwrites it
     * when a colour is chosen for the dialog icon.
     */
    private var selectedColor = Color.RED
    /**
     * The adapter holds this same list instance, so updateColorList changes it in place rather
     * than replacing it.
     */
    private val gradeItems = ArrayList<GradeColor>()
    private val binding get() = _binding!!

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        main.supportActionBar?.title = getString(R.string.settings_vote_colors)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        main = activity as Main
        this.container = container
        analytics = AnalyticsLogger(main, "FragGradesColors")
        gradesConversion = GradeConverter(main)
        // Required for onCreateOptionsMenu and onOptionsItemSelected to be called for this
        // fragment.
        setHasOptionsMenu(true)
        // Read once per view; it decides whether the add dialog shows a text field or a grade
        // menu.
        evaluationSystem = YearState(MyApp.currentYear).toEvaluationSystem()
        _binding = VoteColorsBinding.inflate(inflater, container, false)
        val view = binding.root
        return view
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.frag_grades_colors, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.frag_vote_colors_remove ->
                AlertDialog.Builder(activity)
                        .apply {
                            setTitle(R.string.frag_vote_colors_delete_all)
                            setMessage(R.string.frag_vote_colors_delete_all_desc)
                            setPositiveButton(android.R.string.yes) { _, _ ->
                                analytics.logSelectContent("Vote Colors", "Delete all")
                                // Nothing here touches gradeItems; the list refreshes only through
                                // the observer set up in observeGradeColors.
                                main.appModel.repository.gradeColors.deleteAll()
                            }
                            setNegativeButton(android.R.string.no, null)
                            show()
                        }
            R.id.frag_vote_colors_reset ->
                AlertDialog.Builder(activity)
                        .apply {
                            setTitle(R.string.frag_vote_colors_restore_default)
                            setMessage(R.string.frag_vote_colors_restore_default_desc)
                            setPositiveButton(android.R.string.yes) { _, _ ->
                                analytics.logSelectContent("Vote Colors", "Default settings")
                                main.appModel.repository.gradeColors.resetDefaults()
                            }
                            setNegativeButton(android.R.string.no, null)
                            show()
                        }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Passing null sends the picked colour down the default-colour path of showColorPicker.
        binding.defaultColor.setOnClickListener { showColorPicker(null) }
        binding.list.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(main)
            adapter = ColorConditionAdapter(this@VoteColorsFragment, gradeItems)
        }
        binding.addButton.setOnClickListener { showAddDialog() }
        // Called after the adapter is attached, so the first emission already has an adapter to
        // notify.
        observeGradeColors()
    }

    fun observeGradeColors() {
        // Bound to viewLifecycleOwner, so updates stop when the view is destroyed, and each new
        // view registers its own observer.
        main.appModel.repository.gradeColors.getColorList().observe(viewLifecycleOwner) { colors ->
            updateColorList(colors)
        }
    }

    private fun updateColorList(colors: List<GradeColor>) {
        gradeItems.clear()
        gradeItems.addAll(colors)
        // Redraws every row; the default colour is not part of the list, so it is fetched
        // separately to tint the button.
        binding.list.adapter?.notifyDataSetChanged()
        main.appModel.repository.gradeColors.fetchDefaultColor { color -> binding.defaultColor.setColorFilter(color) }
    }

    private fun showAddDialog() {
        val dialog = Dialog(main, R.style.DialogTranslucent)
        selectedColor = Color.RED
        dialog.setContentView(R.layout.frag_grades_colors_dialog_add)

        val condition = dialog.findViewById<EditText>(R.id.frag_grades_colors_dialog_add_condition)
        val conditionSelection = dialog.findViewById<TextView>(R.id.frag_grades_colors_dialog_add_condition_selection)
        val colorIcon = dialog.findViewById<ImageView>(R.id.frag_grades_colors_dialog_add_color)
        val add = dialog.findViewById<ImageButton>(R.id.frag_grades_colors_dialog_add_confirm)

        dialog.show()
        // The input filter goes on the text field even when that field is hidden in favour of the
        // grade menu.
        gradesConversion.applyGradeInputFilter(condition)
        // Non-numeric type 2 picks the grade from a list instead of typing it
        if (!evaluationSystem.isNumeric) {
            if (evaluationSystem.nonNumericType == 2) {
                condition.visibility = View.GONE
                conditionSelection.visibility = View.VISIBLE
            } else {
                condition.visibility = View.VISIBLE
                conditionSelection.visibility = View.GONE
            }
        } else {
            condition.visibility = View.VISIBLE
            conditionSelection.visibility = View.GONE
        }

        // Each grade becomes a menu item. Picking one writes it into the hidden EditText
        // too, since the add button always reads condition.text.
        conditionSelection.setOnClickListener { v ->
            val actionDialog = ActionDialog(main, container)
            // reversed() shows numericGrades in the menu from last to first.
            val grades = GradeConverter.numericGrades.reversed()

            grades.forEach { grade ->
                actionDialog.addItem(grade, R.drawable.ic_baseline_import_export_24px, object : ActionDialog.ActionListener {
                    override fun onAction() {
                        condition.setText(grade)
                        // Also clears any error the add button left on the selection view.
                        setConditionText(conditionSelection, grade)
                    }
                })
            }

            actionDialog.setHeader(getString(R.string.select_grade))
            actionDialog.show()
        }

        colorIcon.setColorFilter(Color.RED)
        colorIcon.setOnClickListener { showColorPicker(colorIcon) }

        // For non-numeric type 2, an empty field means no grade was picked, and errors go on the
        // selection view, with an early return that skips the typed-input check. Every other
        // system must pass isValidGrade first.
        add.setOnClickListener {
            if (!evaluationSystem.isNumeric) {
                if (evaluationSystem.nonNumericType == 2) {
                    if (condition.text.isNotEmpty()) {
                        // The parsed grade is converted with toInt before it is used as the
                        // condition key.
                        addGradeColor(gradesConversion.parseGrade(condition.text.toString()).toInt(), selectedColor) { success ->
                            if (success) {
                                dialog.dismiss()
                            } else {
                                conditionSelection.error = getString(R.string.frag_vote_colors_condition_already_exists)
                            }
                        }
                    } else {
                        conditionSelection.error = getString(R.string.select_grade)
                    }
                    return@setOnClickListener
                }
            }
            if (gradesConversion.isValidGrade(condition.text.toString())) {
                addGradeColor(gradesConversion.parseGrade(condition.text.toString()).toInt(), selectedColor) { success ->
                    if (success) {
                        dialog.dismiss()
                    } else {
                        condition.error = getString(R.string.frag_vote_colors_condition_already_exists)
                    }
                }
            } else {
                condition.error = getString(R.string.voti_dialog_new_error)
            }
        }
    }

    /**
     * Besides setting the text, this turns it black and clears any error set by the add button.
     */
    fun setConditionText(tv: TextView, text: String) {
        tv.text = text
        tv.setTextColor(Color.BLACK)
        tv.error = null
    }

    private fun addGradeColor(condition: Int, color: Int, callback: (Boolean) -> Unit) {
        // The result arrives through the callback. Nothing is stored when a colour for this
        // condition already exists, and the caller gets false.
        main.appModel.repository.gradeColors.checkColorExists(condition) { exists ->
            if (!exists) {
                main.appModel.repository.gradeColors.addColor(GradeColor(condition = condition, color = color))
                analytics.logSelectContent("Vote Colors", "New from dialog")
                callback(true)
            } else {
                callback(false)
            }
        }
    }

    // Without an icon the picked colour becomes the default colour
    private fun showColorPicker(imageView: ImageView?) {
        // The picker opens only after the default colour has been fetched. For the default button
        // it starts from that colour, while for a new grade it always starts from red, even after
        // an earlier pick.
        main.appModel.repository.gradeColors.fetchDefaultColor { color ->
            val builder = ColorPickerDialog.newBuilder()
            builder.setColor(if (imageView != null) {
                Color.RED
            } else {
                color
            })
            val colorPickerDialog = builder.create()
            colorPickerDialog.setColorPickerDialogListener(object : ColorPickerDialogListener {
                override fun onColorSelected(dialogId: Int, color: Int) {
                    if (imageView == null) {
                        main.appModel.repository.gradeColors.setDefaultColor(color)
                        analytics.logSelectContent("Vote Colors", "Default color changed")
                        // The button is tinted at once instead of waiting for the repository to
                        // report the change.
                        binding.defaultColor.setColorFilter(color)
                    } else {
                        imageView.setColorFilter(color)
                        // Stored so the add button saves this colour with the grade.
                        selectedColor = color
                    }
                }

                override fun onDialogDismissed(dialogId: Int) {}
            })
            // Shown through parentFragmentManager under a fixed tag.
            colorPickerDialog.show(parentFragmentManager, "color-picker-dialog")
        }
    }
}
