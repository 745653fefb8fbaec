/*
 * Shows the subjects for the selected period, an average bar, and menu actions for the evaluation
 * system, importing names and sorting. loadSubjects observes the repository for Main.period. Each
 * emitted list is sorted as a copy on a background thread. Then, on the UI thread, the shared
 * `subjects` list that the adapter holds is replaced and refreshList sets visibility and the
 * average. The period popup writes Main.period and asks the repository to refresh for that term.
 * onCreateView has to run first because it assigns main, util, analytics, subjectsSort and the
 * binding.
 */
package app.settings

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.PopupMenu
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.DividerItemDecoration
import app.adapters.SubjectAdapter
import app.databinding.FragSubjectsBinding
import app.model.SubjectObjMediated
import app.util.AnalyticsLogger
import app.util.AppHelper
import app.util.SortOrderManager
import com.brasafen.media.Main
import com.brasafen.media.MyApp
import com.brasafen.media.R

class SubjectsFragment : androidx.fragment.app.Fragment() {

    lateinit var main: Main
    lateinit var util: AppHelper
    /**
     * Nullable. getBinding() throws a NullPointerException when it is null, while refreshList
     * checks it and returns instead.
     */
    private var binding: FragSubjectsBinding? = null
    private lateinit var analytics: AnalyticsLogger
    private lateinit var subjectsSort: SortOrderManager


    /**
     * The same instance is handed to SubjectAdapter, so the adapter only sees new data when this
     * list is changed in place and notified. It is changed only on the UI thread.
     */
    private val subjects = ArrayList<SubjectObjMediated>()

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        main.supportActionBar
            ?.title = getString(R.string.subjects)
        // Calls getBinding(), which relies on onCreateView having already set the binding; the
        // fragment library calls onActivityCreated after it.
        updatePeriodLabel()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        main = activity as Main
        analytics = AnalyticsLogger(main, "FragSubjects")
        util = AppHelper(main)
        subjectsSort = SortOrderManager(main)
        // Without this call onCreateOptionsMenu is never invoked for this fragment.
        setHasOptionsMenu(true)

        binding = FragSubjectsBinding.inflate(inflater, container, false)
        return getBinding().root
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.frag_subjects, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.frag_subjects_change_evaluation_system ->
                util.replaceFragment(EvaluationSystemFragment(), true)

            R.id.frag_subjects_import -> {
                // The importable names are loaded here only to pick a dialog: an empty result
                // shows the notice, and otherwise showImportDialog loads the names again to list
                // them.
                main.appModel.repository.subjects.loadImportableNamesAsync { data ->
                    if (data.isEmpty()) {
                        showNothingToImport()
                    } else {
                        importSubjects()
                    }
                }
            }

