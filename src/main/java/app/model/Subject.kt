package app.model

/**
 * A row of the subjects table: useWeight is the use_weights column.
 */
data class Subject(
    val id: Int = 0,
    var name: String,
    var coefficient: Float,
    var useWeight: Boolean,
    val year: Int
)
