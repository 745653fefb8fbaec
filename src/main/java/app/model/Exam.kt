package app.model

import java.time.LocalDate

/**
 * A row of the exams table: subjectId is the subject column.
 */
data class Exam(
    val id: Int = 0,
    var subjectId: Int,
    var type: String,
    var text: String?,
    var date: LocalDate,
    val year: Int
)
