package app.convert

import android.util.Log
import androidx.room.TypeConverter
import java.time.LocalDate
import java.time.LocalTime

class Converters {
    companion object {
    }

    /**
     * Convert a [LocalDate] to a [String].
     *
     * @param localDate the date.
     * @return string representation of date in ISO format, or null for a null date.
     */
    @TypeConverter
    fun formatDate(localDate: LocalDate?): String? = localDate?.toString()

    /**
     * Convert a [LocalTime] to a [String].
     *
     * @param localTime the time.
     * @return string representation of time in ISO format.
     */
    @TypeConverter
    fun formatTime(localTime: LocalTime?): String? = localTime?.toString()


    /**
     * Convert a [String] to a [LocalDate].
     *
     * @param date the date string in ISO format.
     * @return the date, or today if the string is invalid.
     */
    @TypeConverter
    fun parseDate(date: String?): LocalDate? {
        return try {
            // A null string yields null without parsing. Only a non-null string that fails to
            // parse reaches the catch.
            date?.let { LocalDate.parse(it) }
        } catch (e: Exception) {
            Log.e("Converters", "stringToLocalDate: invalid date: $date")
            // Unparseable text falls back to today, so the result is non-null whenever the input
            // is.
            LocalDate.now()
        }
    }

    /**
     * Convert a [String] to a [LocalTime].
     *
     * @param time the time string in ISO format.
     * @return the time, or the current time if the string is invalid.
     */
    @TypeConverter
    fun parseTime(time: String?): LocalTime? {
        return try {
            time?.let { LocalTime.parse(it) }
        } catch (e: Exception) {
            Log.e("Converters", "stringToLocalTime: invalid time: $time")
            // Unparseable text becomes the current time, with the same rule as parseDate.
            LocalTime.now()
        }
    }
}
