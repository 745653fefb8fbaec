package app.model

import app.model2.FragAgendaObj

/**
 * An exam row of the agenda, with its subject and the name of its school year.
 */
class ExamItem(
    val exam: Exam,
    val subjectObj: SubjectObjMediated,
    val schoolYear: String
) : FragAgendaObj(1, exam.date)
