// Stand-in for Google Mobile Ads' AdRequest (not the real library).
package com.google.android.gms.ads

class AdRequest private constructor() {
    class Builder {
        /**
         * The builder takes no options, unlike the library's AdRequest.Builder.
         */
        fun build() = AdRequest()
    }
}
