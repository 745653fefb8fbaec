/*
 * Builds the form for creating or editing a subject with a name, an optional coefficient and a
 * weight switch. onCreate picks the title from hasEditId, onCreateView inflates the binding, and
 * in edit mode onViewCreated loads the subject asynchronously into the fields and into the subject
 * property. isValid rejects a blank name or one already in use by another subject. initialize then
 * adds a new subject, and onOptionSelected copies the fields into the loaded subject and updates
 * it.
 */
package app.grades

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.databinding.AddSubjectBinding
import app.model.Subject
import app.ui.FormFragment
import app.util.AnalyticsLogger
import com.brasafen.media.ActivityAdd
import com.brasafen.media.R

class AddSubjectFragment : FormFragment() {

    private var _binding: AddSubjectBinding? = null
    private val binding get() = _binding!!
    lateinit var mainActivity: ActivityAdd
    private lateinit var subject: Subject

    private fun showSubject(subject: Subject) {
        this.subject = subject
        binding.addSubjectName.setText(subject.name)
        binding.addSubjectUseWeight.isChecked = subject.useWeight
        // -1f marks a subject without a coefficient, so in that case the field stays empty.
        if (subject.coefficient != -1f) {
            binding.addSubjectCoefficient.setText(mainActivity.util.formatNumber(subject.coefficient))
        }
    }

    private fun showNameError() {
        binding.addSubjectName.error = getString(R.string.quadr_dialog_new_error)
        binding.addSubjectName.requestFocus()
    }

    private fun showDuplicateError() {
        binding.addSubjectName.error = getString(R.string.frag_quadr_subject_already_exists)
        binding.addSubjectName.requestFocus()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mainActivity = activity as ActivityAdd
        if (!hasEditId()) {
            mainActivity.supportActionBar?.setTitle(R.string.add_subject_title_new)
        } else {
            mainActivity.supportActionBar?.setTitle(R.string.add_subject_title_edit)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Here we inflate and return the layout
        mainActivity = activity as ActivityAdd
        AnalyticsLogger(mainActivity, "AddSubject")
        _binding = AddSubjectBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        super.onViewCreated(v, savedInstanceState)
        if (hasEditId()) {
            mainActivity.appModel.repository.subjects.loadSubjectAsync(getEditId()) { showSubject(it) }
        }
    }

    override fun initialize() {
        var coefficient: Float
        try {
            // Empty text or a value of zero both become -1f; "2.5" gives 2.5, and text that
            // toFloat cannot parse falls to the catch, which also yields -1f.
            coefficient = if (binding.addSubjectCoefficient.text.isNotEmpty() && binding.addSubjectCoefficient.text.toString()
                    .toFloat() != 0f
            ) binding.addSubjectCoefficient.text.toString().toFloat() else -1f
        } catch (e: NumberFormatException) {
            e.printStackTrace()
            coefficient = -1f
        }

        // The name is passed as typed here, without the trim applied on update.
        mainActivity.appModel.repository.subjects.addSubject(
            binding.addSubjectName.text.toString(),
            coefficient,
            binding.addSubjectUseWeight.isChecked
        )
    }

    override fun bindViews() {
        binding.addSubjectName.attachEditClick()
        binding.addSubjectUseWeight.attachSwitchClick()
        binding.addSubjectCoefficient.attachEditClick()
    }

    override fun onOptionSelected(option: Int) {
        var coefficient: Float
        try {
            // Same parsing as initialize: empty, zero or unparseable input all become the -1f
            // marker.
            coefficient = if (binding.addSubjectCoefficient.text.isNotEmpty() && binding.addSubjectCoefficient.text.toString()
                    .toFloat() != 0f
            ) binding.addSubjectCoefficient.text.toString().toFloat() else -1f
        } catch (e: NumberFormatException) {
            e.printStackTrace()
            coefficient = -1f
        }
        // Trims surrounding spaces, so "  Math " is saved as "Math".
        subject.name = binding.addSubjectName.text.toString().trim()
        subject.coefficient = coefficient
        subject.useWeight = binding.addSubjectUseWeight.isChecked
        mainActivity.appModel.repository.subjects.updateSubject(subject)
    }

    override fun isValid(): Boolean {
        // isBlank also rejects names made only of spaces.
        if (binding.addSubjectName.text.isBlank()) {
            mainActivity.runOnUiThread { this.showNameError() }
            return false
        }
        // In edit mode the subject's own id is excluded, so keeping its current name is not a
        // duplicate; reading subject before loadSubjectAsync has delivered it throws
        // UninitializedPropertyAccessException.
        val ignoreId = if (!hasEditId()) -1 else this.subject.id
        // Checks the untrimmed text, so it can differ from the trimmed name later saved by
        // onOptionSelected.
        if (mainActivity.appModel.repository.subjects.subjectExists(binding.addSubjectName.text.toString(), ignoreId)) {
            mainActivity.runOnUiThread { this.showDuplicateError() }
            return false
        }
        return true
    }
}
