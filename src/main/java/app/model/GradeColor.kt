package app.model

/**
 * A row of grades_colors: grades from condition upwards show in color.
 */
data class GradeColor(
    val id: Int = 0,
    val condition: Int,
    var color: Int
)
