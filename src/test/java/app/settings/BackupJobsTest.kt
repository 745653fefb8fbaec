/*
 * Drives the backup screen through its own buttons against a local DriveServer, whose address
 * reaches the Drive code through a system property set before Main is built. Each test gets a
 * fresh server over a new temporary directory, a first year with an evaluation system, a started
 * Main showing BackupFragment, and one Google account in the shadow AccountManager. signIn must
 * come before any backup, restore or delete, and backUp before restore or delete, because those
 * act on an existing backup. After each test the server stops and the database singleton is reset.
 * The last test uses a LoginServer instead and checks the account screen reached from the drawer
 * header.
 */
package app.settings

import android.accounts.Account
import android.accounts.AccountManager
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.util.GoogleDriveManager
import com.brasafen.media.Main
import com.brasafen.media.R
import com.brasafen.media.db.base.MainDb
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.AccountChooserActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import replacement.DriveServer
import replacement.LoginServer
import app.api.UserApi
import app.network.RetrofitClient
import com.brasafen.media.login.ActivityLogin
import com.google.android.material.navigation.NavigationView
import model.LoginRequest
import model.UserRequest
import java.nio.file.Files

/** The Drive backup jobs of BackupFragment, run from its screen against the replacement Drive service. */
@RunWith(RobolectricTestRunner::class)
class BackupJobsTest {
    /**
     * Created anew in every test over its own temporary directory, so no backup carries over from
     * one test to the next.
     */
    private lateinit var server: DriveServer
    private lateinit var main: Main

    @Before
    fun start() {
        server = DriveServer(Files.createTempDirectory("drive").toFile())
        // start(0) lets the system pick a free port. The property is set before Main exists, so
        // every Drive request the screen makes goes to this test's server.
        System.setProperty(GoogleDriveManager.ROOT_URL_SETTING, "http://127.0.0.1:${server.start(0)}/")
        // The school year the app makes at first start, given its evaluation system (as the welcome screens do).
        sql("UPDATE years SET evaluation_system_from = 10, evaluation_system_to = 1")
        // setup() takes Main through create, start and resume. Its first fragment may appear only
        // after queued main-looper work, hence the wait.
        main = Robolectric.buildActivity(Main::class.java).setup().get()
        waitFor { main.supportFragmentManager.findFragmentById(R.id.main_frag) != null }
        main.util.replaceFragment(BackupFragment(), true)
        // The account name must match the one signIn hands back from the chooser, or the sign-in
        // result names an account that is not there.
        shadowOf(AccountManager.get(main)).addAccount(Account("ann@gmail.com", "com.google"))
    }

    @After
    fun stop() {
        server.stop()
        MainDb.getInstance(main).reset() // the next test's app opens its own database file
    }

    /**
     * Goes through the application context rather than main, so it also works in start() before
     * main is assigned.
     */
    private fun sql(statement: String) =
        MainDb.getInstance(ApplicationProvider.getApplicationContext()).openHelper.writableDatabase.execSQL(statement)

    /**
     * A COUNT query always yields one row, so moveToFirst always succeeds, and use closes the
     * cursor.
     */
    private fun reminders(): Int =
        MainDb.getInstance(main).openHelper.writableDatabase.query("SELECT COUNT(*) FROM reminders").use { it.moveToFirst(); it.getInt(0) }

    /**
     * Polls for up to 300 rounds: drain the main looper, check, then sleep 50 ms so background
     * work can finish. That is about 15 seconds before the AssertionError.
     */
    private fun waitFor(what: () -> Boolean) {
        for (i in 0 until 300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (what()) return
            Thread.sleep(50)
        }
        throw AssertionError("timed out")
    }

    private fun text(id: Int) = main.findViewById<TextView>(id).text.toString()
    private fun click(id: Int) = main.findViewById<View>(id).performClick()
    /**
     * The cast fails if the latest dialog is not an android.app.AlertDialog.
     */
    private fun confirm() = (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()

    /** Sign in as the user does: the account is picked in the sign-in stand-in's chooser. */
    private fun signIn() {
        click(R.id.frag_backup_login_card_login)
        // The login click starts an activity for result. Its intent is kept both to build the
        // chooser and to route the answer back under the same request.
        val signIn = shadowOf(main).nextStartedActivityForResult
        val hub = Robolectric.buildActivity(AccountChooserActivity::class.java, signIn.intent).setup().get()
        // The chooser starts its own activity; answering it with RESULT_OK and the account name
        // makes the chooser set a result of its own.
        shadowOf(hub).receiveResult(shadowOf(hub).nextStartedActivity, Activity.RESULT_OK,
            Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, "ann@gmail.com"))
        // Robolectric matches the intent to the original request, so Main receives the chooser's
        // result code and data as if it had come back from sign-in.
        shadowOf(main).receiveResult(signIn.intent, shadowOf(hub).resultCode, shadowOf(hub).resultIntent)
        waitFor { !ShadowDialog.getLatestDialog().isShowing } // the progress shown while Drive is asked
    }

