/*
 * Reads and writes grades through GradeDao and computes per-subject averages and date labels from
 * them. Inserts, updates and deletes each start their own thread and return at once, while the
 * average, list and date methods block the caller. getBySubject builds a merged LiveData that the
 * repository keeps, and refresh later swaps its grade source using the term from that call, so
 * getBySubject must run first.
 */
package app.grades2

import android.os.Handler
import androidx.lifecycle.LiveData
import app.convert.DataAccess
import app.dao.GradeDao
import app.livedata.MergedLiveData
import app.model.Grade
import app.model.Subject
import com.brasafen.media.MyApp
import com.brasafen.media.R
import java.time.LocalDate

class GradesRepository(
    private val db: GradeDao,
    private val dbHelper: DataAccess
) {

    /**
     * Stays -1 until getBySubject runs; refresh reuses the term last passed to getBySubject.
     */
    private var term = -1
    /**
     * Assigned in getBySubject; calling refresh before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var data: MergedLiveData<List<Grade>>

    /**
     * Each write runs on a new thread, so two calls in a row may reach the database in either
     * order, and the caller learns nothing of success or failure.
     */
    fun addGrade(gradesObj: Grade) = Thread { runInsertGrade(gradesObj) }.start()
    private fun runInsertGrade(gradesObj: Grade) = db.insert(gradesObj)
    fun getSubjectAverage(subject: Subject, term: Int): Float {
        // A subject with no grades for the term yields -1 before any averaging, the value that
        // computeAverage skips as no average.
        if (dbHelper.subjects.isSubjectEmpty(subject.id, term)) return -1f
        return if (subject.useWeight) {
            var totalValue = 0f
            var totalWeight = 0f
            getGrades(subject.id, term).forEach {
                if (it.isVisible) {
                    val gradeValue = it.grade
                    var gradeWeight = it.weight
                    // A weight of -1 counts as 1; for example, grades 8 with weight 2 and 6 with
                    // weight -1 give (16 + 6) / (2 + 1) = 7.33.
                    if (gradeWeight == -1f) {
                        gradeWeight = 1f
                    }
                    val value = gradeValue * gradeWeight
                    totalValue += value
                    if (value != 0f) totalWeight += gradeWeight
                }
            }
            // Returns -1 (no average) rather than dividing by zero when no enabled grade contributed.
            if (totalWeight != 0f) totalValue / totalWeight else -1f
        } else {
            // A term above 0 selects that term; otherwise every term is used.
            db.averageValue(subject.id, term)
        }
    }

    fun deleteGrade(obj: Grade) = Thread { runDeleteGrade(obj) }.start()
    private fun runDeleteGrade(obj: Grade) = db.delete(obj)
    fun updateGrade(gradesObj: Grade) = Thread { runUpdateGrade(gradesObj) }.start()
    private fun runUpdateGrade(gradesObj: Grade) = db.update(gradesObj)

    /**
     * A term of 0 or below reads the subject's grades over the whole current year instead of one
     * period.
     */
    fun getGrades(subjectId: Int, term: Int): List<Grade> {
        return if (term > 0) db.getListForPeriod(subjectId, term)
        else db.getListInYear(subjectId, MyApp.application().currentYearId)
    }

    /** Loads a single grade in the background and delivers it on the calling thread */
    fun getGradeAsync(id: Int, onComplete: (Grade) -> Unit) {
        // The no-argument Handler binds to the calling thread's Looper, so this must be called
        // from a thread that has one, such as the main thread.
        val handler = Handler()
        Thread { loadGradeInBackground(id, handler, onComplete) }.start()
    }

    private fun loadGradeInBackground(id: Int, handler: Handler, onComplete: (Grade) -> Unit) {
        // If no grade has this id, the !! throws on the worker thread and onComplete is never
        // called.
        val grade = db.getById(id)!!
        handler.post { deliverGrade(onComplete, grade) }
    }

    private fun deliverGrade(onComplete: (Grade) -> Unit, grade: Grade) {
        onComplete(grade)
    }

    /** Observe grades for a subject/term, re-emitting when the subjects change */
    fun getBySubject(term: Int, subjectId: Int): LiveData<List<Grade>> {
        this.term = term
        // Each call replaces the kept LiveData, so refresh only affects the one most recently
        // returned.
        data = MergedLiveData(gradesSource(subjectId, term))
        data.addSource(dbHelper.subjects.allSubjectsLive())
        return data.asLiveData()
    }

    private fun gradesSource(subjectId: Int, term: Int): LiveData<List<Grade>> {
        // A subjectId of 0 or below loads the grades of all subjects in the current year for the
        // term.
        return if (subjectId > 0) {
            db.getLiveListForPeriod(subjectId, term)
        } else {
            db.getLiveForPeriod(MyApp.application().currentYearId, term)
        }
    }

    fun getStartDate(subjectId: Int, term: Int): LocalDate? = db.getEarliestDate(subjectId, term)
    fun getEndDate(subjectId: Int, term: Int): LocalDate? = db.getLatestDate(subjectId, term)
    fun getDateText(subjectId: Int, term: Int): String {
        val unavailable = dbHelper.context.getString(R.string.db_materie_unavailable)
        val date = getEndDate(subjectId, term)
        // Shows the latest grade date, or the unavailable text from resources when the subject has
        // no dated grade.
        return if (date != null) dbHelper.dateFormatter.formatDate(date) else unavailable
    }
    /** Refresh grades source when subject changes */
    fun refresh(subject: Int) {
        data.setSource(gradesSource(subject, term))
    }
}
