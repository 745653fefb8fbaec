/*
 * Decides on construction whether to ask the user for a rating. It opens the "RateUs" preferences,
 * and unless dontShowAgain is set, it counts this launch, records the first counted launch time
 * and shows the dialog once both rules in isPromptDue hold. "Rate" and "No" set dontShowAgain,
 * which stops all later counting. "Not now" and cancel only log, so the dialog comes back on the
 * next launch that still meets the rules.
 */
package app.util

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import com.brasafen.media.R

/**
 * Dialog asking the user to rate the app, shown after enough launches and days since install.
 */
class RateUsPrompt(
    private val activity: Activity,
) {

    private val prefs = Prefs(activity)

    /**
     * Both stay -1 until recordLaunch fills them, and isPromptDue is only reached after
     * recordLaunch.
     */
    private var installTime = -1L
    private var launchCount = -1

    /**
     * open() must come first, because every Prefs get and put needs its lateinit fields.
     */
    init {
        prefs.open("RateUs")

        if (shouldShowPrompt()) {
            recordLaunch()
            if (isPromptDue()) {
                showRatingDialog()
            }
        }
    }

    private fun shouldShowPrompt(): Boolean {
        val dontShowAgain = prefs.getBoolean("dontShowAgain", false)
        return !dontShowAgain
    }

    private fun recordLaunch() {
        // The install time is written only once, on the first counted launch.
        if (prefs.getLong("installTime", -1) == -1L) {
            prefs.putLong("installTime", System.currentTimeMillis())
        }
        installTime = prefs.getLong("installTime", -1)

        // For example, a stored 5 becomes 6 on this launch.
        if (prefs.getInt("launchCount", -1) == -1) {
            prefs.putInt("launchCount", 1)
        } else {
            prefs.putInt("launchCount", prefs.getInt("launchCount", -1) + 1)
        }
        launchCount = prefs.getInt("launchCount", -1)
    }

    private fun showRatingDialog() {
        val analytics = AnalyticsLogger(activity, "RateUS")
        val builder = AlertDialog.Builder(activity)
        builder.apply {
            setIcon(R.drawable.ic_media_logo)
            setTitle(R.string.rate_us_title)
            setMessage(activity.getString(R.string.rate_us_desc, activity.getString(R.string.app_name)))
            setPositiveButton(R.string.rate_us_rate) { di, i ->
                onRateClicked(
                    prompt = this@RateUsPrompt,
                    analytics = analytics,
                    di = di,
                    i = i,
                )
            }
            setNegativeButton(R.string.rate_us_no) { di, i ->
                onNoClicked(this@RateUsPrompt, analytics, di, i)
            }
            setNeutralButton(R.string.rate_us_not_now) { di, i ->
                onNotNowClicked(analytics, di, i)
            }
            setOnCancelListener {
                onCancelled(analytics, it)
            }
        }
        builder.create().show()
    }

    private fun onRateClicked(prompt: RateUsPrompt, analytics: AnalyticsLogger, di: DialogInterface, i: Int) {
        AppHelper(prompt.activity).openPlayStore()
        // Rating also stops every later prompt.
        prompt.prefs.putBoolean("dontShowAgain", true)
        analytics.logSelectContent("RateUS", "Vota")
    }

    private fun onNoClicked(prompt: RateUsPrompt, analytics: AnalyticsLogger, di: DialogInterface, i: Int) {
        prompt.prefs.putBoolean("dontShowAgain", true)
        analytics.logSelectContent("RateUS", "No grazie")
    }

    private fun onNotNowClicked(analytics: AnalyticsLogger, di: DialogInterface, i: Int) {
        analytics.logSelectContent("RateUS", "Non ora")
    }

    private fun onCancelled(analytics: AnalyticsLogger, it: DialogInterface) {
        analytics.logSelectContent("RateUS", "Cancel")
    }

    private fun isPromptDue(): Boolean{
        // 86,400,000 ms is one day, so this is 259,200,000, which still fits in an Int before it
        // is added to the Long.
        val threeDaysMS = (86400000 * 3)
        val dueTime = installTime + threeDaysMS
        // Both checks are strict, so the sixth counted launch is the earliest that can show the
        // dialog, and only after more than three days.
        return System.currentTimeMillis() > dueTime && launchCount > 5
    }
}