            R.id.frag_subjects_sort -> showSortDialog()
        }

        // Every branch falls through to the superclass result instead of returning true itself.
        return super.onOptionsItemSelected(item)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val dividerItemDecoration = DividerItemDecoration(main, DividerItemDecoration.VERTICAL)

        getBinding().apply {
            list.setHasFixedSize(true)
            list.setLayoutManager(LinearLayoutManager(main))
            list.addItemDecoration(dividerItemDecoration)
            list.adapter = SubjectAdapter(this@SubjectsFragment, subjects)

            addButton.setOnClickListener { view ->
                onAddSubjectClick(view)
            }
        }

        setupPeriodButton()
        loadSubjects()
    }

    private fun getBinding(): FragSubjectsBinding = binding!!

    private fun applySubjects(newList: List<SubjectObjMediated>) {
        // Runs on a background thread, so a copy is sorted here and the list the adapter reads
        // is only changed on the UI thread.
        val sorted = ArrayList(newList)
        subjectsSort.sortList(sorted)
        main.runOnUiThread {
            subjects.clear()
            subjects.addAll(sorted)
            // The sorted copy feeds the adapter, while refreshList gets the unsorted input, which
            // it uses only for the average.
            refreshList(newList)
        }
    }

    private fun refreshList(newList: List<SubjectObjMediated>) {
        // If binding is null, nothing on screen is updated.
        val b = binding ?: return

        b.list.adapter?.notifyDataSetChanged()

        if (subjects.isEmpty()) {
            b.bottomBar.visibility = View.VISIBLE
            // INVISIBLE keeps the average bar's space in the layout, whereas GONE in the other
            // branch removes the bottom bar and fumetto entirely.
            b.averageBar.visibility = View.INVISIBLE
            // With no subjects, fumetto is shown only when there are importable names.
            main.appModel.repository.subjects.loadImportableNamesAsync { data ->
                if (data.isEmpty()) {
                    b.fumetto.visibility = View.GONE
                } else {
                    b.fumetto.visibility = View.VISIBLE
                }
            }
        } else {
            b.bottomBar.visibility = View.GONE
            b.fumetto.visibility = View.GONE
            b.averageBar.visibility = View.VISIBLE
        }

        main.appModel.repository.subjects.computeAverage(newList) { average ->
            b.averageGrade.set(average)
        }

        // The loading indicator is hidden and the list revealed on every refresh, including the
        // first one.
        b.loading.visibility = View.GONE
        b.list.visibility = View.VISIBLE
    }


    private fun onAddSubjectClick(view: View) {
        util.startActivityWithFragment("AddSubject")
    }

    private fun updatePeriodLabel() {
        val period = Main.period
        // Period 0 means all periods. Period 2 shows the R.string.period text, a space, then "2".
        val text = if (period == 0) {
            getString(R.string.period_all)
        } else {
            getString(R.string.period) + " " + period
        }
        getBinding().period.text = text
    }

    private fun importSubjects() {
        showImportDialog()
    }

    private fun showNothingToImport() {
        showNothingToImportDialog()
    }

    private fun showImportDialog() {
        analytics.logSelectContent("FragSubjects", "dialogImport")

        main.appModel.repository.subjects.loadImportableNamesAsync { data ->
            val builder = AlertDialog.Builder(activity)
            val dataItems = data.toTypedArray()
            // Holds the names in the order they are checked. Unchecking removes the first matching
            // entry.
            val selected = ArrayList<String>()

            // Passing null as the checked array starts every item unchecked.
            builder.setMultiChoiceItems(dataItems, null) { _, which, isChecked ->
                if (isChecked) {
                    selected.add(dataItems[which])
                } else {
                    selected.remove(dataItems[which])
                }
            }

            builder.setTitle(R.string.frag_quadr_import_years)
            builder.setPositiveButton(R.string.import_) { _, _ ->
                selected.forEach { subjectName ->
                    main.appModel.repository.subjects.addSubject(subjectName, -1f, false)
                }
            }
            builder.setNegativeButton(android.R.string.cancel, null)
            builder.show()
        }
    }

    private fun showNothingToImportDialog() {
        analytics.logSelectContent("FragSubjects", "dialogImportNothing")

        val builder = AlertDialog.Builder(activity)
        builder.setTitle(R.string.frag_quadr_import_years)
        builder.setMessage(R.string.frag_quadr_nothing_to_import)
        builder.setPositiveButton(android.R.string.ok, null)
        builder.show()
    }

    private fun showSortDialog() {
        val builder = AlertDialog.Builder(activity)
        builder.setTitle(getString(R.string.sort) + "...")
        // The dialog is built and shown only after the stored order is loaded, with that index
        // preselected. Picking an item saves and logs its index, then closes the dialog.
        subjectsSort.loadSortOrder { which ->
            builder.setSingleChoiceItems(subjectsSort.getSortMethods(), which) { dialog, index ->
                subjectsSort.saveSortOrder(index)
                analytics.logSelectContent("Materie Sort", subjectsSort.sortKeyFor(index))
                dialog.dismiss()
            }
            builder.show()
        }
    }

    private fun setupPeriodButton() {
        getBinding().averageBarContent.setOnClickListener { view ->
            showPeriodMenu(view)
        }
    }

    private fun showPeriodMenu(view: View) {
        val popupMenu = PopupMenu(main, view)
        popupMenu.setOnMenuItemClickListener { item: MenuItem -> onPeriodSelected(item) }

        val periodCount = MyApp.currentYear.periodsQuantity
        // "All" is offered only with more than one period. With periodCount 3 the items get ids 0, 1,
        // 2 and 3. With 0 the menu stays empty.
        if (periodCount > 1) {
            popupMenu.menu.add(Menu.NONE, 0, Menu.NONE, R.string.period_all)
        }
        for (i in 1..periodCount) {
            popupMenu.menu.add(
                Menu.NONE,
                i,
                Menu.NONE,
                getString(R.string.period) + " " + i
            )
        }
        popupMenu.show()
    }

    private fun onPeriodSelected(item: MenuItem): Boolean {
        // Item ids match period numbers, with 0 for all, so the id is stored directly as the
        // period.
        Main.period = item.itemId
        updatePeriodLabel()
        // setTermNumber is skipped for period 0, while the repository refresh below runs for every
        // choice.
        if (Main.period > 0) {
            main.appModel.repository.years.setTermNumber(Main.period)
        }
        main.appModel.repository.subjects.refreshForTerm(Main.period)
        // Returning false reports the click as not consumed to PopupMenu.
        return false
    }

    private fun loadSubjects() {
        main.appModel.repository.subjects
            .observeSubjectsForTerm(Main.period)
            .observe(viewLifecycleOwner) { list ->
                list?.let { onSubjectsLoaded(it) }
            }
    }

    // Sorting runs off the main thread; the list is redrawn on the UI thread afterwards.
    private fun onSubjectsLoaded(list: List<SubjectObjMediated>) {
        // Each emission starts its own thread.
        Thread {
            applySubjects(list)
        }.start()
    }

}
