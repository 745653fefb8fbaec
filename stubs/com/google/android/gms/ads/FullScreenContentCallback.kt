// Stand-in for Google Mobile Ads' FullScreenContentCallback (not the real library).
package com.google.android.gms.ads

/**
 * The library's class also has onAdImpression and onAdClicked.
 */
abstract class FullScreenContentCallback {
    open fun onAdShowedFullScreenContent() {}
    open fun onAdFailedToShowFullScreenContent(adError: AdError) {}
    open fun onAdDismissedFullScreenContent() {}
}
