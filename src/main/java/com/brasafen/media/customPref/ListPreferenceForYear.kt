/*
 * Shows a list preference whose initial selection always follows the app's current year instead of
 * a stored value.
 */
package com.brasafen.media.customPref

import android.content.Context
import android.util.AttributeSet
import androidx.preference.ListPreference
import com.brasafen.media.MyApp
import app.convert.DataAccess
import app.util.AnalyticsLogger

/**
 * A Listpreference linked to the current selected year
 */
class ListPreferenceForYear(context: Context, attrs: AttributeSet?) :
    ListPreference(context, attrs) {
    init {
        AnalyticsLogger(context)
        DataAccess(context)
    }

    override fun onSetInitialValue(defaultValue: Any?) {
        // Both defaultValue and any persisted value are ignored; the year id is passed as text.
        super.onSetInitialValue(MyApp.instance.currentYearId.toString())
    }
}