    private fun backUp() {
        click(R.id.frag_backup_backup)
        // With no backup the label shows frag_backup_no_backup. Once a backup exists it starts
        // with the frag_backup_last_backup text, so the wait ends when a backup date is shown.
        waitFor { text(R.id.frag_backup_last_backup).startsWith(main.getString(R.string.frag_backup_last_backup)) }
    }

    @Test
    fun signInAndSignOut() {
        signIn()
        assertEquals("ann@gmail.com", text(R.id.frag_backup_login_card_login))
        click(R.id.frag_backup_logout_card)
        assertEquals(main.getString(R.string.login), text(R.id.frag_backup_login_card_login))
        assertNull(GoogleSignIn.getLastSignedInAccount(main))
    }

    @Test
    fun backUpShowsItsDateAlsoAfterSigningOutAndIn() {
        signIn()
        assertEquals(main.getString(R.string.frag_backup_no_backup), text(R.id.frag_backup_last_backup))
        backUp()
        assertTrue(main.findViewById<View>(R.id.frag_backup_restore).isEnabled)
        // Backing up must leave Main open.
        assertTrue(!main.isFinishing)
        click(R.id.frag_backup_logout_card)
        // After signing out and back in, the date and the enabled restore button have to come from
        // the backup on the server under the same account.
        signIn()
        assertTrue(text(R.id.frag_backup_last_backup).startsWith(main.getString(R.string.frag_backup_last_backup)))
        assertTrue(main.findViewById<View>(R.id.frag_backup_restore).isEnabled)
    }

    @Test
    fun listsFollowTheDatabaseAfterABackup() {
        signIn()
        backUp()
        // The list is captured before the insert, so the wait shows that the open adapter follows
        // a database change without the screen being reopened.
        val list = main.open(SubjectsFragment()).requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.frag_subjects_list)
        // Year 1 is taken as the id of the year created at first start.
        MainDb.getInstance(main).subjectDao.insert(app.model.Subject(name = "Physics", coefficient = -1f, useWeight = false, year = 1))
        waitFor { list.adapter?.itemCount == 1 }
    }

    @Test
    fun restoreBringsBackTheBackedUpData() {
        // Inserted before the backup so the backup holds it. It is deleted afterwards, so a count
        // of 1 can only come from the restore.
        sql("INSERT INTO reminders(text, date, year) VALUES('Bring the atlas', '2026-12-20', 1)")
        signIn()
        backUp()
        sql("DELETE FROM reminders")
        click(R.id.frag_backup_restore)
        confirm()
        // Safe calls, because the latest dialog may be absent or have no message while the restore
        // runs.
        waitFor { ShadowDialog.getLatestDialog()?.findViewById<TextView>(android.R.id.message)?.text == main.getString(R.string.frag_backup_restore_ok_message) }
        assertEquals(1, reminders())
    }

    @Test
    fun deleteRemovesTheBackup() {
        signIn()
        backUp()
        click(R.id.frag_backup_delete)
        confirm()
        waitFor { text(R.id.frag_backup_last_backup) == main.getString(R.string.frag_backup_no_backup) }
        // With no backup left, delete must be disabled.
        assertTrue(!main.findViewById<View>(R.id.frag_backup_delete).isEnabled)
    }

    @Test
    fun accountScreenFromTheHeaderShowsTheUserAndLogsOut() {
        val login = LoginServer(null)
        val url = "http://127.0.0.1:${login.start(0)}/"
        System.setProperty(RetrofitClient.URL_SETTING, url)
        val api = RetrofitClient().build().create(UserApi::class.java)
        api.register(UserRequest("Ann", "Lee", "en", "ann@example.com", "secret123")).execute()
        // Registration is completed by requesting the path held in the third field of the server's
        // last outgoing message, appended to the base URL without its trailing slash.
        java.net.URL(url.dropLast(1) + login.outbox.last()[2]).readText()
        // The token is stored in ActivityLogin before the header is clicked, so the account screen
        // opens for a logged-in user.
        ActivityLogin.jwtToken = api.login(LoginRequest("ann@example.com", "secret123")).execute().body()!!
        login.stop()

        main.findViewById<NavigationView>(R.id.main_drawer_navigation).getHeaderView(0).performClick()
        waitFor { main.supportFragmentManager.findFragmentById(R.id.main_frag) is AccountFragment }
        // The screen must show the first name given at registration.
        assertEquals("Ann", text(R.id.frag_account_name))
        click(R.id.frag_account_logout)
        confirm()
        waitFor { main.supportFragmentManager.findFragmentById(R.id.main_frag) !is AccountFragment }
        // Logging out leaves the token as an empty string.
        assertEquals("", ActivityLogin.jwtToken())
    }
}
