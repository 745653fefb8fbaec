package app.model

import java.time.LocalDate

/**
 * A row of the reminders table.
 */
data class Reminder(
    val id: Int = 0,
    var text: String,
    var date: LocalDate,
    val year: Int
)
