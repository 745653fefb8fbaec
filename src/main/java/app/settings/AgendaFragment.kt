/*
 * Lists exams, homework and reminders in one RecyclerView, split into past and future rows, with a
 * date header above each day's entries. Three LiveData observers are set from onViewCreated. Each
 * reloads its kind's two lists from the repository and calls updateList, which merges the kinds
 * chosen by filterType, groups each side by date and rewrites the shared items list that
 * AgendaAdapter renders. The base onCreateView must run first, since main and dateTime come from
 * it, and the adapter is attached before the observers start, so every rebuild finds it.
 * binding.filters picks the kind, and a menu item stores a current-year-only preference.
 */
package app.settings

import android.app.AlertDialog
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapters.AgendaAdapter
import app.collections.DateMultimap
import app.databinding.FragAgendaBinding
import app.model.ExamItem
import app.model.HomeworkDetail
import app.model.ReminderItem
import app.model2.FragAgendaObj
import app.model2.FragAgendaObjDate
import app.model2.FragAgendaObjEmpty
import app.model2.FragAgendaObjToday
import app.util.AnalyticsLogger
import com.brasafen.media.R
import java.time.LocalDate

class AgendaFragment : BaseFragment() {

    /**
     * Rows shown by AgendaAdapter. The adapter holds this same list object, so updateList clears
     * and refills it in place and then notifies, rather than replacing it.
     */
    private val items = ArrayList<FragAgendaObj>()

    /**
     * Set in onCreateView. Every use goes through !!, so these calls are valid only while the view
     * exists.
     */
    private var binding: FragAgendaBinding? = null

    lateinit var analytics: AnalyticsLogger

    /**
     * 1 shows all kinds, 2 exams, 3 homework and 4 reminders, as set by onFilterSelected and read
     * by updateList.
     */
    private var filterType = 1
    /**
     * Only ever set to true, by updateList(true), so later calls with the default false keep past
     * rows visible.
     */
    private var pastShown = false

    /**
     * Per-kind snapshots from the repository. Each future/past pair is replaced together by its
     * observer callback, and updateList only copies from them and never modifies them.
     */
    private val futureExams = ArrayList<ExamItem>()
    private val pastExams = ArrayList<ExamItem>()
    private val futureHomework = ArrayList<HomeworkDetail>()
    private val pastHomework = ArrayList<HomeworkDetail>()
    private val futureReminders = ArrayList<ReminderItem>()
    private val pastReminders = ArrayList<ReminderItem>()

    companion object

    /**
     * Opening the floating menu shows the alpha overlay, and tapping that overlay closes the menu
     * again.
     */
    private fun initFabMenu() {
        binding!!.addMenu.setOnMenuToggleListener { isOpened ->
            onFabMenuToggled(isOpened)
        }
        binding!!.alpha.setOnClickListener { view ->
            onFabMenuClick(view)
        }
    }

    private fun onFabMenuClick(view: View) {
        // The overlay click makes the same addMenu.close(true) call as the add buttons do after
        // opening a screen.
        binding!!.addMenu.close(true)
    }

    /**
     * The overlay is visible only while the menu is open, so a tap outside the add buttons lands
     * on it and closes the menu.
     */
    private fun onFabMenuToggled(isOpened: Boolean) {
        if (isOpened) {
            binding!!.alpha.visibility = View.VISIBLE
        } else {
            binding!!.alpha.visibility = View.INVISIBLE
        }
    }

    private fun observeLists() {
        main.appModel.repository.exams.examsLiveData.observe(viewLifecycleOwner) { list ->
            onExamsChanged(list)
        }
        main.appModel.repository.homework.homeworksLiveData.observe(viewLifecycleOwner) { list ->
            onHomeworkChanged(list)
        }
        main.appModel.repository.reminders.allEvents.observe(viewLifecycleOwner) { list ->
            onRemindersChanged(list)
        }
    }

    private fun onExamsChanged(list: List<*>) {
        // The second load is requested only inside the first callback, so both lists are replaced
        // in one step and updateList never sees a new future list beside an old past list of the
        // same kind.
        main.appModel.repository.exams.loadList(false) { futureList ->
            main.appModel.repository.exams.loadList(true) { pastList ->

                futureExams.clear()
                pastExams.clear()
                futureExams.addAll(futureList)
                pastExams.addAll(pastList)
                // Until every observer has fired once, the other kinds' lists are still empty, so
                // early rebuilds show only the kinds loaded so far.
                updateList()
            }
        }
    }

