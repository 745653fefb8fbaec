package com.brasafen.media

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import app.databinding.MainBinding
import app.settings.AccountFragment
import app.settings.AgendaFragment
import app.settings.CalendarFragment
import app.settings.SettingsFragment
import app.settings.SubjectsFragment
import app.settings.TimetableFragment
import app.settings.YearsFragment
import app.ui.ModelActivity
import app.util.AdManager
import app.util.AnalyticsLogger
import app.util.AppHelper
import app.util.BillingManager
import app.util.PermissionManager
import app.util.Prefs
import app.util.RateUsPrompt
import app.util.YearState
import alarm.AgendaAlarmScheduler
import sync.SyncManager
import androidx.appcompat.app.ActionBarDrawerToggle
import com.brasafen.media.login.ActivityLogin
import com.brasafen.media.welcome.ActivityWelcome

/**
 * Root screen. The drawer stays locked until a current year is observed. Billing decides whether
 * ads show. Drawer picks are deferred through currentFragment.
 */
class Main : ModelActivity() {

    /**
     * proVersion starts true until billing reports otherwise. currentYearId stays -1 until a
     * current year is observed. period is the period the lists show (0 for all), the current
     * year's current period until the user picks another.
     */
    companion object MainAccessors {
        var adsEnabled = true
        var proVersion = true
        var currentYearId = -1
        var period = 1
    }
    lateinit var binding: MainBinding
    private lateinit var toggle: ActionBarDrawerToggle
    lateinit var sync: SyncManager
    lateinit var analytics: AnalyticsLogger
    lateinit var util: AppHelper
    lateinit var admob: AdManager
    lateinit var inAppV2: BillingManager
    private var currentFragment: Fragment? = null
    private lateinit var context: Context
    lateinit var sharedPref: Prefs
    lateinit var permissionManager: PermissionManager

    /**
     * Runs on billing connect, after the purchase dialog's OK, and on every resume. The product id
     * must match the one queried from the drawer.
     */
    private fun updateAdsVisibility() {
        // Check if pro version (ads disabled) is active
        if (inAppV2.isPurchased("versione_pro")) {
            // Remove banner ad and hide the Remove Ads menu item
            admob.hideBannerAd(binding.mainAd, binding.mainAdContainer)
            binding.navigationView.menu.findItem(R.id.nav_remove_ads).isVisible = false
            proVersion = true
        } else {
            // Show Remove Ads menu item
            binding.navigationView.menu.findItem(R.id.nav_remove_ads).isVisible = true
            proVersion = false
        }
    }

    private fun showStartFragment() {
        RateUsPrompt(this)

        // Get intent from notification
        if (intent.getStringExtra("from") == "from_notification_agenda") {
            // Log click on notification
            analytics.logSelectContent("Notification click", "Agenda")
            // Position Agenda fragment
            util.replaceFragment(AgendaFragment())
            // Mark Agenda as selected in drawer
            binding.navigationView.setCheckedItem(R.id.nav_agenda)
        } else {
            // Position initial fragment
            util.replaceFragment(SubjectsFragment())
            // Mark Subjects as selected in drawer
            binding.navigationView.setCheckedItem(R.id.nav_subject)
        }
    }

    override fun onBackPressed() {
        // With an empty back stack, a drawer not locked closed takes the first back press instead
        // of leaving the app. While still locked (no current year yet), back exits normally.
        if (supportFragmentManagerCount() > 0) {
            // The back stack isn't empty
            if (binding.drawerLayout.isDrawerOpen(binding.navigationView)) {
                // Close drawer first
                binding.drawerLayout.closeDrawers()
            } else {
                // Normal behavior
                super.onBackPressed()
            }
        } else if (binding.drawerLayout.isDrawerOpen(binding.navigationView)) {
            // Normal behavior
            super.onBackPressed()
        } else if (binding.drawerLayout.getDrawerLockMode(binding.navigationView) != DrawerLayout.LOCK_MODE_LOCKED_CLOSED) {
            // Show drawer before closing app
            binding.drawerLayout.openDrawer(binding.navigationView)
        } else {
            // Normal behavior
            super.onBackPressed()
        }
    }

