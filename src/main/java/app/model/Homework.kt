package app.model

import java.time.LocalDate

/**
 * A row of the homework table: subjectId is the subject column, done the completed column.
 */
data class Homework(
    val id: Int = 0,
    var subjectId: Int,
    var text: String?,
    var date: LocalDate,
    val year: Int,
    var done: Boolean
)