    private fun onHomeworkChanged(list: List<*>) {
        // Same two-step reload as onExamsChanged, for homework.
        main.appModel.repository.homework.loadList(false) { futureList ->
            main.appModel.repository.homework.loadList(true) { pastList ->
                futureHomework.clear()
                pastHomework.clear()
                futureHomework.addAll(futureList)
                pastHomework.addAll(pastList)
                updateList()
            }
        }
    }

    private fun onRemindersChanged(list: List<*>) {
        // Same two-step reload as onExamsChanged, for reminders.
        main.appModel.repository.reminders.loadList(false) { futureList ->
            main.appModel.repository.reminders.loadList(true) { pastList ->
                futureReminders.clear()
                pastReminders.clear()
                futureReminders.addAll(futureList)
                pastReminders.addAll(pastList)
                updateList()
            }
        }
    }

    /**
     * Rewrites list in place into rows sorted by ascending date, with one FragAgendaObjDate header
     * before each date's entries. For example, entries dated 5 March, 1 March and 5 March become
     * five rows: header 1 March, its entry, header 5 March and its two entries. Entries whose date
     * is null are dropped, because the list is cleared and only grouped entries are put back.
     * updateList relies on this in-place change when it counts past.size after grouping.
     */
    private fun groupByDate(
        list: ArrayList<FragAgendaObj>
    ) {
        val newList = ArrayList<FragAgendaObj>()

        // Ottieni tutte le date univoche da tutti gli elementi
        val dateSet = HashSet<LocalDate>()
        val itemsMap = DateMultimap<LocalDate, FragAgendaObj>()

        for (item in list) {
            val date = item.date ?: continue

            dateSet.add(date)
            itemsMap.put(date, item)

            Log.i(
                "FragAgenda",
                dateTime.formatDate(date) + " " + item
            )
        }

        // Ordina le date
        val sortedDates = ArrayList(dateSet)
        // LocalDate sorts chronologically, and this order sets the order of the headers.
        sortedDates.sort()

        Log.i(
            "FragAgenda",
            "-----------"
        )

        // Costruisci la nuova lista con separatori
        for (date in sortedDates) {
            Log.i(
                "FragAgenda",
                dateTime.formatDate(date)
            )
            // This local items hides the fragment's items field, so rows here go only to newList.
            val items = itemsMap.get(date)
            newList.add(FragAgendaObjDate(date))
            if (items != null) {
                for (i in items.indices) {
                    Log.i(
                        "FragAgenda",
                        "- " + items[i].date?.let { dateTime.formatDate(it) } + " " + items[i]
                    )
                    newList.add(items[i])
                }
            }
        }

        Log.i("FragAgenda", ".................")
        Log.i("FragAgenda", ".................")

        // Sostituisci la lista originale con quella nuova
        list.clear()
        list.addAll(newList)
    }

    // -------------------
    // LIFECYCLE
    // -------------------

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // main is assigned by BaseFragment.onCreateView, which runs before onActivityCreated.
        super.onActivityCreated(savedInstanceState)

        val actionBar = main.supportActionBar
        if (actionBar != null) {
            actionBar.title = getString(R.string.main_drawer_agenda)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.frag_agenda, menu)

