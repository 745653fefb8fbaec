/*
 * Mirrors the exam repository for homework: inserts, updates and deletes go to the DAO on
 * fire-and-forget threads. Lookups run on a worker thread, attach the subject and a year name to
 * each homework, and post the result to onComplete through a Handler bound to the caller's Looper.
 * The agenda_currentYearOnly preference switches day checks, past or future lists and per-day
 * lists to the current-year-only DAO queries.
 */
package app.grades2

import android.os.Handler
import androidx.lifecycle.LiveData
import app.convert.DataAccess
import app.dao.HomeworkDao
import app.livedata.MergedLiveData
import app.model.Homework
import app.model.HomeworkDetail
import com.brasafen.media.MyApp
import java.time.LocalDate

class HomeworkRepository(
    private val homeworkDao: HomeworkDao,
    private val databaseHelper: DataAccess
) {

    /**
     * Needs a subject matching both the homework's subject id and its year; otherwise it throws
     * and the surrounding load never reaches its callback.
     */
    private fun toHomeworkWithSubject(homework: Homework): HomeworkDetail {
        val subject = databaseHelper.subjects.findSubject(homework.subjectId, homework.year)
            ?: throw Exception("Homework with missing subject")

        // An unknown year id still yields an item, named with the platform's unknown-name string.
        val yearName = databaseHelper.years.getYearById(homework.year)?.name
            ?: databaseHelper.context.getString(android.R.string.unknownName)

        return HomeworkDetail(homework, subject, yearName)
    }

    /**
     * The getter returns a freshly built merged object on every access, combining the DAO's live
     * list with the preferences source.
     */
    val homeworksLiveData: LiveData<List<Homework>> get() {
        val merged = MergedLiveData(homeworkDao.getAllLive())
        merged.addSource(databaseHelper.preferences.getPreferences())
        return merged.build()
    }

    /**
     * Synchronous count over the span from the given day to the following day; true only when that
     * count is zero.
     */
    fun hasNoHomeworks(day: LocalDate): Boolean {
        return if (databaseHelper.preferences.getBoolean("agenda_currentYearOnly", false)) {
            homeworkDao.countBetweenCurrentYearOnly(day, day.plusDays(1)) == 0
        } else {
            homeworkDao.countBetween(day, day.plusDays(1)) == 0
        }
    }

    fun addHomework(subjectId: Int, date: LocalDate, text: String) {
        // Returns before the insert happens, so a following read may not see the new row yet.
        Thread {
            // Id 0 is passed for the new row, the year comes from MyApp.currentYear, and the last
            // flag starts as false.
            val homework = Homework(0, subjectId, text, date, MyApp.currentYear.id, false)
            homeworkDao.insert(homework)
        }.start()
    }

    fun updateHomework(obj: Homework) {
        Thread {
            homeworkDao.update(obj)
        }.start()
    }

    fun deleteHomework(obj: Homework) {
        Thread {
            homeworkDao.delete(obj)
        }.start()
    }

    fun getHomeworkItem(id: Int, onComplete: (HomeworkDetail) -> Unit) {
        // Bound to the calling thread's Looper, which is where onComplete is later run.
        val handler = Handler()
        Thread {
            val homework = homeworkDao.getById(id)
            // Throws on the worker thread when the id has no row, and no callback follows.
            val result = toHomeworkWithSubject(homework!!)
            handler.post { onComplete(result) }
        }.start()
    }

    fun loadList(past: Boolean, onComplete: (List<HomeworkDetail>) -> Unit) {
        val handler = Handler()
        Thread {
            // Past or future is split around today's date in the system default zone, and the
            // preference then picks one of four DAO queries.
            val day = LocalDate.now()
            val homeworkList = if (past) {
                if (databaseHelper.preferences.getBoolean("agenda_currentYearOnly", false))
                    homeworkDao.getPastListCurrentYearOnly(day)
                else
                    homeworkDao.getPastList(day)
            } else {
                if (databaseHelper.preferences.getBoolean("agenda_currentYearOnly", false))
                    homeworkDao.getFutureListCurrentYearOnly(day)
                else
                    homeworkDao.getFutureList(day)
            }
            val list = homeworkList.map { toHomeworkWithSubject(it) }
            handler.post { onComplete(list) }
        }.start()
    }

    /**
     * Runs on the caller's thread; the current-year filter takes its id from the preferences, not
     * from MyApp.currentYear.
     */
    fun queryHomeworks(currentYearOnly: Boolean, fromDay: LocalDate, toDay: LocalDate): List<Homework> {
        return if (currentYearOnly) {
            homeworkDao.getListInRange(fromDay, toDay, databaseHelper.preferences.getCurrentYear().id)
        } else {
            homeworkDao.getListBetween(fromDay, toDay)
        }
    }

    private fun loadHomeworksWithSubjects(
        currentYearOnly: Boolean,
        fromDate: LocalDate,
        toDate: LocalDate
    ): List<HomeworkDetail> {
        return queryHomeworks(currentYearOnly, fromDate, toDate).map { toHomeworkWithSubject(it) }
    }

    fun getHomeworksForDay(day: LocalDate, onComplete: (List<HomeworkDetail>) -> Unit) {
        val handler = Handler()
        Thread {
            val currentYearOnly = databaseHelper.preferences.getBoolean("agenda_currentYearOnly", false)
            // Covers the given day up to the next day, using whichever of the two queries the
            // preference selects.
            val list = loadHomeworksWithSubjects(currentYearOnly, day, day.plusDays(1))
            handler.post { onComplete(list) }
        }.start()
    }
}
