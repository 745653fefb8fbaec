/*
 * Runs ActivityLogin's screens against a LoginServer started for each test, with RetrofitClient
 * pointed at it through a system property set before the activity is built. Each test types into
 * and clicks views, then uses waitFor to pump the main looper until the expected screen, error or
 * dialog shows up, because none of them is there right after the click. The server's outbox and
 * find() let a test read the mail sent and the stored user. followMailLink requests the last
 * mail's link as a mail client would. After each test the server stops and the shared database
 * instance is reset.
 */
package com.brasafen.media.login

import android.accounts.AccountManager
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Looper
import android.widget.EditText
import androidx.fragment.app.Fragment
import app.api.UserApi
import app.network.RetrofitClient
import com.brasafen.media.R
import com.brasafen.media.db.base.MainDb
import com.google.android.gms.auth.api.signin.AccountChooserActivity
import com.tsongkha.spinnerdatepicker.DatePickerDialog
import login.fragments.EmailConfirmFragment
import login.fragments.EmailSentFragment
import login.fragments.LoginCompleteDetailsFragment
import model.UserRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import replacement.LoginServer
import java.net.URL

/** The login jobs of ActivityLogin, run from its screens against the replacement login server. */
@RunWith(RobolectricTestRunner::class)
class LoginJobsTest {
    private lateinit var server: LoginServer
    private lateinit var url: String
    private lateinit var activity: ActivityLogin

    @Before
    fun start() {
        server = LoginServer(null)
        // The port that start returns forms the base URL; its trailing slash is what
        // followMailLink drops before adding a path.
        url = "http://127.0.0.1:${server.start(0)}/"
        System.setProperty(RetrofitClient.URL_SETTING, url)
        // jwtToken is held on the class and outlives each test, so it is cleared here;
        // wrongPasswordIsRefused checks that it stays empty.
        ActivityLogin.jwtToken = ""
        activity = Robolectric.buildActivity(ActivityLogin::class.java).setup().get()
    }

    @After
    fun stop() {
        server.stop()
        MainDb.getInstance(activity).reset() // the next test's app opens its own database file
    }

    private fun waitFor(what: () -> Boolean) {
        // 300 rounds of 50 ms give about 15 seconds; the looper is idled before each check so
        // posted callbacks have run.
        for (i in 0 until 300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (what()) return
            Thread.sleep(50)
        }
        throw AssertionError("timed out")
    }

    private fun screen(): Fragment? = activity.supportFragmentManager.findFragmentById(R.id.main_frag)
    private fun type(id: Int, text: String) = activity.findViewById<EditText>(id).setText(text)
    private fun masked(id: Int) = activity.findViewById<EditText>(id).transformationMethod is android.text.method.PasswordTransformationMethod
    private fun click(id: Int) = activity.findViewById<android.view.View>(id).performClick()
    private fun register(email: String) =
        RetrofitClient().build().create(UserApi::class.java).register(UserRequest("Ann", "Lee", "en", email, "secret123")).execute()
    /**
     * Index 2 of the last mail holds the link path: dropLast(1) removes the base URL's trailing
     * slash before the path is added, and readText performs the request.
     */
    private fun followMailLink() = URL(url.dropLast(1) + server.outbox.last()[2]).readText()

    private fun logIn(email: String, password: String) {
        type(R.id.frag_login_login_email, email)
        type(R.id.frag_login_login_password, password)
        click(R.id.frag_login_login_login)
    }

    @Test
    fun registerSendsTheConfirmationMail() {
        click(R.id.frag_login_login_register)
        type(R.id.frag_login_register_name, "Ann")
        type(R.id.frag_login_register_surname, "Lee")
        type(R.id.frag_login_register_email, "ann@example.com")
        type(R.id.frag_login_register_password, "secret123")
        type(R.id.frag_login_register_password_repeat, "secret123")
        // Both password fields must stay masked while filled.
        assertTrue(masked(R.id.frag_login_register_password) && masked(R.id.frag_login_register_password_repeat))
        click(R.id.frag_login_register_next)
        waitFor { screen() is EmailConfirmFragment }
        assertEquals("ann@example.com", server.find("ann@example.com").email)
        // Index 1 of a mail is its subject.
        assertEquals("Confirm your e-mail", server.outbox.last()[1])
    }

