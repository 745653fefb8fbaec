/*
 * Ends the welcome flow. When the next button is tapped, it saves the evaluation system held by
 * the host activity and logs which kind was chosen. It then starts Main and finishes the welcome
 * activity. The choice is read from main.evaluationSystem, so earlier welcome pages must fill it
 * in before this page is reached. main and analytics are assigned in onCreateView, and the click
 * handler needs both.
 */
package app.welcome

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.databinding.WelcomeFinishBinding
import app.util.AnalyticsLogger
import com.brasafen.media.Main
import com.brasafen.media.welcome.ActivityWelcome

class WelcomeFinishFragment : Fragment() {

    private lateinit var binding: WelcomeFinishBinding
    private val getBinding get() = binding
    lateinit var main: ActivityWelcome
    /**
     * Each choice is logged twice: once under a general key and once under a welcome-specific key.
     */
    lateinit var analytics: AnalyticsLogger

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        main = activity as ActivityWelcome

        analytics = AnalyticsLogger(main, "FragWelcomeFinish")

        // Inflate the layout for this fragment
        binding = WelcomeFinishBinding.inflate(inflater, container, false)

        return getBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        getBinding.nextButton.setOnClickListener { onSystemSelected(this@WelcomeFinishFragment,
            it) }
    }

    private fun onSystemSelected(welcomeFinishFragment: WelcomeFinishFragment, view: View) {
        // The system is saved before anything is logged and before Main starts, so Main finds it
        // already stored.
        main.appModel.repository.years.saveEvaluationSystem(main.evaluationSystem)

        // A numeric system logs its range; for example, from 1 to 10 gives "Numeric, from: 1 to:
        // 10". A non-numeric type of 1 or 2 logs its own label. Any other non-numeric type logs
        // nothing, but the system is still saved and navigation still happens.
        if (main.evaluationSystem.isNumeric) { // numeric
            Log.i("FragESAdapter", "System selected from welcome: numeric, from: "
                    +main.evaluationSystem.from + " to: " + main.evaluationSystem.to)
            analytics.logSelectContent("Evaluation_system", "Numeric, from: "
                    +main.evaluationSystem.from + " to: " + main.evaluationSystem.to)
            analytics.logSelectContent("Evaluation_system Welcome", "Numeric, from: "
                    +main.evaluationSystem.from + " to: " + main.evaluationSystem.to)
        } else if (main.evaluationSystem.nonNumericType == 1) { // alphabetical
            Log.i("FragESAdapter", "System selected from welcome: Alphabetical")
            analytics.logSelectContent("Evaluation_system", "Alphabetical")
            analytics.logSelectContent("Evaluation_system Welcome", "Alphabetical")
        } else if (main.evaluationSystem.nonNumericType == 2) {
            Log.i("FragESAdapter", "System selected from welcome: Numeric preselected 0-10 with +,-")
            analytics.logSelectContent("Evaluation_system", "Numeric preselected 0-10 with +,-")
            analytics.logSelectContent("Evaluation_system Welcome", "Numeric preselected 0-10 with +,-")
        }

        // Main is started and the welcome activity is finished right after, so pressing back in
        // Main does not return to the welcome pages.
        val mainActivityIntent = Intent(main, Main::class.java)
        main.startActivity(mainActivityIntent)
        main.finish()
    }

}
