// Stand-in for com.kizitonwose.calendarview.utils (CalendarView 1.x), not the real library: only
// the members the app calls.
package com.kizitonwose.calendarview.utils

import java.time.LocalDate
import java.time.YearMonth

/** Size of a day cell in pixels. */
data class Size(val width: Int, val height: Int)

val YearMonth.next: YearMonth get() = plusMonths(1)
val YearMonth.previous: YearMonth get() = minusMonths(1)
val LocalDate.yearMonth: YearMonth get() = YearMonth.from(this)
