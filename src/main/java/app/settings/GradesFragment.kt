/*
 * Shows one subject's grades for the selected period and lets the user add grades, switch periods,
 * and edit or delete the subject. The subject id arrives in the arguments built by newFragment.
 * onViewCreated looks the subject up asynchronously, and only then does reload attach the adapter,
 * the subject dialog and the period button, and start loadGrades. loadGrades observes the grades
 * for Main.period. Each emission fetches the subject again on a worker thread, then updates the
 * list, the average and the add button on the UI thread. Main.period is static state shared with
 * other screens, and changing it here re-observes the grades.
 */
package app.settings

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.PopupMenu
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapters.GradeAdapter
import app.databinding.GradeSubjectDialogBinding
import app.databinding.GradesBinding
import app.model.Grade
import app.model.SubjectObjMediated
import app.util.AnalyticsLogger
import app.util.AppHelper
import app.util.DateFormatter
import app.util.GradeConverter
import com.brasafen.media.Main
import com.brasafen.media.MyApp
import com.brasafen.media.R

/**
 * Needs a host activity of type Main and an Int "subject" argument; newFragment supplies the
 * argument.
 */
class GradesFragment : Fragment() {
    /**
     * Set in onCreateView and cleared in onDestroyView, so it is non-null only while the view
     * exists.
     */
    private var binding: GradesBinding? = null
    /**
     * Cast from the host activity in onCreateView; any other host throws ClassCastException there.
     */
    lateinit var main: Main

    lateinit var util: AppHelper
    lateinit var dateTime: DateFormatter
    lateinit var gradeConversion: GradeConverter
    /**
     * The same list instance is handed to GradeAdapter in reload and refilled in place by
     * loadGrades, followed by notifyDataSetChanged.
     */
    private val gradesList = ArrayList<Grade>()
    /**
     * Stays -1 until onCreateView reads the argument, so it must not be used earlier.
     */
    private var subjectId = -1
    /** This screen's subject; each instance keeps its own. */
    lateinit var currentSubject: SubjectObjMediated
    /**
     * The LiveData currently observed, kept so its observers can be removed before a different
     * period is observed.
     */
    private var grades: LiveData<List<Grade>>? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Sets toolbar text
        main.supportActionBar?.title = getString(R.string.grades)

        // Runs after onCreateView has set binding, so requireBinding does not throw here.
        updatePeriodLabel()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Save main
        main = activity as Main

        // Set analytics screen
        AnalyticsLogger(main, "FragGrades")
        // Initializes utility classes
        util = AppHelper(main)
        dateTime = DateFormatter(main)
        gradeConversion = GradeConverter(main)
        // Gets current subject
        subjectId = arguments?.getInt("subject") ?: throw Exception("FragGrades: subject not passed")

        // Inflated without attaching; the fragment manager adds the returned root to the
        // container.
        binding = GradesBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding after the view is gone lets later callbacks detect this with a null
        // check.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val dividerItemDecoration = DividerItemDecoration(main, DividerItemDecoration.VERTICAL)

