// A small working replacement for the SpinnerDatePicker library (com.tsongkha.spinnerdatepicker),
// not the real library: a dialog with day, month and year spinners that hands the picked date
// (month from 0, as in Calendar) to its callback. Only the members the app calls.
package com.tsongkha.spinnerdatepicker

import android.app.AlertDialog
import android.content.Context
import android.view.ContextThemeWrapper
import android.widget.LinearLayout
import android.widget.NumberPicker
import java.text.DateFormatSymbols
import java.util.Calendar
import java.util.GregorianCalendar

/** Day, month and year spinners, kept between the minimum and maximum dates. */
class DatePicker(context: Context, showDay: Boolean, private val min: Calendar, private val max: Calendar) : LinearLayout(context) {
    val day = NumberPicker(context)
    val month = NumberPicker(context)
    val year = NumberPicker(context)

    init {
        month.displayedValues = DateFormatSymbols.getInstance().shortMonths.copyOf(12)
        month.minValue = 0
        month.maxValue = 11
        year.minValue = min.get(Calendar.YEAR)
        year.maxValue = max.get(Calendar.YEAR)
        if (showDay) addView(day)
        addView(month)
        addView(year)
        // Only the day count follows these changes. Months and days outside the minimum and
        // maximum dates stay selectable, which the library prevents.
        val onChange = NumberPicker.OnValueChangeListener { _, _, _ -> setDayRange() }
        month.setOnValueChangedListener(onChange)
        year.setOnValueChangedListener(onChange)
    }

    fun updateDate(y: Int, m: Int, d: Int) {
        val date = GregorianCalendar(y, m, d).apply { if (before(min)) time = min.time; if (after(max)) time = max.time }
        year.value = date.get(Calendar.YEAR)
        month.value = date.get(Calendar.MONTH)
        setDayRange()
        day.value = date.get(Calendar.DAY_OF_MONTH)
    }

    private fun setDayRange() {
        day.minValue = 1
        day.maxValue = GregorianCalendar(year.value, month.value, 1).getActualMaximum(Calendar.DAY_OF_MONTH)
    }
}

class DatePickerDialog(context: Context, val picker: DatePicker, listener: OnDateSetListener) : AlertDialog(context) {

    fun interface OnDateSetListener {
        fun onDateSet(view: DatePicker, year: Int, monthOfYear: Int, dayOfMonth: Int)
    }

    init {
        setView(picker)
        setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok)) { _, _ ->
            picker.clearFocus()
            listener.onDateSet(picker, picker.year.value, picker.month.value, picker.day.value)
        }
        setButton(BUTTON_NEGATIVE, context.getString(android.R.string.cancel)) { _, _ -> }
    }
}

class SpinnerDatePickerDialogBuilder {
    private lateinit var context: Context
    private lateinit var callback: DatePickerDialog.OnDateSetListener
    private var theme = 0
    private var showDay = true
    private val default = GregorianCalendar()
    private val min = GregorianCalendar(1900, 0, 1)
    private val max = GregorianCalendar(2100, 11, 31)

    fun context(context: Context) = apply { this.context = context }
    fun callback(callback: DatePickerDialog.OnDateSetListener) = apply { this.callback = callback }
    fun spinnerTheme(theme: Int) = apply { this.theme = theme }
    /**
     * Ignored, so no title shows; the library titles the dialog with the picked date.
     */
    fun showTitle(show: Boolean) = this
    fun showDaySpinner(show: Boolean) = apply { showDay = show }
    fun defaultDate(year: Int, month: Int, day: Int) = apply { default.set(year, month, day) }
    fun minDate(year: Int, month: Int, day: Int) = apply { min.set(year, month, day) }
    fun maxDate(year: Int, month: Int, day: Int) = apply { max.set(year, month, day) }

    fun build(): DatePickerDialog {
        val picker = DatePicker(if (theme == 0) context else ContextThemeWrapper(context, theme), showDay, min, max)
        picker.updateDate(default.get(Calendar.YEAR), default.get(Calendar.MONTH), default.get(Calendar.DAY_OF_MONTH))
        return DatePickerDialog(context, picker, callback)
    }
}
