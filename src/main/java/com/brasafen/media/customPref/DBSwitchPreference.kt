package com.brasafen.media.customPref

import android.content.Context
import android.util.AttributeSet
import androidx.preference.SwitchPreferenceCompat
import app.convert.DataAccess

/**
 * A SwitchPreference linked to the database
 */
class DBSwitchPreference(context: Context, attrs: AttributeSet?) :
    SwitchPreferenceCompat(context, attrs) {
    private val repository: DataAccess =
        DataAccess(context)

    /**
     * The stored value arrives asynchronously. The superclass is initialised only in the callback,
     * with the database value, the default, or false when there is no default.
     */
    override fun onSetInitialValue(defaultValue: Any?) {
        // Get the preference stored in the database
        repository.preferences.getBooleanAsync(
            key,
            defaultValue as Boolean? ?: false
        ) { b -> super@DBSwitchPreference.onSetInitialValue(b) }
    }

    /**
     * Values go to the database instead of SharedPreferences. Returning true lets the preference
     * treat the write as persisted.
     */
    override fun persistBoolean(value: Boolean): Boolean {
        repository.preferences.putBoolean(key, value)
        return true // To update the value
    }
}
