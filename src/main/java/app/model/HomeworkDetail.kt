package app.model

import app.model2.FragAgendaObj

/**
 * A homework row of the agenda, with its subject and the name of its school year.
 */
class HomeworkDetail(
    val homework: Homework,
    val subjectObj: SubjectObjMediated,
    val schoolYear: String
) : FragAgendaObj(2, homework.date)
