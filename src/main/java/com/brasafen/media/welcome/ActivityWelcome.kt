/*
 * Hosts the welcome flow: sets the activity_welcome layout, creates an AppHelper bound to this
 * activity and uses it to show WelcomeBaseFragment as the first fragment.
 */
package com.brasafen.media.welcome

import android.os.Bundle
import app.model2.ObjEvaluationSystem
import app.ui.ModelActivity
import app.util.AppHelper
import app.welcome.WelcomeBaseFragment
import com.brasafen.media.R

class ActivityWelcome : ModelActivity() {
    lateinit var evaluationSystem: ObjEvaluationSystem
    lateinit var util: AppHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_welcome)
        // Init utility class
        util = AppHelper(this)

        // Replace the current fragment
        util.replaceFragment(WelcomeBaseFragment())
    }


}
