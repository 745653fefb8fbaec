/*
 * Bundles a subject with its average, its last oral test and last grade dates, and whether a
 * coefficient is set.
 */
package app.model

import java.time.LocalDate

data class SubjectObjMediated(
    val ori : Subject,
    val average : Float,
    val lastOralTest : LocalDate?,
    val lastOralTestStr : String,
    val lastGrade : LocalDate?,
    val isCoefficientSet : Boolean
)
