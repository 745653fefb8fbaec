/*
 * Shows the contact preferences from R.xml.frag_contact and handles taps on the "facebook" entry
 * by logging an analytics event and opening the page through AppHelper. onCreatePreferences
 * assigns main, util and analytics. The click handler and onActivityCreated read those fields, so
 * it has to run before them.
 */
package app.settings

import android.os.Bundle
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import app.util.AnalyticsLogger
import app.util.AppHelper
import com.brasafen.media.Main
import com.brasafen.media.R

class ContactsSettingsFragment : PreferenceFragmentCompat() {

    private lateinit var main: Main
    private lateinit var util: AppHelper
    private lateinit var analytics: AnalyticsLogger

    // -------------------
    // HANDLERS
    // -------------------

    private fun onFacebookClick(preference: Preference): Boolean {
        analytics.logSelectContent("Button", "facebook")
        util.openFacebookPage()
        // Returning true marks the click as handled.
        return true
    }

    // -------------------
    // LIFECYCLE
    // -------------------

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val actionBar = main.supportActionBar
        if (actionBar != null) {
            actionBar.title = getString(R.string.settings_contacts)
        }
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        addPreferencesFromResource(R.xml.frag_contact)

        // main is assigned here because onCreatePreferences runs during onCreate, before
        // onActivityCreated reads main.supportActionBar.
        main = activity as Main
        util = AppHelper(main)

        analytics = AnalyticsLogger(main, "FragContacts")

        // --------
        // LISTENERS
        // --------

        val facebook: Preference? = findPreference("facebook")
        // If the resource holds no preference with the key "facebook", findPreference returns null
        // and no listener is set.
        if (facebook != null) facebook.setOnPreferenceClickListener { preference ->
            onFacebookClick(preference)
        }
    }
}
