/*
 * Maps lowercase English weekday keys to display names read once from the weekdays string array
 * resource.
 */
package app.model2

import android.content.Context
import com.brasafen.media.R

class WeekdayNames(context: Context) {
    private val weekDays: Array<String>

    init {
        // The keys below read indices 0 to 6 in order from monday, so the array needs at least
        // seven entries or lookup throws.
        weekDays = context.resources.getStringArray(R.array.weekdays)
    }

    fun localizeWeekDay(weekDay: String): String {
        when (weekDay) {
            "monday" -> {
                return weekDays[0]
            }

            "tuesday" -> {
                return weekDays[1]
            }

            "wednesday" -> {
                return weekDays[2]
            }

            "thursday" -> {
                return weekDays[3]
            }

            "friday" -> {
                return weekDays[4]
            }

            "saturday" -> {
                return weekDays[5]
            }

            "sunday" -> {
                return weekDays[6]
            }

            else -> {
                // Any other key, including a capitalized one such as Monday, returns the literal
                // Error instead of throwing.
                return "Error"
            }
        }
    }

    companion object {
    }
}
