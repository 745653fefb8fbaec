/*
 * Shows the timetable as a tabbed pager with one page per weekday, Monday through Saturday. It
 * opens on today's page when one matches. The same list of page fragments feeds the adapter, the
 * tab titles and the add button. The page's position in that list is the link between the visible
 * tab and the weekday id passed on when adding an entry.
 */
package app.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import app.databinding.FragTimetableBinding
import app.model2.WeekdayNames
import app.util.AnalyticsLogger
import app.util.AppHelper
import app.util.DateFormatter
import com.brasafen.media.Main
import com.brasafen.media.R

class TimetableFragment : Fragment() {

    //ui stuff
    private lateinit var main: Main
    private lateinit var binding: FragTimetableBinding

    //others
    private lateinit var util: AppHelper
    /**
     * Used by the pager adapter to turn each page's weekday id into its tab title.
     */
    private lateinit var weekDays: WeekdayNames
    private lateinit var dateTime: DateFormatter

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val actionBar = main.supportActionBar
        actionBar?.title = getString(R.string.main_drawer_timetable)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        main = activity as Main

        //analytics
        AnalyticsLogger(main, "FragTimetable")

        //others
        util = AppHelper(main)
        weekDays = WeekdayNames(main)
        dateTime = DateFormatter(main)

        binding = FragTimetableBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The order of this list sets the tab order, and the index of each page is the pager
        // position used below.
        val weekDaysList = arrayListOf(
                TimetableWeekdayFragment().newInstance("monday"),
                TimetableWeekdayFragment().newInstance("tuesday"),
                TimetableWeekdayFragment().newInstance("wednesday"),
                TimetableWeekdayFragment().newInstance("thursday"),
                TimetableWeekdayFragment().newInstance("friday"),
                TimetableWeekdayFragment().newInstance("saturday")
        )

        binding.pager.adapter = WeekPagerAdapter(weekDaysList, childFragmentManager)
        // The tab labels come from WeekPagerAdapter.getPageTitle.
        binding.tabs.setupWithViewPager(binding.pager)

        binding.addButton.setOnClickListener {
            val bundle = Bundle()
            // Reads the id from whichever page is showing, so the new entry defaults to the
            // visible weekday.
            bundle.putString("weekDay", weekDaysList[binding.pager.currentItem].getWeekDayId())
            util.startActivityWithFragment("AddTimetable", bundle)
        }

        // Move to current weekday
        for (i in 0 until weekDaysList.size) {
            val fragment = weekDaysList[i]
            if (fragment.getWeekDayId() == dateTime.todayName()) {
                binding.pager.currentItem = i
            }
        }

    }


    /**
     * Hands back the pre-built instances from the list instead of creating pages on demand. With
     * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page reaches the resumed state.
     */
    private inner class WeekPagerAdapter(private val weekDaysList: ArrayList<TimetableWeekdayFragment>, fragmentManager: FragmentManager)
        : FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        override fun getCount(): Int {
            return weekDaysList.size
        }

        override fun getPageTitle(position: Int): CharSequence {
            return weekDays.localizeWeekDay(weekDaysList[position].getWeekDayId())
        }

        override fun getItem(position: Int): Fragment {
            return weekDaysList[position]
        }

    }

}
