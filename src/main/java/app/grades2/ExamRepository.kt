/*
 * Reads and writes exams through the DAO, running each write and each enriched read on a new
 * background thread. Read results become items carrying the subject and a year name, which are
 * handed back through a Handler created on the calling thread. Because of that Handler, the
 * callback methods must be called from a thread that has a Looper. The stored preference
 * agenda_currentYearOnly decides whether day checks, lists and per-day lookups use the
 * current-year-only queries.
 */
package app.grades2

import android.os.Handler
import androidx.lifecycle.LiveData
import app.convert.DataAccess
import app.dao.ExamDao
import app.livedata.MergedLiveData
import app.model.Exam
import app.model.ExamItem
import com.brasafen.media.MyApp
import java.time.LocalDate

class ExamRepository(
    private val examDao: ExamDao,
    private val databaseHelper: DataAccess
) {

    // Attaches the subject and the year name to an exam
    private fun toExamWithSubject(exam: Exam): ExamItem {
        // Throws when no subject matches both the subject id and the exam's year, so any list
        // mapping that calls this fails on a single such exam.
        val subject = databaseHelper.subjects.findSubject(exam.subjectId, exam.year)
            ?: throw Exception("Exam with missing subject")

        // A missing year does not fail; the name falls back to the platform's unknown-name string.
        val yearName = databaseHelper.years.getYearById(exam.year)?.name
            ?: databaseHelper.context.getString(android.R.string.unknownName)

        return ExamItem(exam, subject, yearName)
    }

    /**
     * Each read of this property builds a new merged object from the DAO's live list plus the
     * preferences source, so callers should keep the returned instance.
     */
    val examsLiveData: LiveData<List<Exam>> get() {
        val merged = MergedLiveData(examDao.getAllLive())
        merged.addSource(databaseHelper.preferences.getPreferences())
        return merged.build()
    }

    /**
     * Runs on the caller's thread; the checked range starts at the given day and ends at the next
     * day.
     */
    fun hasNoExams(day: LocalDate): Boolean {
        return if (databaseHelper.preferences.getBoolean("agenda_currentYearOnly", false)) {
            examDao.countBetweenCurrentYearOnly(day, day.plusDays(1)) == 0
        } else {
            examDao.countBetween(day, day.plusDays(1)) == 0
        }
    }

    fun addExam(subjectId: Int, type: String, date: LocalDate, text: String) {
        // Each write starts its own thread and returns at once, so callers get no completion
        // signal and separate writes have no fixed order.
        Thread {
            // Id 0 is passed for the new row, and the year comes from MyApp.currentYear rather
            // than from the preferences.
            val exam = Exam(0, subjectId, type, text, date, MyApp.currentYear.id)
            examDao.insert(exam)
        }.start()
    }

    fun saveExam(obj: Exam) {
        Thread {
            examDao.update(obj)
        }.start()
    }

    fun deleteExam(obj: Exam) {
        Thread {
            examDao.delete(obj)
        }.start()
    }

    fun getExamItem(id: Int, onComplete: (ExamItem) -> Unit) {
        val handler = Handler()
        Thread {
            val exam = examDao.getById(id)
            // If no exam has this id, the thread throws here and onComplete is never called.
            val result = toExamWithSubject(exam!!)
            handler.post { onComplete(result) }
        }.start()
    }

    // Returns enriched list for past or future exams
    fun loadList(past: Boolean, onComplete: (List<ExamItem>) -> Unit) {
        val handler = Handler()
        Thread {
            // Today's date is taken in the system default zone when the thread runs.
            val day = LocalDate.now()
            val examList = if (past) {
                if (databaseHelper.preferences.getBoolean("agenda_currentYearOnly", false))
                    examDao.getPastListCurrentYearOnly(day)
                else
                    examDao.getPastList(day)
            } else {
                if (databaseHelper.preferences.getBoolean("agenda_currentYearOnly", false))
                    examDao.getFutureListCurrentYearOnly(day)
                else
                    examDao.getFutureList(day)
            }
            val list = examList.map { toExamWithSubject(it) }
            handler.post { onComplete(list) }
        }.start()
    }

    /**
     * Runs synchronously; with currentYearOnly set, the year id is read from the preferences at
     * call time.
     */
    fun queryExams(currentYearOnly: Boolean, fromDay: LocalDate, toDay: LocalDate): List<Exam> {
        return if (currentYearOnly) {
            examDao.getListInRange(fromDay, toDay, databaseHelper.preferences.getCurrentYear().id)
        } else {
            examDao.getListBetween(fromDay, toDay)
        }
    }

    private fun loadExamsWithSubjects(
        currentYearOnly: Boolean,
        fromDate: LocalDate,
        toDate: LocalDate
    ): List<ExamItem> {
        return queryExams(currentYearOnly, fromDate, toDate).map { toExamWithSubject(it) }
    }

    fun getExamsForDay(day: LocalDate, onComplete: (List<ExamItem>) -> Unit) {
        val handler = Handler()
        Thread {
            val currentYearOnly = databaseHelper.preferences.getBoolean("agenda_currentYearOnly", false)
            // The range is the given day up to the next day; the preference is read on the worker
            // thread just before the query.
            val result = loadExamsWithSubjects(currentYearOnly, day, day.plusDays(1))
            handler.post { onComplete(result) }
        }.start()
    }
}
