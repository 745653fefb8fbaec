// Stand-in for Google Mobile Ads' AdView (not the real library): an empty view; no ad is ever shown.
package com.google.android.gms.ads

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class AdView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    constructor(context: Context) : this(context, null)

    /**
     * The request is ignored; the library's AdView fetches and displays an ad.
     */
    fun loadAd(request: AdRequest) {}

    fun destroy() {
        removeAllViews()
    }
}
