/*
 * Open base type holding an integer index and a nullable date.
 */
package app.model2

import java.time.LocalDate

open class FragAgendaObj(
    val index: Int,
    val date: LocalDate?,
) {

    companion object {
    }
}
