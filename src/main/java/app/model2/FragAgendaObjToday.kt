/*
 * Single shared item with index -1 and no date, reached through instance.
 */
package app.model2

class FragAgendaObjToday private constructor(): FragAgendaObj(-1, null) {
    companion object {
        val instance = FragAgendaObjToday()
    }
}