        // The check state is applied only when the asynchronous read calls back, and a missing
        // menu item is skipped.
        main.appModel.repository.preferences.getBooleanAsync("agenda_currentYearOnly", false) { checked ->
            val currentYearOnly = menu.findItem(R.id.frag_agenda_current_year_only)
            if (currentYearOnly != null) currentYearOnly.isChecked = checked
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // This call must come first: the base method assigns main and dateTime, which
        // AnalyticsLogger here and every later step use. Its null return is ignored.
        super.onCreateView(inflater, container, savedInstanceState)

        analytics = AnalyticsLogger(main, "FragAgenda")

        // Without this call, onCreateOptionsMenu and onOptionsItemSelected are not called for this
        // fragment.
        setHasOptionsMenu(true)

        binding =FragAgendaBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.frag_agenda_current_year_only -> {
                // The check state is read before any toggle. false means the option is being
                // turned on, which first asks for confirmation, while turning it off happens at
                // once.
                val checked = item.isChecked

                if (!checked) {
                    val builder = AlertDialog.Builder(main)
                    builder.setIcon(R.drawable.ic_warning)
                    builder.setTitle(R.string.frag_agenda_menu_current_year_only)
                    builder.setMessage(R.string.frag_agenda_current_year_only_desc)
                    builder.setPositiveButton(android.R.string.yes) { _, _ ->
                        toggleCurrentYearOnly(item)
                    }
                    builder.setNegativeButton(android.R.string.cancel, null)
                    builder.show()
                } else {
                    toggleCurrentYearOnly(item)
                }
            }
        }
        // The superclass result is returned whether or not the item was handled here.
        return super.onOptionsItemSelected(item)
    }

    private fun toggleCurrentYearOnly(item: MenuItem) {
        // The check mark is flipped first and the new state is stored after, so the saved value
        // matches what the menu shows.
        item.isChecked = !item.isChecked

        main.appModel.repository.preferences.putBoolean("agenda_currentYearOnly", item.isChecked)
        updateList()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // -------------------
        // UI SETUP
        // -------------------

        initFabMenu()

        binding!!.addExamButton.setOnClickListener { view ->
            onAddExamClick(view)
        }
        binding!!.addHomeworkButton.setOnClickListener { view ->
            onAddHomeworkClick(view)
        }
        binding!!.addReminderButton.setOnClickListener { view ->
            onAddReminderClick(view)
        }

        // -------------------
        // LISTE PRINCIPALI
        // -------------------

        val recyclerView = binding!!.list
        recyclerView.setHasFixedSize(true)

        val linearLayoutManager = LinearLayoutManager(main)
        recyclerView.layoutManager = linearLayoutManager

        // The adapter gets the same items object that updateList refills.
        val adapter = AgendaAdapter(this, items)
        recyclerView.adapter = adapter

        binding!!.filters.setOnNavigationItemSelectedListener { item ->
            onFilterSelected(item)
        }

        // -------------------
        // OBSERVERS
        // -------------------

        observeLists()
    }

    // -------------------
    // ACTIONS
    // -------------------

    private fun onAddReminderClick(view: View) {
        // The menu is closed once the screen has been started, so it is not left open behind it.
        main.util.startActivityWithFragment("AddReminder")

        binding!!.addMenu.close(true)
    }

    private fun onAddHomeworkClick(view: View) {
        main.util.startActivityWithFragment("AddHomework")

        binding!!.addMenu.close(true)
    }

    private fun onAddExamClick(view: View) {
        main.util.startActivityWithFragment("AddExam")

        binding!!.addMenu.close(true)
    }

    /**
     * Ids not listed here leave filterType unchanged but still rebuild the list. Returning true
     * marks the tapped item as selected.
     */
    private fun onFilterSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.frag_agenda_filters_all -> {
                filterType = 1
            }

            R.id.frag_agenda_filters_exam -> {
                filterType = 2
            }

            R.id.frag_agenda_filters_homework -> {
                filterType = 3
            }

            R.id.frag_agenda_filters_reminder -> {
                filterType = 4
            }
        }
        updateList()
        return true
    }

    override fun updateList(showPast: Boolean) {

        // Only a true argument changes pastShown, so the flag stays set once it is true.
        if (showPast) pastShown = true

        items.clear()

        // These lists are new on each call, so groupByDate never touches the per-kind snapshots.
        val past = ArrayList<FragAgendaObj>()
        val future = ArrayList<FragAgendaObj>()

        when (filterType) {

            1 -> {
                future.addAll(futureExams)
                past.addAll(pastExams)

                future.addAll(futureHomework)
                past.addAll(pastHomework)

                future.addAll(futureReminders)
                past.addAll(pastReminders)
            }

            2 -> {
                future.addAll(futureExams)
                past.addAll(pastExams)
            }

            3 -> {
                future.addAll(futureHomework)
                past.addAll(pastHomework)
            }

            4 -> {
                future.addAll(futureReminders)
                past.addAll(pastReminders)
            }
        }

        groupByDate(past)
        groupByDate(future)

        // Svolti passati
        if (!past.isEmpty()) {
            if (pastShown)
                items.addAll(past)
            // separatore ---oggi---
            if (pastShown)
                items.add(FragAgendaObjToday.instance)
            else
                items.add(FragAgendaObjEmpty.instance)
        }

        items.addAll(future)

        // items is empty only when both past and future are empty, because a non-empty past always
        // adds at least one row.
        if (items.isEmpty()) binding!!.fumetto.visibility = View.VISIBLE
        else binding!!.fumetto.visibility = View.GONE

        binding!!.list.adapter?.notifyDataSetChanged()
        val layoutManager = binding!!.list.layoutManager as LinearLayoutManager
        // Scrolls to the first future row, 200 px from the top: it follows the past rows and the
        // separator when they are shown (2 past dates holding 3 entries give row 6), the single
        // placeholder when they are collapsed (row 1), and is row 0 when there is no past.
        val firstFuture = if (past.isEmpty()) 0 else if (pastShown) past.size + 1 else 1
        layoutManager.scrollToPositionWithOffset(firstFuture, 200)

        // The loading view is hidden and the list shown after the first rebuild, and these lines
        // run again on each later one.
        binding!!.loading.visibility = View.GONE
        binding!!.list.visibility = View.VISIBLE
    }
}
