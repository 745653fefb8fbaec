/*
 * Single shared item with index -2 and no date, reached through instance.
 */
package app.model2

class FragAgendaObjEmpty private constructor() : FragAgendaObj(-2, null) {
    companion object {
        val instance = FragAgendaObjEmpty()
    }
}
