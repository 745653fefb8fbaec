package app.grades2

import android.os.Handler
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import app.convert.DataAccess
import app.dao.SubjectDao
import app.livedata.MergedLiveData
import app.model.Subject
import app.model.SubjectObjMediated
import com.brasafen.media.MyApp

class SubjectRepository(
    private val db: SubjectDao,
    private val dbHelper: DataAccess
) {

    /**
     * Read on worker threads by buildSubjectRows; set by observeSubjectsForTerm and
     * refreshForTerm.
     */
    private var term = -1
    private lateinit var data: MergedLiveData<List<Subject>>
    /**
     * Created when the repository is constructed, so getMediatedAsync delivers on the
     * constructing thread. The other async methods create a Handler per call and deliver on their
     * caller's thread.
     */
    private val handler = Handler()
    /** Builds the rows of one emission after another, so the newest list is posted last. */
    private val rowsBuilder = java.util.concurrent.Executors.newSingleThreadExecutor()

    private fun loadSubjectInBackground(
        subjectId: Int,
        handler: Handler,
        onComplete: (Subject) -> Unit
    ) {
        val subject = db.getById(subjectId)!!
        handler.post { deliverSubject(onComplete, subject) }
    }

    private fun deliverSubject(onComplete: (Subject) -> Unit, subject: Subject) {
        onComplete(subject)
    }

    private fun loadImportableNamesInBackground(handler: Handler, onComplete: (List<String>) -> Unit) {
        val names = getImportableNames()
        handler.post { deliverImportableNames(onComplete, names) }
    }

    private fun deliverImportableNames(
        onComplete: (List<String>) -> Unit,
        names: List<String>
    ) {
        onComplete(names)
    }

    private fun loadSubjectsInBackground(handler: Handler, onComplete: (List<Subject>) -> Unit) {
        val list = db.getAllInYear()
        handler.post { deliverSubjects(onComplete, list) }
    }

    private fun deliverSubjects(onComplete: (List<Subject>) -> Unit, list: List<Subject>) {
        onComplete(list)
    }

    /** Observe subjects (call computeAverage separately to get overall average) */
    fun observeSubjectsForTerm(term: Int): LiveData<List<SubjectObjMediated>> {
        this.term = term
        data = MergedLiveData(subjectsSource())
        // Emissions from the preferences source also rebuild the rows, so averages are recomputed
        // when settings change.
        data.addSource(dbHelper.preferences.getPreferences())
        val mediator = MediatorLiveData<List<SubjectObjMediated>>()

        mediator.addSource(data.asLiveData()) { subjects -> onSubjectsChanged(mediator, subjects) }
        return mediator
    }

    private fun onSubjectsChanged(
        mediator: MediatorLiveData<List<SubjectObjMediated>>,
        subjects: List<Subject>
    ) {
        // Each row runs several blocking queries, so building happens off the main thread for
        // every emission.
        rowsBuilder.execute { buildSubjectRows(subjects, mediator) }
    }

    private fun buildSubjectRows(
        subjects: List<Subject>,
        mediator: MediatorLiveData<List<SubjectObjMediated>>
    ) {
        val rows = ArrayList<SubjectObjMediated>()
        // Uses the term field as it stands at build time, which refreshForTerm may already have
        // changed.
        subjects.forEach { rows.add(buildSummary(it, term)) }
        mediator.postValue(rows)
    }

    private fun subjectsSource(): LiveData<List<Subject>> {
        return db.getAllInYearLive()
    }

    /** Per-subject status helper */
    fun getMediated(id: Int, term: Int): SubjectObjMediated? {
        val obj = getSubject(id)
        return if (obj != null) {
            buildSummary(obj, term)
        } else {
            null
        }
    }

    fun getMediatedAsync(id: Int, term: Int, onComplete: (SubjectObjMediated?) -> Unit) {
        Thread { loadSummaryInBackground(id, term, onComplete) }.start()
    }

    private fun loadSummaryInBackground(
        id: Int,
        term: Int,
        onComplete: (SubjectObjMediated?) -> Unit
    ) {
        val summary = getMediated(id, term)
        handler.post { deliverSummary(onComplete, summary) }
    }

    private fun deliverSummary(
        onComplete: (SubjectObjMediated?) -> Unit,
        summary: SubjectObjMediated?
    ) {
        onComplete(summary)
    }

    fun allSubjectsLive(): LiveData<List<Subject>> = db.getAllLive()

    private fun isCoefficientSet(): Boolean = db.isCoefficientSet() > 0
    fun isSubjectEmpty(subject: Int, term: Int): Boolean {
        return dbHelper.grades.getGrades(subject, term).isEmpty()
    }

    /**
     * Runs four blocking lookups; callers invoke it from worker threads.
     */
    private fun buildSummary(subject: Subject, term: Int): SubjectObjMediated {
        val avg = dbHelper.grades.getSubjectAverage(subject, term)
        val date = dbHelper.grades.getEndDate(subject.id, term)
        val latest = dbHelper.grades.getDateText(subject.id, term)
        return SubjectObjMediated(subject, avg, date, latest, date, isCoefficientSet())
    }

    /** Computes the weighted overall average in the background; -1 when no subject has an average */
    fun computeAverage(list: List<SubjectObjMediated>, onComplete: (Float) -> Unit) {
        val handler = Handler()
        Thread { computeAverageInBackground(list, handler, onComplete) }.start()
    }

    private fun computeAverageInBackground(
        list: List<SubjectObjMediated>,
        handler: Handler,
        onComplete: (Float) -> Unit
    ) {
        var totalAverage = 0f
        var totalWeight = 0f
        list.forEach {
            val subjectAverage = it.average
            var subjectWeight = it.ori.coefficient
            // Coefficient -1 counts as a plain weight of 1.
            if (subjectWeight == -1f) subjectWeight = 1f
            if (subjectAverage != -1f) {
                totalAverage += subjectAverage * subjectWeight
                totalWeight += subjectWeight
            }
        }
        handler.post { deliverAverage(onComplete, totalWeight, totalAverage) }
    }

    private fun deliverAverage(
        onComplete: (Float) -> Unit,
        totalWeight: Float,
        totalAverage: Float
    ) {
        // Returns -1 when no subject contributed weight, instead of dividing by zero.
        onComplete(if (totalWeight != 0f) totalAverage / totalWeight else -1f)
    }


    /** Refresh the data source when current term changes. */
    fun refreshForTerm(term: Int) {
        this.term = term
        // Requires observeSubjectsForTerm to have run first, since data is lateinit.
        data.setSource(subjectsSource())
    }

    fun addSubject(name: String, coefficient: Float, useWeight: Boolean, year: Int? = null, extra: Int? = null) = Thread { insertSubject(name, coefficient, useWeight, year) }.start()
    /**
     * The name is trimmed to match subjectExists, which also trims. A null year falls back to
     * the current year.
     */
    private fun insertSubject(name: String, coefficient: Float, useWeight: Boolean, year: Int?) = db.insert(Subject(coefficient = coefficient, useWeight = useWeight, name = name.trim(), year = year ?: MyApp.application().currentYearId))

    fun deleteSubject(obj: Subject) = Thread { deleteSubjectAndGrades(obj) }.start()

    private fun deleteSubjectAndGrades(obj: Subject) {
        // Runs on a worker thread; the grades, exams, timetable lessons and homework of this
        // subject are removed first.
        dbHelper.database.gradeDao.deleteBySubjectId(obj.id) // removes the entries of this subject
        dbHelper.database.examDao.deleteBySubjectId(obj.id)
        dbHelper.database.timetableDao.deleteBySubjectId(obj.id)
        dbHelper.database.homeworkDao.deleteBySubjectId(obj.id)
        db.delete(obj)
    }
    /**
     * Runs on the caller's thread, unlike deleteSubject.
     */
    fun deleteByYearId(year: Int) {
        val subjects = db.getAllInYear(year)
        for (subject in subjects) {
            dbHelper.database.gradeDao.deleteBySubjectId(subject.id) // removes the entries of this subject
            db.delete(subject)
        }
    }

    fun updateSubject(subjectsObj: Subject) = Thread { runUpdateSubject(subjectsObj) }.start()
    private fun runUpdateSubject(subjectsObj: Subject) = db.update(subjectsObj)

    fun subjectExists(subject: String, id: Int): Boolean {
         val value = subject.trim()
        // Id -1 means a new subject, so any match counts; otherwise the subject's own row is
        // excluded so keeping its name does not report a duplicate.
        return if (id != -1) {
            db.existsExcluding(value, id) > 0
        } else {
            db.exists(value) > 0
        }
    }

    fun getImportableNames(): List<String> = db.getImportList()

    fun loadImportableNamesAsync(onComplete: (List<String>) -> Unit) {
        val handler = Handler()
        Thread { loadImportableNamesInBackground(handler, onComplete) }.start()
    }

    fun getSubject(id: Int): Subject? {
        return db.get(id)
    }
    fun loadSubjectAsync(subjectId: Int, onComplete: (Subject) -> Unit) {
        val handler = Handler()
        Thread { loadSubjectInBackground(subjectId, handler, onComplete) }.start()
    }
    /** The subject of that year with its summary over the whole year; null when there is none. */
    fun findSubject(id: Int, year: Int): SubjectObjMediated? =
        db.get(id)?.takeIf { it.year == year }?.let { buildSummary(it, 0) }

    fun loadSubjects(onComplete: (List<Subject>) -> Unit) {
        val handler = Handler()
        Thread { loadSubjectsInBackground(handler, onComplete) }.start()
    }
}
