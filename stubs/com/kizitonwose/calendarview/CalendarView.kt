// Stand-in for com.kizitonwose.calendarview.CalendarView (CalendarView 1.x), not the real library:
// a one-month grid. The month header and the day cells are inflated from the layouts named by the
// cv_monthHeaderResource and cv_dayViewResource attributes, and the binders bind them.
package com.kizitonwose.calendarview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.kizitonwose.calendarview.model.CalendarDay
import com.kizitonwose.calendarview.model.CalendarMonth
import com.kizitonwose.calendarview.model.DayOwner
import com.kizitonwose.calendarview.ui.DayBinder
import com.kizitonwose.calendarview.ui.MonthHeaderFooterBinder
import com.kizitonwose.calendarview.ui.ViewContainer
import com.kizitonwose.calendarview.utils.Size
import com.kizitonwose.calendarview.utils.yearMonth
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.YearMonth

class CalendarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private val dayViewResource = layoutAttr(attrs, "cv_dayViewResource")
    private val monthHeaderResource = layoutAttr(attrs, "cv_monthHeaderResource")

    private var startMonth: YearMonth? = null
    private var endMonth: YearMonth? = null
    private var firstDayOfWeek = DayOfWeek.MONDAY
    private var month: CalendarMonth? = null

    private var header: ViewContainer? = null
    private val rows = ArrayList<LinearLayout>()
    private val cells = ArrayList<ViewContainer>()
    private val boundDays = ArrayList<CalendarDay?>()

    var dayBinder: DayBinder<*>? = null
        set(value) {
            field = value
            rows.forEach { removeView(it) }
            rows.clear(); cells.clear(); boundDays.clear()
            render()
        }

    var monthHeaderBinder: MonthHeaderFooterBinder<*>? = null
        set(value) {
            field = value
            header?.let { removeView(it.view) }
            header = null
            render()
        }

    /** Width and height of each day cell; zero or less keeps the default (equal columns). */
    var daySize: Size = Size(0, 0)
        set(value) {
            field = value
            render()
        }

    init {
        orientation = VERTICAL
    }

    fun setup(startMonth: YearMonth, endMonth: YearMonth, firstDayOfWeek: DayOfWeek) {
        this.startMonth = startMonth
        this.endMonth = endMonth
        this.firstDayOfWeek = firstDayOfWeek
        month = monthOf(startMonth)
        render()
    }

    fun scrollToMonth(month: YearMonth) {
        val start = startMonth ?: return
        val end = endMonth ?: return
        if (month < start || month > end) return
        this.month = monthOf(month)
        render()
    }

    /**
     * Jumps at once, where the library animates the scroll.
     */
    fun smoothScrollToMonth(month: YearMonth) = scrollToMonth(month)

    fun findFirstVisibleMonth(): CalendarMonth? = month

    /** Binds the day again after the caller returns, once the caller's state is settled. */
    fun notifyDateChanged(date: LocalDate) {
        post { boundDays.forEachIndexed { i, day -> if (day?.date == date) bindDay(i, day) } }
    }

    fun notifyDayChanged(day: CalendarDay) = notifyDateChanged(day.date)

    fun notifyMonthChanged(month: YearMonth) {
        if (this.month?.yearMonth == month) render()
    }

    private fun monthOf(yearMonth: YearMonth): CalendarMonth {
        var first = yearMonth.atDay(1)
        while (first.dayOfWeek != firstDayOfWeek) first = first.minusDays(1)
        val weeks = ArrayList<List<CalendarDay>>()
        while (!first.isAfter(yearMonth.atEndOfMonth())) {
            weeks.add((0L..6L).map { i ->
                val date = first.plusDays(i)
                val owner = when {
                    date.yearMonth < yearMonth -> DayOwner.PREVIOUS_MONTH
                    date.yearMonth > yearMonth -> DayOwner.NEXT_MONTH
                    else -> DayOwner.THIS_MONTH
                }
                CalendarDay(date, owner)
            })
            first = first.plusWeeks(1)
        }
        return CalendarMonth(yearMonth, weeks)
    }

    @Suppress("UNCHECKED_CAST")
    private fun render() {
        val month = month ?: return
        val headerBinder = monthHeaderBinder as MonthHeaderFooterBinder<ViewContainer>?
        if (headerBinder != null && monthHeaderResource != 0) {
            val container = header ?: headerBinder.create(inflate(monthHeaderResource, this)).also {
                addView(it.view, 0)
                header = it
            }
            headerBinder.bind(container, month)
        }
        val binder = dayBinder as DayBinder<ViewContainer>? ?: return
        if (dayViewResource == 0) return
        while (rows.size < month.weekDays.size) {
            val row = LinearLayout(context)
            repeat(7) {
                val view = inflate(dayViewResource, row)
                row.addView(view)
                cells.add(binder.create(view))
                boundDays.add(null)
            }
            rows.add(row)
            addView(row, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
        rows.forEachIndexed { i, row -> row.visibility = if (i < month.weekDays.size) View.VISIBLE else View.GONE }
        val days = month.weekDays.flatten()
        days.forEachIndexed { i, day -> bindDay(i, day) }
        for (i in days.size until boundDays.size) boundDays[i] = null
    }

    @Suppress("UNCHECKED_CAST")
    private fun bindDay(index: Int, day: CalendarDay) {
        val binder = dayBinder as DayBinder<ViewContainer>? ?: return
        val view = cells[index].view
        // By default cells share the width equally and wrap their height; the library's default
        // makes them square.
        view.layoutParams = if (daySize.width > 0 && daySize.height > 0) LayoutParams(daySize.width, daySize.height)
            else LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)
        boundDays[index] = day
        binder.bind(cells[index], day)
    }

    private fun inflate(layout: Int, parent: ViewGroup): View =
        LayoutInflater.from(context).inflate(layout, parent, false)

    private companion object {
        /** Reads a layout reference by attribute name, whatever namespace the layout used. */
        fun layoutAttr(attrs: AttributeSet?, name: String): Int {
            if (attrs == null) return 0
            for (i in 0 until attrs.attributeCount) {
                if (attrs.getAttributeName(i) == name) return attrs.getAttributeResourceValue(i, 0)
            }
            return 0
        }
    }
}
