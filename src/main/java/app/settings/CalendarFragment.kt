/*
 * Shows a scrollable month calendar and, under it, an agenda of the exams, homework and reminders
 * for one selected day. Picking a day by tap, through the Today menu item or via setSelectedDate
 * updates currentDate, redraws the old and new day cells, and calls updateList. updateList asks
 * the three repositories for that day, and each answer is merged by rebuildAgenda into
 * agendaItems, the list shared with AgendaAdapter. LiveData observers rerun the same refresh
 * whenever any source changes, and a background check per day cell decides whether its dot is
 * shown. Views are reached only through the binding, which exists between onCreateView and
 * onDestroyView.
 */
package app.settings

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.kizitonwose.calendarview.model.CalendarDay
import com.kizitonwose.calendarview.model.CalendarMonth
import com.kizitonwose.calendarview.model.DayOwner
import com.kizitonwose.calendarview.ui.DayBinder
import com.kizitonwose.calendarview.ui.MonthHeaderFooterBinder
import com.kizitonwose.calendarview.ui.ViewContainer
import com.kizitonwose.calendarview.utils.Size
import com.kizitonwose.calendarview.utils.next
import com.kizitonwose.calendarview.utils.previous
import com.kizitonwose.calendarview.utils.yearMonth
import com.brasafen.media.R
import app.adapters.AgendaAdapter
import app.databinding.CalendarFragmentBinding
import app.model.ExamItem
import app.model.HomeworkDetail
import app.model.ReminderItem
import app.model2.FragAgendaObj
import app.util.AnalyticsLogger
import com.brasafen.media.Main
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.YearMonth
import java.time.format.DateTimeFormatter

/**
 * The inherited main is assigned in onCreate, so every later callback relies on onCreate having
 * run first.
 */
class CalendarFragment : BaseFragment() {

    /**
     * Reading b while binding is null throws, which is why the asynchronous callbacks check
     * binding == null before touching views.
     */
    private var binding: CalendarFragmentBinding? = null
    private val b
        get() = binding!!

    /**
     * Each flag turns true once its source has answered, and rebuildAgenda keeps the loading bar
     * up until all three are true.
     */
    private var examsLoaded = false
    private var homeworkLoaded = false
    private var remindersLoaded = false

    /**
     * The same instance is handed to AgendaAdapter, so it is refilled in place and the adapter is
     * notified rather than replaced.
     */
    private val agendaItems = ArrayList<FragAgendaObj>()

    /**
     * The selected day starts as today; the highlight and all three queries read it.
     */
    private var currentDate: LocalDate = LocalDate.now()

    // One list per source
    private val exams = ArrayList<ExamItem>()
    private val homework = ArrayList<HomeworkDetail>()
    private val reminders = ArrayList<ReminderItem>()

    /**
     * Opening the add menu shows alphaLayout as an overlay, and tapping that overlay closes the
     * menu, whose toggle listener then hides the overlay again.
     */
    private fun bindFabListeners() {
        b.addMenu.setOnMenuToggleListener { state ->
            b.alphaLayout.visibility = if (state) View.VISIBLE else View.INVISIBLE
        }

        b.alphaLayout.setOnClickListener {
            b.addMenu.close(true)
        }
    }

    /**
     * scroll is true so the calendar jumps to today's month even if another month is on screen.
     */
    private fun selectToday() {
        val date = LocalDate.now()
        setSelectedDate(date, true)
        updateList()
    }

    /**
     * Observers are tied to viewLifecycleOwner, so they stop at onDestroyView and are registered
     * again with the next view.
     */
    private fun observeData() {
        val repository = main.appModel.repository

        repository.exams.examsLiveData.observe(viewLifecycleOwner) {
            // Rebinds every cell of the selected month so the dots reflect the new data; other
            // months refresh only when they are bound again.
            b.calendarView.notifyMonthChanged(currentDate.yearMonth)
            updateList()
        }
        repository.homework.homeworksLiveData.observe(viewLifecycleOwner) {
            b.calendarView.notifyMonthChanged(currentDate.yearMonth)
            updateList()
        }
        repository.reminders.allEvents.observe(viewLifecycleOwner) {
            b.calendarView.notifyMonthChanged(currentDate.yearMonth)
            updateList()
        }
    }

