/*
 * Lets the user pick a number of periods with a seek bar or with minus and plus icons, then saves
 * it and moves on to the finish page. The seek bar drives the value: the icons only shift its
 * progress, and its change listener turns progress into periods and updates the label.
 * onConfirmPeriods logs and saves whatever periods holds when next is tapped.
 */
package app.welcome

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.fragment.app.Fragment
import app.databinding.WelcomePeriodsBinding
import app.util.AnalyticsLogger
import app.util.AppHelper
import com.brasafen.media.R
import com.brasafen.media.welcome.ActivityWelcome

class WelcomePeriodsFragment : Fragment() {

    private lateinit var binding: WelcomePeriodsBinding
    lateinit var main: ActivityWelcome
    lateinit var analytics: AnalyticsLogger

    /**
     * Starts at 2 and keeps that value until the seek bar reports a change; after that it always
     * equals progress + 1.
     */
    var periods = 2

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        main = activity as ActivityWelcome

        analytics = AnalyticsLogger(main, "FragWelcomePeriods")

        // Inflate the layout for this fragment
        binding = WelcomePeriodsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.nextButton.setOnClickListener { onConfirmPeriods(this@WelcomePeriodsFragment,
            it)
        }
        binding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
               // Progress 0 gives 1 period and progress 4 gives 5. fromUser is ignored, so changes
               // made through the icons update periods and the label as well.
               periods = progress + 1
                binding.seekText.text = periods.toString()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {

            }
        })
        binding.lessIcon.setOnClickListener { onDecreaseClicked(this@WelcomePeriodsFragment,
            it)
        }
        binding.moreIcon.setOnClickListener { onIncreaseClicked(this@WelcomePeriodsFragment,
            it)
        }
    }

    private fun onDecreaseClicked(welcomePeriodsFragment: WelcomePeriodsFragment, view: View) {
        // SeekBar clamps progress to its range, so tapping minus at the lowest step leaves the
        // value unchanged.
        binding.seekBar.progress -= 1
    }

    private fun onIncreaseClicked(welcomePeriodsFragment: WelcomePeriodsFragment, view: View) {
        // Also clamped, so tapping plus at the maximum does nothing.
        binding.seekBar.progress += 1
    }

    private fun onConfirmPeriods(welcomePeriodsFragment: WelcomePeriodsFragment, view: View) {
        analytics.logSelectContent("Periods", periods.toString())
        analytics.logSelectContent("Periods Welcome", periods.toString())

        // Saved before the page is replaced, so the finish page and Main see the stored count.
        main.appModel.repository.years.savePeriods(periods)

        // Uses the same slide animations as the first welcome page when showing the finish page.
        main.util.replaceFragment(WelcomeFinishFragment(), false, null,
            false, null, true, R.anim.slide_in,
            R.anim.slide_out)
    }

}
