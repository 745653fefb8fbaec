/*
 * Holds a weekly timetable slot: a subject id, a start and end time, a weekday and a year.
 */
package app.model

import java.time.LocalTime

data class TimetableObj(

    val id : Int = 0,

        var subject : Int,

        var hourFrom: LocalTime,

        var hourTo: LocalTime,
        var weekDay : String,
        val year: Int
)