    /**
     * The stored value is read back in onCreateOptionsMenu to restore the check mark.
     */
    private fun toggleCurrentYearOnly(item: MenuItem) {
        item.isChecked = !item.isChecked
        main.appModel.repository.preferences.putBoolean("agenda_currentYearOnly", item.isChecked)
        updateList()
    }

    /**
     * The old date is notified as well because bind compares each cell with currentDate, so the
     * old cell loses its highlight and the new one gains it. For example, moving from day 5 to day
     * 12 redraws both cell 5 and cell 12.
     */
    private fun setSelectedDate(date: LocalDate, scroll: Boolean) {
        b.calendarView.notifyDateChanged(currentDate)
        currentDate = date
        b.calendarView.notifyDateChanged(currentDate)
        // Taps pass false, since a tapped day is already visible.
        if (scroll) b.calendarView.scrollToMonth(currentDate.yearMonth)
        updateList()
    }

    fun setAnalytics(analyticsLogger: AnalyticsLogger) {}

    /**
     * The list is rebuilt from scratch, in the order exams, homework, reminders, after every
     * single source answers, so partial results show as soon as any one arrives.
     */
    private fun rebuildAgenda() {
        agendaItems.clear()
        agendaItems.addAll(exams)
        agendaItems.addAll(homework)
        agendaItems.addAll(reminders)

        b.list.adapter?.notifyDataSetChanged()

        b.titleDate.text = getString(R.string.calendar_events_of, dateTime.formatDate(currentDate))

        if (agendaItems.isEmpty()) {
            b.emptyLayout.visibility = View.VISIBLE
        } else {
            b.emptyLayout.visibility = View.GONE
        }

        // Until each source has answered at least once, the events area stays hidden behind the
        // loading bar.
        if (examsLoaded && homeworkLoaded && remindersLoaded) {
            b.eventsContainer.visibility = View.VISIBLE
            b.loadingBar.visibility = View.GONE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast throws if the fragment is hosted by any activity other than Main.
        main = activity as Main
        main.supportActionBar?.title = getString(R.string.calendar)
    }

    /**
     * The preference is read asynchronously, so the check mark is set only when the answer
     * arrives; findItem with ?. skips a missing item.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.frag_calendar, menu)

        // Sets the menu check mark from the stored setting each time the menu is built.
        main.appModel.repository.preferences.getBooleanAsync("agenda_currentYearOnly", false) { currentYearOnly ->
            menu.findItem(R.id.frag_calendar_current_year_only)?.isChecked = currentYearOnly
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        setAnalytics(AnalyticsLogger(main,"FragCalendar"))

        // Without this the fragment gets no onCreateOptionsMenu or onOptionsItemSelected calls.
        setHasOptionsMenu(true)

        // attachToParent is false because the fragment manager attaches the returned root itself.
        binding = CalendarFragmentBinding.inflate(inflater, container, false)
        return b.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view hierarchy; b throws after this until the next onCreateView.
        binding = null
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.frag_calendar_current_year_only -> {
                // isChecked still holds the state before the toggle: turning the option on first
                // needs confirmation in a dialog, turning it off happens at once, and Cancel
                // leaves it unchanged.
                if (!item.isChecked) {
                    val builder = AlertDialog.Builder(main)
                    builder.setIcon(R.drawable.ic_warning)
                    builder.setTitle(R.string.frag_agenda_menu_current_year_only)
                    builder.setMessage(R.string.frag_agenda_current_year_only_desc)
                    builder.setPositiveButton(
                            android.R.string.yes
                    ) { _, _ ->
                        toggleCurrentYearOnly(item)
                    }
                    builder.setNegativeButton(android.R.string.cancel, null)
                    builder.show()
                } else toggleCurrentYearOnly(item)
            }
            R.id.frag_calendar_today -> selectToday()
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bindFabListeners()
        b.addExamButton.setOnClickListener { _ ->
            main.util.startActivityWithFragment("AddExam")
            b.addMenu.close(true)
        }
        b.addHomeworkButton.setOnClickListener { _ ->
            main.util.startActivityWithFragment("AddHomework")
            b.addMenu.close(true)
        }
        b.addReminderButton.setOnClickListener { _ ->
            main.util.startActivityWithFragment("AddReminder")
            b.addMenu.close(true)
        }

        // The adapter holds agendaItems by reference, and rebuildAgenda notifies it after each
        // refill.
        b.list.run {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(main)
            adapter = AgendaAdapter(this@CalendarFragment, agendaItems)
        }

        // The range runs ten years either side of the current month, 20 × 12 + 1 = 241 months in
        // all.
        val currentMonth = YearMonth.now()
        val startMonth = currentMonth.minusYears(10)
        val endMonth = currentMonth.plusYears(10)
        b.calendarView.setup(startMonth, endMonth, DayOfWeek.MONDAY)
        b.calendarView.scrollToMonth(YearMonth.now())

        val displayMetrics = DisplayMetrics()
        (requireContext().getSystemService(
                Context.WINDOW_SERVICE
        ) as WindowManager).defaultDisplay.getMetrics(
                displayMetrics
        )
        // Each cell takes one seventh of the screen width and three quarters of that as height; a
        // 1080 px wide screen gives 154 px by 115 px (115.5 truncated).
        val size = displayMetrics.widthPixels / 7

        b.calendarView.daySize = Size(size, (size * 0.75).toInt())

        b.calendarView.dayBinder = object : DayBinder<DayViewContainer> {
            // Called only when a new container is needed.
            override fun create(view: View) = DayViewContainer(view)

            // Called every time we need to reuse a container.
            override fun bind(container: DayViewContainer, day: CalendarDay) {
                // Stored so the click listener and the background dot check know which day this
                // recycled container shows right now.
                container.day = day
                container.dayText.text = day.date.dayOfMonth.toString()
                val date = LocalDate.of(
                        day.date.year,
                        day.date.monthValue,
                        day.day
                )
                // Checks on a background thread whether the day has any entries to show the dot
                // The answer is applied only if the recycled container still shows this day.
                if (day.owner == DayOwner.THIS_MONTH) Thread {
                    // The dot is hidden only when all three sources report nothing for the date; a
                    // single entry in any of them shows it. A new thread starts for each bind of a
                    // current-month day.
                    val repository = main.appModel.repository
                    if (repository.exams.hasNoExams(date) && repository.homework.hasNoHomeworks(date)
                            && repository.reminders.isDayFree(date)) {
                        main.runOnUiThread { if (container.day == day) container.dotView.visibility = View.GONE }
                    } else {
                        main.runOnUiThread { if (container.day == day) container.dotView.visibility = View.VISIBLE }
                    }
                }.start()

                // Days belonging to neighbouring months stay as blank cells: text and dot are
                // hidden and they get no highlight.
                if (day.owner == DayOwner.THIS_MONTH) {
                    container.dayText.visibility = View.VISIBLE
                    // The highlight depends on currentDate at bind time, so it changes only when
                    // setSelectedDate or an observer asks the calendar to rebind.
                    if (day.date == currentDate) {
                        container.dayText.setTextColor(Color.WHITE)
                        container.dayText.setBackgroundColor(
                                ContextCompat.getColor(
                                        main,
                                        R.color.colorAccent
                                )
                        )
                    } else {
                        container.dayText.setTextColor(Color.BLACK)
                        container.dayText.background = null
                    }
                } else {
                    container.dayText.visibility = View.GONE
                    container.dotView.visibility = View.GONE
                }
            }
        }

        b.calendarView.monthHeaderBinder = object : MonthHeaderFooterBinder<MonthViewContainer> {
            override fun create(view: View) = MonthViewContainer(view)

            @SuppressLint("DefaultLocale")
            override fun bind(container: MonthViewContainer, month: CalendarMonth) {
                // The pattern uses the default locale, and capitalize raises the first letter for
                // locales whose month names are lowercase.
                container.titleText.text = DateTimeFormatter.ofPattern("MMMM yyyy").format(
                        LocalDate.of(month.year, month.month, 1)
                ).capitalize()
            }
        }

        // Registered last because every observer callback calls notifyMonthChanged and updateList
        // on the calendar and list configured above.
        observeData()
    }

    /**
     * A container is created once per cell and reused for other days, so everything day-specific
     * is reset in bind.
     */
    inner class DayViewContainer(view: View) : ViewContainer(view) {
        /**
         * Set in bind before the cell is shown; a click before any bind would throw.
         */
        lateinit var day: CalendarDay
        val dayText: TextView = view.findViewById(R.id.calendarDayText)
        val dotView: View = view.findViewById(R.id.calendarDayDot)

        /**
         * Taps on neighbouring-month days are ignored, and a tap selects without scrolling.
         */
        init {
            view.setOnClickListener { _ ->
                if (day.owner == DayOwner.THIS_MONTH) setSelectedDate(day.date, false)
            }
        }
    }

    @SuppressLint("DefaultLocale")
    inner class MonthViewContainer(view: View) : ViewContainer(view) {
        val titleText: TextView = view.findViewById(R.id.calendar_month_header_text)
        private val previousButton: ImageView = view.findViewById(R.id.calendar_month_header_previous)
        private val nextButton: ImageView = view.findViewById(R.id.calendar_month_header_next)
        private val weekdaysContainer: LinearLayout = view.findViewById(R.id.calendar_month_header_weekdays_container)

        init {
            // The arrows move relative to the first visible month, not the month this header
            // belongs to, and do nothing when no month is visible.
            previousButton.setOnClickListener { _ ->
                b.calendarView.findFirstVisibleMonth()?.let {
                    b.calendarView.smoothScrollToMonth(it.yearMonth.previous)
                }
            }
            nextButton.setOnClickListener { _ ->
                b.calendarView.findFirstVisibleMonth()?.let {
                    b.calendarView.smoothScrollToMonth(it.yearMonth.next)
                }
            }
            // Formats seven consecutive dates with "EEE" so each weekday name appears once, then
            // gives every label width 0 and weight 1 so they split the row evenly over the seven
            // day columns.
            for (i in 7..13) {
                val tv = TextView(main)
                tv.text = DateTimeFormatter.ofPattern("EEE").format(
                        LocalDate.of(2019, 10, i)
                ).capitalize()
                tv.textSize = 14f
                tv.setTextColor(ContextCompat.getColor(main, R.color.colorAccent))
                tv.gravity = Gravity.CENTER
                tv.layoutParams = LinearLayout.LayoutParams(
                        0,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        1f
                )
                weekdaysContainer.addView(tv)
            }
        }
    }

    /**
     * Starts three independent asynchronous loads for currentDate; their answers may arrive in any
     * order.
     */
    override fun updateList(showPast: Boolean) {
        // Answers for a day that is no longer selected, or for a view that is gone, are dropped.
        val day = currentDate
        // If the user moves from day 5 to day 6 before day 5's results come in, day no longer
        // equals currentDate and those results are dropped.
        main.appModel.repository.exams.getExamsForDay(currentDate) {
            if (day != currentDate || binding == null) return@getExamsForDay
            exams.clear()
            exams.addAll(it)
            examsLoaded = true
            rebuildAgenda()
        }
        main.appModel.repository.homework.getHomeworksForDay(currentDate) {
            if (day != currentDate || binding == null) return@getHomeworksForDay
            homework.clear()
            homework.addAll(it)
            homeworkLoaded = true
            rebuildAgenda()
        }
        main.appModel.repository.reminders.loadDay(currentDate) {
            if (day != currentDate || binding == null) return@loadDay
            reminders.clear()
            reminders.addAll(it)
            remindersLoaded = true
            rebuildAgenda()
        }
    }
}
