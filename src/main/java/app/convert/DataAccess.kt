/*
 * Builds one shared access point to the app's stored data. It opens the database, then creates one
 * repository per DAO, handing each its DAO and this object so a repository can reach the date
 * formatter, the database or another repository.
 */
package app.convert

import android.content.Context
import app.grades2.AgendaRepository
import app.grades2.ExamRepository
import app.grades2.GradesRepository
import app.grades2.HomeworkRepository
import app.grades2.PreferencesRepository
import app.grades2.YearsRepository
import app.grades2.SubjectRepository
import app.grades2.TimetableRepository
import app.grades2.VoteRepository
import app.util.DateFormatter
import com.brasafen.media.db.base.MainDb

class DataAccess(
    val context: Context
) {
    /**
     * Properties initialize top to bottom. Keep dateFormatter and database above the repositories.
     */
    val dateFormatter: DateFormatter = DateFormatter(context)
    val database: MainDb = MainDb.getInstance(context)
    /**
     * Each repository receives this object before construction ends, so a repository's constructor
     * must not read properties declared below it, since those are still null at that moment.
     */
    val subjects: SubjectRepository = SubjectRepository(database.subjectDao, this)
    val grades: GradesRepository = GradesRepository(database.gradeDao, this)
    val exams: ExamRepository = ExamRepository(database.examDao, this)
    val homework: HomeworkRepository = HomeworkRepository(database.homeworkDao, this)
    val reminders: AgendaRepository = AgendaRepository(database.reminderDao, this)
    val preferences: PreferencesRepository = PreferencesRepository(database.preferenceDao, this)
    val timetable: TimetableRepository = TimetableRepository(database.timetableDao, this)
    val gradeColors: VoteRepository = VoteRepository(database.gradeColorDao, this)
    val years: YearsRepository = YearsRepository(database.yearsDao, this)
}
