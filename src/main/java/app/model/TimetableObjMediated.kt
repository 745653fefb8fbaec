/*
 * Pairs a timetable slot with the subject record it refers to.
 */
package app.model

data class TimetableObjMediated(
        val timetable: TimetableObj,
        val subjectObj: SubjectObjMediated
)
