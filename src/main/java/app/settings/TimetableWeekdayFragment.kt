/*
 * Shows the timetable of one weekday. The day arrives as the "weekDay" argument that newInstance
 * puts in the bundle and onCreateView reads. onViewCreated then binds a TimetableAdapter to
 * timetableItems and starts observing that day's rows, refilling the same list in place on each
 * update.
 */
package app.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapters.TimetableAdapter
import app.databinding.FragTimetableWeekdayBinding
import app.model.TimetableObjMediated
import app.util.AnalyticsLogger
import app.util.AppHelper
import app.util.DateFormatter
import com.brasafen.media.Main

class TimetableWeekdayFragment : Fragment()
{
	lateinit var main: Main
	lateinit var util: AppHelper
	lateinit var dateTime: DateFormatter
	private var _binding: FragTimetableWeekdayBinding? = null
	private val binding get() = _binding!!

	/**
	 * Holds "monday" only until onCreateView replaces it with the argument, and only this class
	 * can change it.
	 */
	var weekDay = "monday"
		private set
	/**
	 * The adapter keeps this same instance, so updates clear and refill it instead of replacing
	 * it.
	 */
	private val timetableItems = ArrayList<TimetableObjMediated>()

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
	{
		main = activity as Main
		AnalyticsLogger(main, "FragTimetable_Weekday")
		util = AppHelper(main)
		dateTime = DateFormatter(main)
		_binding = FragTimetableWeekdayBinding.inflate(inflater, container, false)

		// Throws if the fragment has no arguments or no "weekDay" key.
		weekDay = arguments?.getString("weekDay") ?: throw Exception("FragTimetable_Weekday: weekDay not passed")

		return binding.root
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?)
	{
		super.onViewCreated(view, savedInstanceState)

		with(binding.list) {
			setHasFixedSize(true)
			layoutManager = LinearLayoutManager(main)
			adapter = TimetableAdapter(this@TimetableWeekdayFragment, timetableItems)
		}

		loadTimetable()
	}

	private fun loadTimetable() {
        // Observing with viewLifecycleOwner stops updates once the view is destroyed. A null
        // emission is ignored, which leaves the loading view shown and the previous rows in place.
        main.appModel.repository.timetable.getByWeekDay(weekDay).observe(viewLifecycleOwner) { data ->
            if (data != null) {
                timetableItems.clear()
                timetableItems.addAll(data)
                binding.list.adapter?.notifyDataSetChanged()

                // An empty day shows fumetto while the list is still made visible, just with no
                // rows.
                binding.fumetto.visibility = if (timetableItems.size == 0) View.VISIBLE
                    else View.GONE
                binding.loading.visibility = View.GONE
                binding.list.visibility = View.VISIBLE
            }
        }
    }

	/**
	 * Reads the argument directly rather than weekDay, so it also works before onCreateView has
	 * run.
	 */
	fun getWeekDayId(): String
	{
		return arguments?.getString("weekDay") ?: throw Exception("FragTimetable_Weekday - getWeekDayId: weekDay not passed")
	}

	fun newInstance(weekDay: String): TimetableWeekdayFragment
	{
		val fragment = TimetableWeekdayFragment()
		val bundle = Bundle()
		// The key must match the "weekDay" that onCreateView and getWeekDayId read.
		bundle.putString("weekDay", weekDay)
		fragment.arguments = bundle

		return fragment
	}
}
