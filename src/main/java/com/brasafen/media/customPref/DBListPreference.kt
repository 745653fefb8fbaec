package com.brasafen.media.customPref

import android.content.Context
import android.util.AttributeSet
import androidx.preference.ListPreference
import app.convert.DataAccess

/**
 * A Listpreference linked to the database
 */
class DBListPreference(context: Context, attrs: AttributeSet?) : ListPreference(context, attrs) {
    private val repository: DataAccess =
        DataAccess(context)

    /**
     * The stored value arrives asynchronously. The superclass is initialised only in the callback,
     * with the database value, the default, or "" when there is no default.
     */
    override fun onSetInitialValue(defaultValue: Any?) {
        // Get the preference stored in the database
        repository.preferences.getStringAsync(
            key,
            defaultValue as String? ?: ""
        ) { s -> super@DBListPreference.onSetInitialValue(s) }
    }

    /**
     * Values go to the database instead of SharedPreferences. Returning true lets the preference
     * treat the write as persisted.
     */
    override fun persistString(value: String): Boolean {
        repository.preferences.putString(key, value)
        return true // To update the value
    }
}
