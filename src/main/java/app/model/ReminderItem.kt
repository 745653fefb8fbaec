package app.model

import app.model2.FragAgendaObj

/**
 * A reminder row of the agenda, with the name of its school year.
 */
class ReminderItem(
    val reminder: Reminder,
    val schoolYear: String
) : FragAgendaObj(3, reminder.date)
