/*
 * Keeps one SharedPreferences file, chosen by open(), and reads or writes single values in it.
 * open() must run before any get or put, since both fields are lateinit, and it returns this so
 * calls can be chained. Each put writes one value and commits it at once.
 */
package app.util

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager

/**
 * Utility for working with Shared preferences.
 */
class Prefs(
    private val context: Context
) {
    private lateinit var pref: SharedPreferences
    private lateinit var edit: SharedPreferences.Editor

    @SuppressLint("CommitPrefEdits")
    fun open(name: String): Prefs {
        pref = when {
            name == "default" -> PreferenceManager.getDefaultSharedPreferences(context)
            // A name starting with "..." has those three characters replaced by the package name
            // and a dot, so "...settings" opens packageName + ".settings".
            name.startsWith("...") -> {
                val contextName = context.applicationContext.packageName + "." + name.substring(3)
                context.getSharedPreferences(contextName, Context.MODE_PRIVATE)
            }
            else -> {
                context.getSharedPreferences(name, Context.MODE_PRIVATE)
            }
        }
        // One editor is made per open() and reused by every put.
        edit = pref.edit()
        return this
    }
    fun getInt(key: String, defaultValue: Int) = pref.getInt(key, defaultValue)
    /**
     * Falls back to def when the stored string is null.
     */
    fun getString(key: String, def: String): String = pref.getString(key, def) ?: def
    fun getBoolean(key: String, defaultValue: Boolean) = pref.getBoolean(key, defaultValue)
    fun getLong(key: String, defaultValue: Long) = pref.getLong(key, defaultValue)

    fun putInt(key: String, value: Int) {
        edit.putInt(key, value)
        // commit() writes synchronously on the calling thread, and its boolean result is ignored.
        edit.commit()
    }
    fun putString(key: String, value: String) {
        edit.putString(key, value)
        edit.commit()
    }
    fun putBoolean(key: String, value: Boolean) {
        edit.putBoolean(key, value)
        edit.commit()
    }
    fun putLong(key: String, value: Long) {
        edit.putLong(key, value)
        edit.commit()
    }
}