        // Inits recycler view
        requireBinding().list.run {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(main)
            addItemDecoration(dividerItemDecoration)
        }
        // Gets subject data
        main.appModel.repository.subjects.getMediatedAsync(subjectId, Main.period) {
            // A missing subject is treated as fatal rather than shown as an empty screen.
            currentSubject = it ?: throw Exception("Grade with missing subject")
            shownSubject = currentSubject
            // The lookup can finish after the view is destroyed; reload would then throw, so it is
            // skipped.
            if (binding?.list != null)
                reload()
        }
    }

    private fun reload() {
        // Applies adapter
        requireBinding().list.adapter = GradeAdapter(this, gradesList)

        // Sets listener to open the subject dialog
        requireBinding().averageBar.setOnClickListener {
            // Built fresh on each tap, so the name and average shown reflect currentSubject at
            // that moment.
            val dialog = Dialog(main, R.style.DialogTranslucent)

            // Dialog of subject
            val subBinding = GradeSubjectDialogBinding.inflate(LayoutInflater.from(main), null, false)

            dialog.setContentView(subBinding.root)
            dialog.show()

            // Subject name
            subBinding.subjectText.text = currentSubject.ori.name

            // Circle
            subBinding.gradeCircle.set(currentSubject.average)

            // Edit button
            subBinding.editButton.setOnClickListener {
                util.startEditActivity("AddSubject", currentSubject.ori.id)
                dialog.dismiss()
            }

            // Delete button
            subBinding.deleteButton.setOnClickListener {
                // Uses context rather than main, so a detached fragment would pass null to the
                // builder.
                val builder = AlertDialog.Builder(context)

                builder.setIcon(R.drawable.ic_warning)
                builder.setTitle(R.string.warning)
                builder.setMessage(getString(R.string.quadr_subject_delete,
                    currentSubject.ori.name))

                // The back stack is popped after deletion, so this screen does not outlive its
                // subject.
                builder.setPositiveButton(android.R.string.yes) { _, _ ->
                    // Deletes from database, with the subject's grades, off the main thread
                    main.appModel.repository.subjects.deleteSubject(currentSubject.ori)

                    // Goes back to the previous screen
                    parentFragmentManager.popBackStack()
                }

                builder.setNegativeButton(android.R.string.cancel, null)
                builder.show()

                // Closing the subject dialog right away leaves only the confirmation visible;
                // cancelling it returns to the grades list.
                dialog.dismiss()
            }

            // Close button
            subBinding.closeText.setOnClickListener { dialog.dismiss() }
        }

        // Gets grades when update
        loadGrades()

        //region Period editing
        setupPeriodButton()
        //endregion
    }

    /**
     * Throws NullPointerException before onCreateView or after onDestroyView, which is why
     * asynchronous callbacks check binding first.
     */
    private fun requireBinding(): GradesBinding {
        return binding!!
    }

    private fun updatePeriodLabel() {
        // Period 0 means all periods; otherwise, for example, period 2 gives the period string
        // followed by " 2".
        val label = if (Main.period == 0) {
            getString(R.string.period_all)
        } else {
            getString(R.string.period) + " " + Main.period
        }

        requireBinding().period.text = label
    }

    private fun setupPeriodButton() {
        requireBinding().bottomBar.setOnClickListener {
            // Menu item ids are the period numbers, so the click handler can store itemId directly
            // into Main.period.
            val popup = PopupMenu(main, it)

            popup.setOnMenuItemClickListener { menuItem ->
                Main.period = menuItem.itemId

                // The grades are observed again for the chosen period.
                grades?.removeObservers(viewLifecycleOwner)
                // Removing the old observers first keeps an earlier period's LiveData from
                // overwriting the list after the switch.
                loadGrades()

                updatePeriodLabel()

                // Choosing all periods (0) leaves the stored term number unchanged.
                if (Main.period > 0) {
                    main.appModel.repository.years.setTermNumber(Main.period)
                }

                false
            }

            // With 3 periods the menu shows "all" (id 0) followed by periods 1 to 3; with a single
            // period, "all" is left out and only period 1 appears.
            val periodCount = MyApp.currentYear.periodsQuantity
            if (periodCount > 1) {
                popup.menu.add(0, 0, 0, R.string.period_all)
            }
            for (i in 1..periodCount) {
                popup.menu.add(0, i, 0, "${getString(R.string.period)} $i")
            }

            popup.show()
        }
    }

    private fun loadGrades() {
        // Requires currentSubject, so this may only run after the subject lookup has completed.
        grades = main.appModel.repository.grades.getBySubject(Main.period, currentSubject.ori.id)
        // Bound to viewLifecycleOwner, so the observer is removed automatically when the view is
        // destroyed.
        grades!!.observe(viewLifecycleOwner) { newList ->
            if (newList != null) {
                // The subject is fetched again on each emission so that the displayed average
                // matches the new grade list.
                Thread {
                    // Null once the subject has been deleted from this screen, which then closes.
                    val subject = main.appModel.repository.subjects.getMediated(subjectId, Main.period) ?:
                    return@Thread

                    // Run on UI thread
                    main.runOnUiThread {
                        // The view may have been destroyed while the worker thread ran; touching
                        // it then would throw.
                        if (binding == null) return@runOnUiThread
                        currentSubject = subject
                        shownSubject = subject
                        gradesList.clear()
                        gradesList.addAll(newList)
                        requireBinding().list.adapter?.notifyDataSetChanged()
                        // The add button listener is replaced on each emission, so it always
                        // follows the current period.
                        if (Main.period > 0) {
                            requireBinding().addButton.setOnClickListener {
                                val bundle = Bundle()
                                bundle.putInt("period", Main.period)
                                util.startActivityWithFragment("AddGrade", bundle)
                            }
                        } else {
                            // When all periods are shown, the user picks a period from 1 to n
                            // first, so the bundle never carries 0.
                            requireBinding().addButton.setOnClickListener {
                                val popup = PopupMenu(main, it)

                                popup.setOnMenuItemClickListener { menuItem ->
                                    val bundle = Bundle()
                                    bundle.putInt("period", menuItem.itemId)
                                    util.startActivityWithFragment("AddGrade", bundle)

                                    false
                                }

                                val periodCount = MyApp.currentYear.periodsQuantity
                                for (i in 1..periodCount) {
                                    popup.menu.add(0, i, 0, "${getString(R.string.period)} $i")
                                }

                                popup.show()
                            }
                        }

                        // An empty list shows the fumetto view in place of rows.
                        if (gradesList.isEmpty())
                            requireBinding().fumetto.visibility = View.VISIBLE
                        else
                            requireBinding().fumetto.visibility = View.GONE

                        // Sets average
                        requireBinding().average.run {
                            set(currentSubject.average)
                        }
                        requireBinding().averageText.text = getString(R.string.average_of,
                            currentSubject.ori.name)

                        // Hides loading bar
                        requireBinding().loadingBar.visibility = View.GONE
                        // Shows recycler view
                        requireBinding().list.visibility = View.VISIBLE
                    }
                }.start()
            }
        }
    }

    companion object {
        /**
         * The subject of the grades screen shown last, read by the grade form in ActivityAdd.
         * Reading it before the first lookup finishes throws UninitializedPropertyAccessException.
         */
        private lateinit var shownSubject: SubjectObjMediated

        /**
         * Returns whichever instance most recently finished a subject lookup or grade reload, not
         * necessarily the visible one.
         */
        fun getSubjectsObj(): SubjectObjMediated = shownSubject

        fun newFragment(subjectId: Int): Fragment {
            val fragment = GradesFragment()
            val bundle = Bundle()
            // Stored under the key that onCreateView reads; an absent arguments bundle makes
            // onCreateView throw.
            bundle.putInt("subject", subjectId)
            fragment.arguments = bundle
            return fragment
        }
    }
}
