/*
 * Item for one specific day: it passes index 0 and a null base date, so equality, hashing and text
 * use only day.
 */
package app.model2

import java.time.LocalDate

class FragAgendaObjDate(val day: LocalDate): FragAgendaObj(0, null) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FragAgendaObjDate) return false

        if (day != other.day) return false

        return true
    }

    override fun hashCode(): Int {
        return day.hashCode()
    }

    override fun toString(): String {
        return "FragAgendaObjDate(date=${day})"
    }

}
