/*
 * saveSortOrder stores a key in preferences asynchronously, and sortList sorts by the order saved
 * there. sorted() saves an order, polls every 20 ms for up to five seconds until the stored key
 * equals sortKeyFor(order), then sorts a fresh copy. The three subjects differ in average and in
 * last-grade date, and Maths has no date.
 */
package app.util

import app.model.Subject
import app.model.SubjectObjMediated
import com.brasafen.media.Main
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.time.LocalDate

/** Subjects sort by the order saved in settings; a subject without a date goes last. */
@RunWith(RobolectricTestRunner::class)
class SortOrderManagerTest {

    /**
     * Only the name, the average and the last-grade date vary; the other arguments stay fixed.
     */
    private fun subject(name: String, average: Float, lastGrade: LocalDate?) =
        SubjectObjMediated(Subject(name = name, coefficient = 1f, useWeight = false, year = 1), average, null, "", lastGrade, false)

    @Test
    fun sortOrders() {
        val main = Robolectric.buildActivity(Main::class.java).create().get()
        val sorter = SortOrderManager(main)
        val day = LocalDate.of(2025, 3, 1)
        val subjects = listOf(subject("Maths", 6f, null), subject("Art", 5f, day), subject("History", 8f, day.plusDays(2)))

        fun sorted(order: Int): List<String> {
            sorter.saveSortOrder(order)
            val deadline = System.currentTimeMillis() + 5000
            // Without this wait, sortList could still read the order saved before.
            while (main.appModel.repository.preferences.getString("sorting", "") != sorter.sortKeyFor(order) &&
                System.currentTimeMillis() < deadline) Thread.sleep(20)
            // A new copy each time, so every order sorts from the same starting list.
            return ArrayList(subjects).also { sorter.sortList(it) }.map { it.ori.name }
        }
        assertEquals(listOf("Art", "Maths", "History"), sorted(SortOrderManager.SORT_AVG_ASC))
        assertEquals(listOf("History", "Maths", "Art"), sorted(SortOrderManager.SORT_AVG_DESC))
        assertEquals(listOf("Art", "History", "Maths"), sorted(SortOrderManager.SORT_ALPHA))
        // By date the newest comes first: History (day + 2), then Art (day), and Maths, which has
        // no date, goes last.
        assertEquals(listOf("History", "Art", "Maths"), sorted(SortOrderManager.SORT_VOTE_DATE))
    }
}
