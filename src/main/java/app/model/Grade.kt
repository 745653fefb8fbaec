package app.model

import java.time.LocalDate

/**
 * A row of the grades table: subjectId is the subject column, isVisible visible, gradeString
 * grade_raw and evaluationType non_numeric_type.
 */
data class Grade(
    val id: Int = 0,
    var grade: Float,
    var type: String,
    var date: LocalDate,
    val period: Int,
    val subjectId: Int,
    var isVisible: Boolean,
    var weight: Float,
    var gradeString: String?,
    var evaluationType: Int,
    var note: String?
)
