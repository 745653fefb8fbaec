/*
 * Maps five sort orders between the integer constants that callers use and the string keys stored
 * under SORT_STRING in the repository preferences. loadSortOrder reads the stored key off the main
 * thread and hands back its integer. sortList orders subjects by the key, which is read again for
 * each comparison.
 */
package app.util

import android.os.Handler
import app.callback.Transformer
import app.model.SubjectObjMediated
import com.brasafen.media.Main
import com.brasafen.media.R
import java.util.ArrayList

class SortOrderManager(private val main: Main) {

    companion object {
        private const val SORT_STRING = "sorting"
        const val SORT_AVG_ASC = 0
        const val SORT_AVG_DESC = 1
        const val SORT_ALPHA = 2
        const val SORT_VOTE_DATE = 3
        const val SORT_ORAL_DATE = 4
    }

    fun getSortMethods(): Array<String> = main.resources.getStringArray(R.array.sort_method)

    /**
     * With no stored key, the order is ascending average.
     */
    private fun loadSavedSortKey(): String {
        return main.appModel.repository.preferences.getString(
            SORT_STRING, "avg_asc"
        )
    }

    /**
     * A key outside the five known ones gives -1, which matches no constant.
     */
    private fun sortIdToOrder(id:String): Int {
        return when (id) {
            "avg_asc" -> SORT_AVG_ASC
            "avg_desc" -> SORT_AVG_DESC
            "alpha" -> SORT_ALPHA
            "vote_date" -> SORT_VOTE_DATE
            "last_oral" -> SORT_ORAL_DATE
            else -> -1
        }
    }

    fun loadSortOrder(result:Transformer<Int>) {
        // Created on the calling thread, which therefore needs a Looper; the result is posted back
        // to that thread.
        val handler = Handler()
        Thread {
            backgroundOp(handler, result)
        }.start()
    }

    private fun backgroundOp(handler: Handler, result:Transformer<Int>) {
        val idOrder = loadSavedSortKey()
        val order = sortIdToOrder(idOrder)
        handler.post {
            result(order)
        }
    }

    fun saveSortOrder(sortOrder: Int) {
        // An order outside the five constants stores a key that loads back as -1 and sorts by
        // descending average.
        main.appModel.repository.preferences.putString(SORT_STRING, sortKeyFor(sortOrder))
    }

    fun sortKeyFor(sortOrder: Int): String {
        return when (sortOrder) {
            SORT_AVG_ASC -> "avg_asc"
            SORT_AVG_DESC -> "avg_desc"
            SORT_ALPHA -> "alpha"
            SORT_VOTE_DATE -> "vote_date"
            SORT_ORAL_DATE -> "last_oral"
            else -> ""
        }
    }

    /**
     * Unknown keys fall through to descending average, the reverse of the avg_asc default.
     */
    private fun sortLogic(subject1: SubjectObjMediated, subject2: SubjectObjMediated): Int {
        val idOrder = loadSavedSortKey()
        when (idOrder) {
            "avg_asc" -> {
                // Example: average 5 against 7 is negative, so the 5 sorts first.
                return subject1.average.compareTo(subject2.average)
            }
            "avg_desc" -> {
                return subject2.average.compareTo(subject1.average)
            }
            "alpha" -> {
                // Plain String comparison is case-sensitive, so uppercase names come before
                // lowercase ones.
                return subject1.ori.name.compareTo(subject2.ori.name)
            }
            "vote_date" -> {
                // Later dates sort first; a subject without a date goes after those with one.
                return compareValues(subject2.lastGrade, subject1.lastGrade)
            }
            "last_oral" -> {
                return compareValues(subject2.lastOralTest, subject1.lastOralTest)
            }
        }
        return subject2.average.compareTo(subject1.average)
    }

    fun sortList(list: ArrayList<SubjectObjMediated>) {
        // Sorts in place, and each comparison reads the preference again.
        list.sortWith { subject1, subject2 -> sortLogic(subject1, subject2) }
    }
}
