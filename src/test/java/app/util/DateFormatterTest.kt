/*
 * Checks relativeDayLabel for past, present and future days against the app's own string
 * resources, so the test holds in any locale. Today comes from the clock at run time, and each
 * date is an offset from it.
 */
package app.util

import com.brasafen.media.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.time.LocalDate

/** Day labels count days from today, always as a positive number. */
@RunWith(RobolectricTestRunner::class)
class DateFormatterTest {

    @Test
    fun relativeDayLabels() {
        val app = RuntimeEnvironment.getApplication()
        val dates = DateFormatter(app)
        val today = LocalDate.now()
        assertEquals(app.getString(R.string.day_ago, 3), dates.relativeDayLabel(today.minusDays(3)))
        // Seven days ago gets its own one-week label, not the counted day form.
        assertEquals(app.getString(R.string.one_week_ago), dates.relativeDayLabel(today.minusDays(7)))
        assertEquals(app.getString(R.string.yesterday), dates.relativeDayLabel(today.minusDays(1)))
        assertEquals(app.getString(R.string.today), dates.relativeDayLabel(today))
        // A future day uses day_in with the count 2, not minus 2.
        assertEquals(app.getString(R.string.day_in, 2), dates.relativeDayLabel(today.plusDays(2)))
    }
}
