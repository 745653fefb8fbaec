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
import b3.a_2
import b3.b_2
import t2.e_2
import t2.j_2
import t2.k_2

class AdManager(private val activity: Activity) {
    private var adRequest: e_2
    private var interstitialAd: a_2? = null


    init {
        // One request object is built once and reused for every banner and interstitial load.
        adRequest = e_2.a_2().c()
    }

    fun hideBanner(adView: AdView, adContainer: LinearLayout) {
        // Calls a() on the view only while the container is shown; hiding twice just sets GONE
        // again.
        if (adContainer.visibility == View.VISIBLE) {
            adView.a()
        }
        adContainer.visibility = View.GONE
    }

    fun showBanner(adView: AdView, adContainer: LinearLayout) {
        adContainer.visibility = View.VISIBLE
        adView.b(adRequest)
    }

    fun loadInterstitial() {
        a_2.a(activity, activity.getString(R.string.admob_interstitial), adRequest,
            object : b_2() {
                override fun b(interstitialAd: a_2) {
                    Log.d("Admob", "Ad was loaded.")
                    // showInterstitial checks this field; a failed load clears it, so showing then
                    // does nothing.
                    this@AdManager.interstitialAd = interstitialAd
                }

                override fun a(loadAdError: k_2) {
                    Log.d("Admob", loadAdError.c())
                    this@AdManager.interstitialAd = null
                }
            })
    }

    fun showInterstitial() {
        if (interstitialAd != null) {
            interstitialAd!!.b(object : j_2() {
                override fun e() {
                    Log.d("Admob", "Ad showed fullscreen content.")
                    // Set the ad reference to null so you don't show the ad a second time.
                    this@AdManager.interstitialAd = null
                    Main.setAdsEnabled(false) // disable ads
                }

                override fun c(adError: t2.a_2) {
                    // Called when ad fails to show.
                    Log.d("Admob", "Ad failed to show.")
                }

                override fun b() {
                    // Called when ad is dismissed
                    Log.d("Admob", "Ad was dismissed.")
                }
            })
        }
        // The callback is attached first; the ad is shown 1300 ms later, after a progress dialog.
        if (interstitialAd != null) {
            val dialog =
                ProgressDialog.show(activity, "", activity.getString(R.string.loading_ad), true)
            // delay
            val intAd = interstitialAd!!
            val handler = Handler()
            handler.postDelayed({
                dialog.dismiss()
                intAd.d(activity)
            }, 1300)
        }
    }

    companion object {
    }
}
