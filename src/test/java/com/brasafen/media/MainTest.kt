/*
 * Tests Main through the Host helpers on a database reset before each test. They cover the start
 * screen, the welcome flow for a year without an evaluation system, drawer navigation, the help
 * and share intents, remove-ads without a store, the header's login check, the answer to an
 * interrupted permission request and the back button. Each test starts its own Main with startMain
 * and idles after every action so posted work and frames finish before it asserts.
 */
package com.brasafen.media

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.settings.AccountFragment
import app.settings.AgendaFragment
import app.settings.CalendarFragment
import app.settings.SettingsFragment
import app.settings.SubjectsFragment
import app.settings.TimetableFragment
import app.settings.YearsFragment
import com.brasafen.media.Host.db
import com.brasafen.media.Host.idle
import com.brasafen.media.Host.pick
import com.brasafen.media.Host.shown
import com.brasafen.media.Host.startMain
import com.brasafen.media.login.ActivityLogin
import com.brasafen.media.welcome.ActivityWelcome
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainTest {
    @Before
    fun freshDatabase() = Host.freshDatabase()

    @Test
    fun startShowsTheCurrentYearAndTheSubjects() {
        val main = startMain()
        // The year drawer item's title shows the current year's name.
        assertEquals(db.yearsDao.getById(1)!!.name, main.binding.navigationView.menu.findItem(R.id.nav_year).title)
        assertTrue(main.shown() is SubjectsFragment)
    }

    @Test
    fun incompleteYearGoesThroughWelcomeAndBack() {
        // Without an evaluation system, Main finishes and starts the welcome screen instead.
        val main = startMain(complete = false)
        assertTrue(main.isFinishing)
        val welcome = Robolectric.buildActivity(ActivityWelcome::class.java, shadowOf(main).nextStartedActivity).setup().get()
        fun click(id: Int) = welcome.findViewById<View>(id).performClick().also { idle(welcome) }
        click(R.id.frag_welcome_base_next)
        // Picks the entry at position 4, which the assertion below expects to give a 0..20 scale.
        welcome.findViewById<RecyclerView>(R.id.frag_evaluation_system_list).findViewHolderForAdapterPosition(4)!!.itemView.performClick()
        idle(welcome)
        // One press of "more"; the assertion expects three periods afterwards.
        click(R.id.frag_welcome_periods_more)
        click(R.id.frag_welcome_periods_next)
        click(R.id.frag_welcome_finish_next)
        val year = db.yearsDao.getById(1)!!
        assertEquals(listOf(0, 20, 3), listOf(year.evaluationSystemFrom, year.evaluationSystemTo, year.periodsQuantity))
        val next = shadowOf(welcome).nextStartedActivity
        assertEquals(Main::class.java.name, next.component!!.className)
        // Main started from the welcome's intent now stays open, because the year is complete.
        assertFalse(Robolectric.buildActivity(Main::class.java, next).setup().get().also { idle(it) }.isFinishing)
    }

    @Test
    fun drawerItemsPlaceTheirScreens() {
        val main = startMain()
        // pick idles after each item, so every screen is in place before its check.
        mapOf(R.id.nav_agenda to AgendaFragment::class.java, R.id.nav_calendar to CalendarFragment::class.java,
            R.id.nav_timetable to TimetableFragment::class.java, R.id.nav_subject to SubjectsFragment::class.java,
            R.id.nav_settings to SettingsFragment::class.java, R.id.nav_year to YearsFragment::class.java).forEach { (item, screen) ->
            main.pick(item)
            assertEquals(screen, main.shown()!!.javaClass)
        }
    }

    @Test
    fun helpMailsSupportAndShareSharesTheApp() {
        val main = startMain()
        main.pick(R.id.nav_help)
        // Help starts a chooser, and the mail intent is read from its EXTRA_INTENT.
        val mail = shadowOf(main).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SENDTO to "mailto", mail.action to mail.data!!.scheme)
        main.pick(R.id.nav_share)
        val share = shadowOf(main).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND to "text/plain", share.action to share.type)
    }

    @Test
    fun removeAdsWithoutAStoreStaysUnpaid() {
        val main = startMain()
        main.pick(R.id.nav_remove_ads)
        // With no store to buy from, the purchase cannot complete, so pro stays off and the item
        // stays visible.
        assertFalse(Main.proVersion)
        assertTrue(main.binding.navigationView.menu.findItem(R.id.nav_remove_ads).isVisible)
    }

    @Test
    fun headerOpensAccountOnlyWithALoginToken() {
        val main = startMain()
        val header = main.binding.navigationView.getHeaderView(0)
        header.performClick()
        idle(main)
        // Without a token, the header click leaves the subjects screen in place.
        assertTrue(main.shown() is SubjectsFragment)
        // A token as the login server signs it: header, claims (user Ann Lee), signature.
        ActivityLogin.jwtToken = "eyJhbGciOiJIUzI1NiIsInR5cCI6IkpXVCJ9.eyJ1c2VySWQiOjEsInVzZXJOYW1lIjoiQW5uIiwidXNlclN1cm5hbWUiOiJMZWUifQ.c2ln"
        // The token is static, so finally clears it even when an assertion fails, keeping later
        // tests logged out.
        try {
            header.performClick()
            idle(main)
            assertTrue(main.shown() is AccountFragment)
        } finally {
            ActivityLogin.jwtToken = ""
        }
    }

    @Test
    fun anInterruptedPermissionRequestCountsAsDenied() {
        val main = startMain()
        var answer = ""
        main.permissionManager.request(arrayOf(android.Manifest.permission.CAMERA), "camera", object : app.util.PermissionManager.PermissionListener {
            override fun onGranted() { answer = "granted" }
            override fun onDenied() { answer = "denied" }
        })
        // An interrupted request answers with empty arrays.
        main.onRequestPermissionsResult(shadowOf(main).lastRequestedPermission.requestCode, arrayOf(), intArrayOf())
        assertEquals("denied", answer)
    }

    @Test
    fun backClosesTheDrawerBeforeLeavingTheScreen() {
        val main = startMain()
        main.pick(R.id.nav_year)
        main.binding.drawerLayout.openDrawer(main.binding.navigationView, false)
        // The first back press only closes the open drawer and keeps the years screen.
        main.onBackPressed()
        idle(main)
        assertFalse(main.binding.drawerLayout.isDrawerOpen(main.binding.navigationView))
        assertTrue(main.shown() is YearsFragment)
        // With the drawer closed, back leaves the years screen and returns to subjects.
        main.onBackPressed()
        idle(main)
        assertTrue(main.shown() is SubjectsFragment)
    }
}