    @Test
    fun loginBeforeConfirmingAsksToConfirm_thenConfirmRefreshAndLogIn() {
        register("ann@example.com")
        logIn("ann@example.com", "secret123")
        // An unconfirmed address is sent to the confirmation screen instead of being logged in.
        waitFor { screen() is EmailConfirmFragment }

        followMailLink()
        click(R.id.frag_login_email_confirm_refresh)
        // After the link is followed, refresh answers with a dialog that must be accepted before
        // the log-in goes on.
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Logged in: the details are not complete yet, so their screen comes next.
        waitFor { screen() is LoginCompleteDetailsFragment }
    }

    @Test
    fun wrongPasswordIsRefused() {
        register("ann@example.com")
        followMailLink()
        logIn("ann@example.com", "wrong-password")
        // The password field stays masked after a failed attempt.
        assertTrue(masked(R.id.frag_login_login_password))
        val email = activity.findViewById<EditText>(R.id.frag_login_login_email)
        // The refusal appears as an error on the email field, not on the password field.
        waitFor { email.error != null }
        assertEquals(activity.getString(R.string.login_bad_credentials), email.error.toString())
        assertEquals("", ActivityLogin.jwtToken)
    }

    @Test
    fun forgottenPasswordSendsItsMail() {
        register("ann@example.com")
        // An unknown address, and the screen left before the answer comes: the answer still lands.
        type(R.id.frag_login_login_email, "nobody@example.com")
        click(R.id.frag_login_login_forgotten_password)
        // The field is taken before the screen is left, so the wait below reads the view of the
        // screen that was left.
        val field = activity.findViewById<EditText>(R.id.frag_login_forgotten_password_email)
        click(R.id.frag_login_forgotten_password_next)
        activity.onBackPressed()
        waitFor { field.error != null }
        // The forgotten-password screen takes its address from the log-in field typed just before,
        // as nothing is typed into its own field.
        type(R.id.frag_login_login_email, "ann@example.com")
        click(R.id.frag_login_login_forgotten_password)
        click(R.id.frag_login_forgotten_password_next)
        waitFor { screen() is EmailSentFragment }
        // Indexes 0 and 1 of a mail are its recipient and subject.
        assertEquals(listOf("ann@example.com", "Reset your password"), server.outbox.last().take(2))
    }

    @Test
    fun completeDetailsSavesTheLogin() {
        register("ann@example.com")
        followMailLink()
        logIn("ann@example.com", "secret123")
        waitFor { screen() is LoginCompleteDetailsFragment }

        click(R.id.frag_login_complete_details_birthday)
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        // Months count from 0 here: 4 is May, so 2001, 4, 9 must be saved as 2001/05/09.
        picker.picker.updateDate(2001, 4, 9)
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Idled once so the picked date is applied before the next clicks.
        shadowOf(Looper.getMainLooper()).idle()
        click(R.id.frag_login_complete_details_gender_female)
        click(R.id.frag_login_complete_details_privacy)
        click(R.id.frag_login_complete_details_next)
        waitFor { activity.isFinishing }
        assertEquals("2001/05/09", server.find("ann@example.com").birthday)
        // The token held in memory must also be saved under gid in the Data preferences.
        assertEquals(ActivityLogin.jwtToken, activity.getSharedPreferences("Data", 0).getString("gid", ""))
    }

    @Test
    fun googleSignInRegistersTheAccount() {
        // The system chooser lists only accounts of this type, so one is added to the shadow
        // AccountManager first.
        shadowOf(AccountManager.get(activity)).addAccount(android.accounts.Account("bob@gmail.com", "com.google"))
        click(R.id.frag_login_login_google)
        // The Google button starts sign-in for a result, which Robolectric only records; its
        // intent is then played into the chooser activity by hand.
        val signIn = shadowOf(activity).nextStartedActivityForResult
        // The sign-in stand-in: the user picks the account in the system chooser.
        val hub = Robolectric.buildActivity(AccountChooserActivity::class.java, signIn.intent).setup().get()
        // The chooser is answered as if this account were picked, which makes
        // AccountChooserActivity store it and set its own result.
        shadowOf(hub).receiveResult(shadowOf(hub).nextStartedActivity, Activity.RESULT_OK,
            Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, "bob@gmail.com"))
        // That result is handed back to the login activity as the answer to its sign-in request.
        shadowOf(activity).receiveResult(signIn.intent, shadowOf(hub).resultCode, shadowOf(hub).resultIntent)
        waitFor { screen() is LoginCompleteDetailsFragment }
        // An account from Google sign-in is stored already verified.
        assertTrue(server.find("bob@gmail.com").verified)
    }
}
