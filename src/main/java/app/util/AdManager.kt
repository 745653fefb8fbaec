/*
 * Shows banner and interstitial ads for one activity. Banners are shown by making their container
 * visible and loading, and hidden by destroying the view and hiding the container. An interstitial
 * must first be loaded with loadInterstitialAd; its callback stores the ad, and showInterstitialAd
 * does nothing until then. Showing puts up a progress dialog, waits 1300 ms, then displays the ad;
 * once it appears, the stored ad is cleared and Main.adsEnabled is set false, so a new load is
 * needed before another show.
 */
package app.util

import android.app.Activity
import android.app.ProgressDialog
import android.os.Handler
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import com.google.android.gms.ads.AdView
import com.brasafen.media.Main
import com.brasafen.media.R
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

class AdManager(private val activity: Activity) {
    private var adRequest: AdRequest
    /**
     * Null until a load succeeds; reset to null on a failed load or once the ad has been
     * displayed.
     */
    private var interstitialAd: InterstitialAd? = null


    init {
        // One request object is reused for every banner and interstitial load.
        adRequest = AdRequest.Builder().build()
    }

    fun hideBannerAd(adView: AdView, adContainer: LinearLayout) {
        // Destroys the view only while the container is shown; hiding twice just sets GONE again.
        if (adContainer.visibility == View.VISIBLE) {
            adView.destroy()
        }
        adContainer.visibility = View.GONE
    }

    fun showBannerAd(adView: AdView, adContainer: LinearLayout) {
        adContainer.visibility = View.VISIBLE
        adView.loadAd(adRequest)
    }

    fun loadInterstitialAd() {
        InterstitialAd.load(activity, activity.getString(R.string.admob_interstitial), adRequest,
            object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                    Log.d("Admob", "Ad was loaded.")
                    this@AdManager.interstitialAd = interstitialAd
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    Log.d("Admob", loadAdError.message)
                    this@AdManager.interstitialAd = null
                }
            })
    }

    fun showInterstitialAd() {
        if (interstitialAd != null) {
            // The callback is attached before show, so clearing on display applies to this ad.
            interstitialAd!!.setFullScreenContentCallback(object : FullScreenContentCallback() {
                override fun onAdShowedFullScreenContent() {
                    Log.d("Admob", "Ad showed fullscreen content.")
                    // Set the ad reference to null so you don't show the ad a second time.
                    this@AdManager.interstitialAd = null
                    Main.adsEnabled = false // disable ads
                }

                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    // Called when ad fails to show.
                    Log.d("Admob", "Ad failed to show.")
                }

                override fun onAdDismissedFullScreenContent() {
                    // Called when ad is dismissed
                    Log.d("Admob", "Ad was dismissed.")
                }
            })
        }
        if (interstitialAd != null) {
            val dialog =
                ProgressDialog.show(activity, "", activity.getString(R.string.loading_ad), true)
            // delay
            val intAd = interstitialAd!!
            // Handler() binds to the calling thread's looper, so this must be called on a thread
            // that has one, such as the main thread.
            Handler().postDelayed({
                dialog.dismiss()
                intAd.show(activity)
            }, 1300)
        }
    }
}