    private fun supportFragmentManagerCount(): Int = supportFragmentManager.backStackEntryCount

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        toggle.onConfigurationChanged(newConfig)
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        /** Variables initialization */
        context = this
        // Preferences come from the "Data" file.
        sharedPref = Prefs(this).open("Data")
        sync = SyncManager(this)
        permissionManager = PermissionManager(this)

        // Scheduled on every creation of Main, not only the first.
        AgendaAlarmScheduler(this).schedule()

        /** Instances of utility classes */
        util = AppHelper(this)
        analytics = AnalyticsLogger(this, "Main")

        /**
         * Lock drawer at startup, unlock it when the current year actually exists
         */
        binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        // This observer can run many times. Every non-null year unlocks the drawer and refreshes
        // the menu title, currentYearId and MyApp.currentYear.
        appModel.repository.preferences.observeCurrentYear().observe(this) { currY ->
            if (currY != null) {
                // Store the current year globally
                MyApp.currentYear = currY

                // Unlock drawer
                binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)

                // Stop spinner
                binding.loadingBar.visibility = View.GONE

                // Show name of the current year in the drawer menu
                binding.navigationView.menu.findItem(R.id.nav_year).title = currY.name

                // Set value of current year in global variable
                currentYearId = currY.id
                period = currY.currentPeriod

                // Go to the welcome Activity if the current year is incomplete
                if (YearState(currY).isIncomplete()) {
                    // Finishing keeps back from returning to a Main with an incomplete year.
                    startActivity(Intent(this, ActivityWelcome::class.java))
                    finish()
                // Show the start fragment only on first creation
                } else if (savedInstanceState == null && supportFragmentManager.findFragmentById(R.id.main_frag) == null) {
                    // Only on fresh creation with no fragment found for R.id.main_frag, so later
                    // emissions or a restore don't stack a second start fragment.
                    showStartFragment()
                }
            // If the current year is null there's an issue, so exit
            } else {
                // The database check runs off the main thread. When corrupted, "Main.db" is
                // deleted, reset and Main relaunched. Otherwise Main only finishes.
                Thread {
                    if (appModel.repository.database.isCorrupted()) {
                        Log.e("Main", "Database corrupted, recreating")
                        // Log on Analytics
                        analytics.logSelectContent("Error", "Database corrupted, recreating")
                        // Delete the database and reset it
                        context.deleteDatabase("Main.db")
                        appModel.repository.database.reset()
                        // Finish activity
                        finish()
                        // Launch itself
                        startActivity(Intent(this, Main::class.java))
                    } else {
                        Log.e("Main", "currY null, db not empty, finish act")
                        // Log on Analytics
                        analytics.logSelectContent("Error", "currY null, db not empty, finish act")
                        // Current year has not been set yet: if you see this something went wrong
                        finish()
                    }
                }.start()
            }
        }

        /**
         * Ads initialization
         */
        admob = AdManager(this)
        inAppV2 = BillingManager(this)
        // Initialize billing for buying the pro version
        inAppV2.connectWithListener(object : BillingManager.BillingListener {
            override fun onConnected() {
                updateAdsVisibility()
                // proVersion was just set by updateAdsVisibility, so this check must follow it.
                // The interstitial also needs adsEnabled.
                if (!proVersion) {
                    admob.showBannerAd(binding.mainAd, binding.mainAdContainer)
                    if (adsEnabled) admob.loadInterstitialAd()
                }
            }

            // Not cancelable, so the dialog only closes through OK, which always refreshes the ads
            // state after a purchase.
            override fun onAcknowledged() {
                // Build dialog
                val dialog = AlertDialog.Builder(context)
                dialog.setIcon(R.drawable.dialog_star)
                dialog.setTitle(R.string.thanks_for_purchase_title)
                dialog.setMessage(R.string.thanks_for_purchase_message)
                dialog.setPositiveButton(android.R.string.ok) { _, _ ->
                    // Refresh ads visibility
                    updateAdsVisibility()
                }
                dialog.setCancelable(false)
                dialog.show()
            }
        })

        /**
         * Navigation drawer menu setup
         */
        setSupportActionBar(binding.toolbar)
        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.setHomeButtonEnabled(true)
        }

        // Drawer items only store their target in currentFragment. It is placed here with
        // allowStateLoss and then cleared, so a later run without a new pick places nothing.
        toggle = object : ActionBarDrawerToggle(
            this, binding.drawerLayout, R.string.app_name, R.string.app_name
            ) {
            override fun onDrawerClosed(drawerView: View) {
                super.onDrawerClosed(drawerView)

                // Place the fragment chosen in the drawer
                val fragment = currentFragment
                if (fragment != null) {
                    util.replaceFragment(fragment, animate = true, allowStateLoss = true)
                    // Show ad if time has come
                    if (adsEnabled) admob.showInterstitialAd()
                }
                currentFragment = null
            }
        }
        // This sets the toggle icon
        toggle.setHomeAsUpIndicator(R.drawable.menu)
        // Associate the toggle to the drawer layout
        binding.drawerLayout.addDrawerListener(toggle)

        // Adds drawer items listener
        binding.navigationView.setNavigationItemSelectedListener{ menuItem ->
            binding.drawerLayout.closeDrawers()

            // Items returning false (remove ads, help, share) trigger an action and aren't marked
            // as checked. The others return true.
            when (menuItem.itemId) {
                R.id.nav_agenda -> {
                    // Position empty fragment simulating open drawer transition
                    util.replaceFragment(Fragment())
                    currentFragment = AgendaFragment()
                }
                R.id.nav_calendar -> {
                    // Position empty fragment simulating open drawer transition
                    util.replaceFragment(Fragment())
                    currentFragment = CalendarFragment()
                }
                R.id.nav_subject -> {
                    // Position empty fragment simulating open drawer transition
                    util.replaceFragment(Fragment())
                    currentFragment = SubjectsFragment()
                }
                R.id.nav_timetable -> {
                    // Position empty fragment simulating open drawer transition
                    util.replaceFragment(Fragment())
                    currentFragment = TimetableFragment()
                }
                R.id.nav_year -> {
                    // Years is placed at once instead of being deferred through currentFragment.
                    util.replaceFragment(YearsFragment(), true, animate = true)
                }
                R.id.nav_settings -> {
                    // Position empty fragment simulating open drawer transition
                    util.replaceFragment(Fragment())
                    currentFragment = SettingsFragment()
                }
                R.id.nav_remove_ads -> {
                    analytics.logSelectContent("Buy pro", "From Drawer")
                    // Start purchase in-app billing
                    inAppV2.querySkuDetails("versione_pro")
                    return@setNavigationItemSelectedListener false
                }
                R.id.nav_help -> {
                    util.sendSupportEmail()
                    return@setNavigationItemSelectedListener false
                }
                R.id.nav_share -> {
                    analytics.logSelectContent("Share", "From Drawer")
                    // Share the app
                    util.shareApp()
                    return@setNavigationItemSelectedListener false
                }
            }
            true
        }
        // Setup onClick for nav header, if user logged in go to the Account Fragment
        binding.navigationView.getHeaderView(0).setOnClickListener {
            // The header only opens Account when a login token is present.
            if (ActivityLogin.jwtToken().isNotEmpty()) {
                binding.drawerLayout.closeDrawers()
                util.replaceFragment(AccountFragment(), true)
            }
        }

        supportFragmentManager.addOnBackStackChangedListener {
            // When back stack is empty show hamburger, otherwise show back arrow
            toggle.isDrawerIndicatorEnabled = supportFragmentManager.backStackEntryCount <= 0
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the billing connection opened in onCreate.
        inAppV2.destroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Let the drawer toggle handle the item first
        if (toggle.onOptionsItemSelected(item)) return true
        if (item.itemId == android.R.id.home) onBackPressed()
        return super.onOptionsItemSelected(item)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        toggle.syncState()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        permissionManager.handleResult(requestCode, permissions, grantResults)
    }

    /**
     * Rechecking here keeps the Remove Ads item and banner in line with the purchase state
     * whenever the screen returns.
     */
    override fun onResume() {
        super.onResume()
        // Update current UI for Pro version
        updateAdsVisibility()
        // Check if any permission is missing
        permissionManager.requestPending()
    }
}
