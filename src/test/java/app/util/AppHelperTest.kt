/*
 * Checks AppHelper through the util of an ActivityAdd host. An HTTP error becomes a snackbar with
 * white text on a red bar, and the support, share and settings actions start the expected intents,
 * which Robolectric records instead of launching. Each test builds its own host, so no state
 * carries between them.
 */
package app.util

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.TextView
import app.model.YearsObj
import com.brasafen.media.ActivityAdd
import com.brasafen.media.MyApp
import com.brasafen.media.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** AppHelper on the form host: errors as a red snackbar, and the intents it sends. */
@RunWith(RobolectricTestRunner::class)
class AppHelperTest {

    private fun host(): ActivityAdd {
        MyApp.currentYear = YearsObj(name = "2025/2026", evaluationSystemFrom = 1, evaluationSystemTo = 10)
        // The "frag" extra selects the reminder form, which is enough to get a working host.
        return Robolectric.buildActivity(ActivityAdd::class.java, Intent().putExtra("frag", "AddReminder")).setup().get()
    }

    @Test
    fun anHttpErrorShowsARedSnackbar() {
        val activity = host()
        activity.util.showHttpError("Not found", 404)
        // The snackbar appears through posted main-thread work, which idling runs.
        shadowOf(Looper.getMainLooper()).idle()
        val text = activity.findViewById<TextView>(R.id.snackbar_text)
        // The text joins the code and the message, e.g. 404 and "Not found" give "Error 404: Not
        // found".
        assertEquals("Error 404: Not found", text.text.toString())
        assertEquals(Color.WHITE, text.currentTextColor)
        // The text sits inside the snackbar's content layout, so two parents up is the bar view
        // that carries the red background.
        val bar = text.parent.parent as View
        assertEquals(Color.parseColor("#d61616"), (bar.background as ColorDrawable).color)
    }

    @Test
    fun supportMailGoesToAMailApp() {
        val activity = host()
        activity.util.sendSupportEmail()
        // The action is wrapped in a chooser, and the mail intent itself travels as EXTRA_INTENT.
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val mail = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        // The mailto scheme with SENDTO limits the choice to mail apps.
        assertEquals("mailto", mail.data!!.scheme)
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT)!!.contains(activity.getString(R.string.app_name)))
    }

    @Test
    fun shareSendsTheStoreLinkAsText() {
        val activity = host()
        activity.util.shareApp()
        val share = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals("text/plain", share.type)
        // Only the start of the text is checked, so the rest of the link can change freely.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.startsWith("https://play.google.com/"))
    }

    @Test
    fun appSettingsOpenThisAppsDetails() {
        val activity = host()
        activity.util.openAppSettings()
        val settings = shadowOf(activity).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        // A "package" URI with this app's name opens the system details page for this app.
        assertEquals(Uri.fromParts("package", activity.packageName, null), settings.data)
    }
}
