/*
 * Shows the first welcome page and moves on to the evaluation system picker when its next button
 * is tapped. onCreateView stores the host activity in main before inflating the layout, because
 * the click handler later reaches main.util to swap fragments.
 */
package app.welcome

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.databinding.WelcomeBaseBinding
import app.settings.EvaluationSystemFragment
import app.util.AnalyticsLogger
import app.util.AppHelper
import com.brasafen.media.R
import com.brasafen.media.welcome.ActivityWelcome

class WelcomeBaseFragment : Fragment() {

    /**
     * Set in onCreateView and read through getBinding afterwards, so the view must be created
     * before getBinding is touched.
     */
    private lateinit var binding: WelcomeBaseBinding
    private val getBinding get() = binding
    lateinit var main: ActivityWelcome

    // The logger is accepted but not kept on this page
    fun setAnalytics(logger: AnalyticsLogger) {

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The cast throws if the fragment is hosted by any activity other than ActivityWelcome.
        main = activity as ActivityWelcome

        setAnalytics(AnalyticsLogger(main, "FragWelcomeBase"))

        // Inflate the layout for this fragment
        binding = WelcomeBaseBinding.inflate(inflater, container, false)

        return getBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The handler receives this fragment and the tapped view, but navigateToEvaluation uses
        // neither.
        getBinding.nextButton.setOnClickListener { navigateToEvaluation(this@WelcomeBaseFragment, it)}
    }

    private fun navigateToEvaluation(welcomeBaseFragment: WelcomeBaseFragment, view: View) {
        // Replaces this page with a new EvaluationSystemFragment, sliding it in with slide_in and
        // out with slide_out.
        main.util.replaceFragment(EvaluationSystemFragment(), false, null,
            false, null, true, R.anim.slide_in,
            R.anim.slide_out)
    }



}
