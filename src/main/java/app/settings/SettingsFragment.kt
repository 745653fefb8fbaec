/*
 * Builds the settings screen from a preference XML resource and gives each preference a click
 * handler. Most handlers push another settings fragment through AppHelper.replaceFragment. The
 * periods preference opens a seek-bar dialog instead, and a confirmed value is saved through the
 * activity's repository. The activity, helper and analytics logger are set up in
 * onCreatePreferences. The base class runs that method from its own onCreate, so every later
 * callback can use these fields. onResume refreshes the year summary and the pro entry each time
 * the screen comes back.
 */
package app.settings

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.SeekBar
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import app.databinding.FragSettingsDialogPeriodsQuantityBinding
import app.util.AnalyticsLogger
import app.util.AppHelper
import com.brasafen.media.Main
import com.brasafen.media.MyApp
import com.brasafen.media.R

class SettingsFragment : PreferenceFragmentCompat() {

    /**
     * Assigned in onCreatePreferences by casting the host activity, so the fragment must be hosted
     * by Main.
     */
    private lateinit var mainActivity: Main
    private lateinit var util: AppHelper
    private lateinit var analytics: AnalyticsLogger


    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        addPreferencesFromResource(R.xml.frag_settings)
        mainActivity = activity as Main
        util = AppHelper(mainActivity)
        analytics = AnalyticsLogger(mainActivity, "FragSettings")

        findPreference<Preference?>("evaluation_system")?.setOnPreferenceClickListener(this::onEvaluationSystemClick)
        findPreference<Preference?>("notifications")?.setOnPreferenceClickListener(this::onNotificationsClick)
        findPreference<Preference?>("years")?.setOnPreferenceClickListener(this::onYearsClick)
        // This summary is set once at creation; after that only the dialog's confirm button at the
        // end of onPeriodsQuantityClick rewrites it.
        findPreference<Preference?>("periods_quantity")?.summary = getString(R.string.current_periods_quantity, MyApp.instance.periodsQuantity)
        findPreference<Preference?>("periods_quantity")?.setOnPreferenceClickListener(this::onPeriodsQuantityClick)
        findPreference<Preference?>("grades_colors")?.setOnPreferenceClickListener(this::onGradesColorsClick)
        findPreference<Preference?>("backup")?.setOnPreferenceClickListener(this::onBackupClick)
        findPreference<Preference?>("pro")?.setOnPreferenceClickListener(this::onProClick)
        findPreference<Preference?>("help")?.setOnPreferenceClickListener(this::onHelpClick)
        findPreference<Preference?>("contacts")?.setOnPreferenceClickListener(this::onContactsClick)
        findPreference<Preference?>("share")?.setOnPreferenceClickListener(this::onShareClick)
        findPreference<Preference?>("ext_lib")?.setOnPreferenceClickListener(this::onExtLibClick)
        findPreference<Preference?>("version")?.summary = util.appVersion
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This line depends on super.onCreate having already run onCreatePreferences, because that
        // call initializes mainActivity.
        mainActivity.supportActionBar?.title = getString(R.string.main_drawer_settings)
    }

    override fun onResume() {
        super.onResume()
        // The year summary is rebuilt on every resume rather than once, so it reflects
        // MyApp.currentYear after returning from another screen.
        findPreference<Preference?>("years")?.summary = getString(R.string.current_year) + ": " + MyApp.currentYear.name
        // The purchase entry is greyed out once Main.proVersion is true.
        findPreference<Preference?>("pro")?.isEnabled = !Main.proVersion
    }

    /**
     * Each click handler returns true, which tells the preference framework the click was handled.
     */
    private fun onEvaluationSystemClick(preference: Preference): Boolean {
        util.replaceFragment(EvaluationSystemFragment(), true)
        return true
    }

    private fun onNotificationsClick(preference: Preference): Boolean {
        util.replaceFragment(NotificationsFragment(), true)
        return true
    }

    private fun onProClick(preference: Preference): Boolean {
        analytics.logSelectContent("Buy pro", "From Settings")
        mainActivity.inAppV2.querySkuDetails("versione_pro")
        return true
    }

    private fun onHelpClick(preference: Preference): Boolean {
        util.sendSupportEmail()
        return true
    }

    private fun onContactsClick(preference: Preference): Boolean {
        util.replaceFragment(ContactsSettingsFragment(), true)
        return true
    }

    private fun onShareClick(preference: Preference): Boolean {
        analytics.logSelectContent("Button", "share")
        analytics.logSelectContent("Share", "From Settings")
        util.shareApp()
        return true
    }

    private fun onExtLibClick(preference: Preference): Boolean {
        util.replaceFragment(ExtLibFragment(), true)
        return true
    }

    private fun onYearsClick(preference: Preference): Boolean {
        util.replaceFragment(YearsFragment(), true)
        return true
    }

    private fun onPeriodsQuantityClick(preference: Preference): Boolean {
        // A local copy that the listeners below update; it reaches the repository only when
        // confirm is pressed, so dismissing the dialog discards it.
        var periods = MyApp.instance.periodsQuantity
        val dialog = Dialog(mainActivity, R.style.DialogTranslucentFullWidth)
        val dialogBinding = FragSettingsDialogPeriodsQuantityBinding.inflate(LayoutInflater.from(mainActivity), null, false)
        dialog.setContentView(dialogBinding.root)

        // Seek bar progress is zero-based while the period count starts at one, so 3 periods is
        // shown as progress 2.
        dialogBinding.seekBar.setProgress(periods - 1)
        dialogBinding.seekText.text = periods.toString()
        dialogBinding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {

            override fun onProgressChanged(seekBar: SeekBar, progressValue: Int, fromUser: Boolean) {
                // Progress 3 maps to 4 periods. Programmatic setProgress calls from the buttons
                // below also arrive here, so the label stays in sync.
                periods = progressValue + 1
                dialogBinding.seekText.text = periods.toString()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
        // SeekBar clamps setProgress to its range, so pressing less at 0 or more at the maximum
        // changes nothing.
        dialogBinding.less.setOnClickListener { dialogBinding.seekBar.setProgress(dialogBinding.seekBar.progress - 1) }
        dialogBinding.more.setOnClickListener { dialogBinding.seekBar.setProgress(dialogBinding.seekBar.progress + 1) }
        dialogBinding.confirm.setOnClickListener {
            // Saves and refreshes the summary with the value last reported by the seek bar.
            mainActivity.appModel.repository.years.savePeriods(periods)
            preference.summary = getString(R.string.current_periods_quantity, periods)
            dialog.dismiss()
        }
        dialog.show()
        return true
    }

    private fun onGradesColorsClick(preference: Preference): Boolean {
        util.replaceFragment(VoteColorsFragment(), true)
        return true
    }

    private fun onBackupClick(preference: Preference): Boolean {
        util.replaceFragment(BackupFragment(), true)
        return true
    }

}
