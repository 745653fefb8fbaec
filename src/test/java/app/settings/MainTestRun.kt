/*
 * Shared helpers for screen tests in this package. They start Main on a year that has an
 * evaluation system, place fragments the way the drawer does, wait on the main looper while
 * repositories work on their own threads, and wipe the database between tests.
 */
package app.settings

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.convert.DataAccess
import com.brasafen.media.Main
import com.brasafen.media.R
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Runs the main looper until [condition] holds; the repositories answer from their own threads. */
fun waitUntil(condition: () -> Boolean) {
    repeat(500) {
        // idleFor moves the looper clock 17 ms each round, so delayed posts run too. With the 10
        // ms sleep, 500 rounds allow about 13.5 seconds.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(17))
        if (condition()) return
        Thread.sleep(10)
    }
    throw AssertionError("timed out")
}

/** The app's database, as the screens reach it. */
fun data() = DataAccess(ApplicationProvider.getApplicationContext())

/** Gives the seeded year an evaluation system (as the welcome screens do), then starts Main. */
fun startMain(): Main {
    val year = data().years.getLatestYear()!!
    // Must happen before Main is built, since Main reads the year as it starts.
    data().database.yearsDao.update(year.copy(evaluationSystemFrom = 1, evaluationSystemTo = 10))
    val main = Robolectric.buildActivity(Main::class.java).setup().get()
    waitUntil { main.supportFragmentManager.findFragmentById(R.id.main_frag) != null }
    return main
}

/** Places [fragment] as the drawer does and waits for its view. */
fun <T : androidx.fragment.app.Fragment> Main.open(fragment: T): T {
    util.replaceFragment(fragment)
    // The view exists only once the queued transaction has run.
    waitUntil { fragment.view != null }
    return fragment
}

/** Forgets the database file, so the next test starts from a fresh one. */
fun resetData() {
    // The open database is reset before its file is deleted, so the next access opens a new,
    // freshly seeded file.
    data().database.reset()
    ApplicationProvider.getApplicationContext<android.content.Context>().deleteDatabase("Main.db")
}
