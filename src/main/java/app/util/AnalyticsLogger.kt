/*
 * Sends Firebase Analytics events through one FirebaseAnalytics instance got for the given
 * context. The secondary constructor also logs a SCREEN_VIEW event with the screen name at
 * creation. logEvent is only an alias that sends SELECT_CONTENT with the item id and content type.
 */
package app.util

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

class AnalyticsLogger(context: Context) {
    private val firebase: FirebaseAnalytics

    init {
        firebase = FirebaseAnalytics.getInstance(context)
    }

    constructor(activity: Activity, screenName: String) : this(activity) {
        val params = Bundle()
        params.putString(FirebaseAnalytics.Param.SCREEN_NAME, screenName)

        firebase.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, params)
    }

    fun logSelectContent(contentType: String, itemId: String) {
        val params = Bundle()
        params.putString(FirebaseAnalytics.Param.ITEM_ID, itemId)
        params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, contentType)

        firebase.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params)
    }

    fun logEvent(contentType: String, itemId: String) = logSelectContent(contentType, itemId)
}
