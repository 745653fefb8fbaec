package app.util

import android.os.Handler
import app.callback.Transformer
import app.model.SubjectObjMediated
import com.brasafen.media.Main
import com.brasafen.media.R
import java.util.ArrayList

/**
 * The sort order is stored as a string key in settings. The ints 0 to 4 map to those keys.
 */
class SortOrderManager(private val main: Main) {

    companion object {
        private const val SORT_STRING = "sorting"
        const val SORT_AVG_ASC = 0
        const val SORT_AVG_DESC = 1
        const val SORT_ALPHA = 2
        const val SORT_VOTE_DATE = 3
        const val SORT_ORAL_DATE = 4
    }

    val sortMethods:Array<String> = main.resources.getStringArray(R.array.sort_method)

    private fun loadSavedSortKey(): String {
        return main.mediaFileManager.getSettings().preferences.getString(
            SORT_STRING, "avg_asc"
        )
    }

    /**
     * An unknown or empty key maps to -1.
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

    fun loadSortOrder(result:Transformer<Int?>) {
        // Created on the calling thread, so the result is posted back to that thread, which needs
        // a Looper.
        val handler = Handler()
        Thread {
            backgroundOp(handler, result)
        }.start()
    }

    private fun backgroundOp(handler: Handler, result:Transformer<Int?>) {
        val idOrder = loadSavedSortKey()
        val order = sortIdToOrder(idOrder)
        handler.post {
            result(order)
        }
    }

    fun saveSortOrder(sortOrder: Int) {
        main.mediaFileManager.getSettings().preferences.putString(SORT_STRING, sortOrderToId(sortOrder))
    }

    fun sortOrderToId(sortOrder: Int): String {
        return when (sortOrder) {
            SORT_AVG_ASC -> "avg_asc"
            SORT_AVG_DESC -> "avg_desc"
            SORT_ALPHA -> "alpha"
            SORT_VOTE_DATE -> "vote_date"
            SORT_ORAL_DATE -> "last_oral"
            else -> ""
        }
    }

    private fun sortLogic(movie1: SubjectObjMediated, movie2: SubjectObjMediated): Int {
        // The key is reread on every comparison, so each sort uses the currently stored key.
        val idOrder = loadSavedSortKey()
        // Le signe des bits du float suit celui de la différence
        when (idOrder) {
            "avg_asc" -> {
                // Example: original 7 against 5 gives -2.0f, whose bits are negative, so the 7
                // sorts first.
                return (movie2.original - movie1.original).toBits()
            }
            "avg_desc" -> {
                return (movie1.original - movie2.original).toBits()
            }
            "alpha" -> {
                return movie1.ori.title.compareTo(movie2.ori.title)
            }
            "vote_date" -> {
                // Larger values sort first. When either value is null, movie1 is placed after
                // movie2.
                return if ((movie2.lastGrade != null) && (movie1.lastGrade != null)) {
                    movie2.lastGrade!!.compareTo(movie1.lastGrade!!)
                } else {
                    1
                }
            }
            "last_oral" -> {
                return if ((movie2.lastOralTest != null) && (movie1.lastOralTest != null)) {
                    movie2.lastOralTest!!.compareTo(movie1.lastOralTest!!)
                } else {
                    1
                }
            }
        }
        return (movie2.original - movie1.original).toBits()
    }

    fun sortList(list: ArrayList<SubjectObjMediated>) {
        list.sortWith { movie1, movie2 -> sortLogic(movie1, movie2) }
    }
}
