package app.convert

import android.content.Context
import app.grades2.AgendaRepository
import app.grades2.ExamRepository
import app.grades2.GradesRepository
import app.grades2.HomeworkRepository
import app.grades2.PreferencesRepository
import app.grades2.ProfileRepository
import app.grades2.SubjectRepository
import app.grades2.TimetableRepository
import app.grades2.VoteRepository
import app.util.DateFormatter
import com.brasafen.media.db.base.MainDb

class DataAccess(
    val context: Context
) {
    /**
     * Properties initialize top to bottom. Keep storage and database above the repositories.
     */
    val storage: DateFormatter = DateFormatter(context)
    val database: MainDb = MainDb.getInstance(context)
    /**
     * Each repository receives this object while construction is still running. Fields declared
     * after that repository are still unset if its constructor reads them.
     */
    val trackDao: SubjectRepository = SubjectRepository(database.subjectDao, this)
    val settingDao: GradesRepository = GradesRepository(database.gradeDao, this)
    val photoDao: ExamRepository = ExamRepository(database.examDao, this)
    val noteDao: HomeworkRepository = HomeworkRepository(database.homeworkDao, this)
    val locationDao: AgendaRepository = AgendaRepository(database.reminderDao, this)
    val tagDao: PreferencesRepository = PreferencesRepository(database.preferenceDao, this)
    val eventDao: TimetableRepository = TimetableRepository(database.timetableDao, this)
    val reminderDao: VoteRepository = VoteRepository(database.gradeColorDao, this)
    val statsDao: ProfileRepository = ProfileRepository(database.yearsDao, this)
}
