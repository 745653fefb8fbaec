package app.util

import android.content.Context
import android.text.format.DateFormat
import com.brasafen.media.R
import java.time.DayOfWeek
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.util.GregorianCalendar

/**
 * Formats LocalDate as dd MMM yyyy, for example: 17 Feb 2023.
 * Or if isFixedLength is true, as EEEE dd MMM yyyy, for example: Friday 17 Feb 2023.
 */
class DateFormatter(private val context: Context) {

    fun formatDate(date: LocalDate, isFixedLength: Boolean = false): String {
        return if (isFixedLength) {
            date.format(DateTimeFormatter.ofPattern("EEEE dd MMM yyyy"))
        } else {
            date.format(DateTimeFormatter.ofPattern("dd MMM yyyy"))
        }
    }

    fun formatCalendarDate(calendar: GregorianCalendar?): String {
        val date = DateFormat.format("yyyy/MM/dd", calendar)
        return "$date"
    }

    /**
     * Pass a date in the past, in the future, or today,
     * and the message returned will already be localized
     * for example:
     * - 1 giorno fa
     * - Ieri
     * - Oggi
     * - Domani
     * - Tra 1 giorno
     * or messages in the other languages.
     */
    fun relativeDayLabel(date: LocalDate): CharSequence {
        val today = LocalDate.now()
        // Positive when date is after today, negative before; e.g. today 17 Feb and date 15 Feb
        // give -2. Both dates use the default time zone.
        val daysBetween = ChronoUnit.DAYS.between(today, date)

        return when {
            // The -7 case must come before "< -1", which would otherwise catch it; likewise 7 is
            // matched before the else branch.
            daysBetween == -7L -> context.getString(R.string.one_week_ago)
            daysBetween < -1L -> context.getString(R.string.day_ago, -daysBetween)
            daysBetween == -1L -> context.getString(R.string.yesterday)
            daysBetween == 0L -> context.getString(R.string.today)
            daysBetween == 1L -> context.getString(R.string.tomorrow)
            daysBetween == 7L -> context.getString(R.string.one_week_in)
            else -> context.getString(R.string.day_in, daysBetween)
        }
    }

    fun formatMillis(millis: Long): String {
        // Epoch millis are converted in the device's default time zone, so the same value can show
        // a different day and hour on another device.
        val dateTime = LocalDateTime.ofInstant(Instant.ofEpochMilli(millis), ZoneId.systemDefault())
        return formatDateTime(dateTime)
    }

    /**
     * Formats LocalDateTime as:
     *  - dd MMM yyyy HH:mm if 24h format
     *  - dd MMM yyyy hh:mm AM/PM if 12h format
     * For example:
     * 18 Feb 2025 07:30
     */
    fun formatDateTime(dateTime: LocalDateTime) : String {
        return if (is24HourFormat()) {
            val pattern = DateTimeFormatter.ofPattern("dd MMM yyyy HH:mm")
            dateTime.format(pattern)
        } else {
            // hh runs 01-12 and a adds the marker, so 19:30 becomes 07:30 PM.
            val pattern = DateTimeFormatter.ofPattern("dd MMM yyyy hh:mm a")
            dateTime.format(pattern)
        }
    }

    /**
     * Formats LocalTime as:
     *  - HH:mm if 24h format
     *  - hh:mm AM/PM if 12h format
     * For example:
     * - 07:30
     * - 07:30 AM
     */
    fun formatTime(time: LocalTime) : String {
        return if (is24HourFormat()) {
            time.format(DateTimeFormatter.ofPattern("HH:mm"))
        } else {
            time.format(DateTimeFormatter.ofPattern("hh:mm a"))
        }
    }

    fun todayName(): String? {
        val today = LocalDate.now()
        // Returns lowercase English names regardless of locale.
        return when (today.dayOfWeek) {
            DayOfWeek.MONDAY -> "monday"
            DayOfWeek.TUESDAY -> "tuesday"
            DayOfWeek.WEDNESDAY -> "wednesday"
            DayOfWeek.THURSDAY -> "thursday"
            DayOfWeek.FRIDAY -> "friday"
            DayOfWeek.SATURDAY -> "saturday"
            DayOfWeek.SUNDAY -> "sunday"
            else -> null
        }
    }

    fun is24HourFormat() : Boolean {
        // Read on every call, so formatting follows changes to the device's 12/24-hour setting.
        return DateFormat.is24HourFormat(context)
    }
}
