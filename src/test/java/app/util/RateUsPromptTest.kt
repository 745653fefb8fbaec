/*
 * RateUsPrompt reads installTime and launchCount from the "RateUs" preferences when it is
 * constructed and decides there whether to show an AlertDialog. The tests write those values with
 * commit() so they are stored before each construction, and look for the newest alert dialog to
 * see whether one appeared.
 */
package app.util

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.os.Looper
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/** The rate prompt shows from the sixth counted launch, once three days have passed. */
@RunWith(RobolectricTestRunner::class)
class RateUsPromptTest {

    /**
     * One day in milliseconds: 24 × 60 × 60 × 1000.
     */
    private val day = 86_400_000L

    @Test
    fun promptWaitsForLaunchesAndDays() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val prefs = activity.getSharedPreferences("RateUs", Context.MODE_PRIVATE)

        // Nine launches but only two days since install: no prompt.
        prefs.edit().putLong("installTime", System.currentTimeMillis() - 2 * day).putInt("launchCount", 9).commit()
        RateUsPrompt(activity)
        assertNull(ShadowAlertDialog.getLatestAlertDialog())

        // Four days have passed, but with launchCount 4 this call counts the fifth launch, too
        // few. The next call counts the sixth and shows the prompt.
        prefs.edit().putLong("installTime", System.currentTimeMillis() - 4 * day).putInt("launchCount", 4).commit()
        RateUsPrompt(activity)
        assertNull(ShadowAlertDialog.getLatestAlertDialog())

        RateUsPrompt(activity)
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing)
    }

    @Test
    fun noThanksStopsThePrompt() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        activity.getSharedPreferences("RateUs", Context.MODE_PRIVATE).edit()
            .putLong("installTime", System.currentTimeMillis() - 4 * day).putInt("launchCount", 5).commit()
        RateUsPrompt(activity)
        // The negative button is the refusal; idling lets its handler record the answer.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Clears the recorded dialog so the null check below sees only what the next call shows.
        ShadowAlertDialog.reset()
        RateUsPrompt(activity)
        assertNull(ShadowAlertDialog.getLatestAlertDialog())
    }
}
