/*
 * Lists the school years and lets the user add one. onViewCreated binds a YearsAdapter to the
 * years list and observes two sources: the years table, which refills that list in place, and the
 * current-year preference, which is stored through MyApp.saveYear before the rows are redrawn. The
 * new button opens a dialog that suggests a name, inserts the year and then asks whether to call
 * setDefaultCurrentYear.
 */
package app.settings

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageButton
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapters.YearsAdapter
import app.databinding.YearsBinding
import app.model.YearsObj
import app.util.AnalyticsLogger
import app.util.AppHelper
import com.brasafen.media.Main
import com.brasafen.media.MyApp
import com.brasafen.media.R
import java.util.Calendar
import java.util.Locale

class YearsFragment : Fragment()
{
	lateinit var main: Main
	lateinit var util: AppHelper
	lateinit var tracker: AnalyticsLogger
	private var _binding: YearsBinding? = null
	private val binding get() = _binding!!

	/**
	 * This is the same list instance the adapter holds, so it is cleared and refilled rather than
	 * replaced.
	 */
	private val years = ArrayList<YearsObj>()

	override fun onCreate(savedInstanceState: Bundle?)
	{
		super.onCreate(savedInstanceState)

		(activity as Main).supportActionBar?.title = getString(R.string.settings_years)
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
	{
		main = activity as Main
		tracker = AnalyticsLogger(main, "FragYears")
		util = AppHelper(main)
		_binding = YearsBinding.inflate(inflater, container, false)

		return binding.root
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?)
	{
		super.onViewCreated(view, savedInstanceState)

		with(binding.yearsList) {
			setHasFixedSize(true)
			layoutManager = LinearLayoutManager(main)
			adapter = YearsAdapter(this@YearsFragment, years)
		}

		observeYears()

		binding.newButton.setOnClickListener {
			showNewYearDialog()
		}
	}

	private fun observeYears() {
        // viewLifecycleOwner stops both observers when the view is destroyed, and a null list is
        // ignored.
        main.appModel.repository.years.getAll().observe(viewLifecycleOwner) { data ->
            if (data != null) {
                years.clear()
                years.addAll(data)
                binding.yearsList.adapter?.notifyDataSetChanged()
            }
        }
        // The marker follows the current year, which is a preference, not a row of the years table.
        main.appModel.repository.preferences.observeCurrentYear().observe(viewLifecycleOwner) { year ->
            if (year != null) MyApp.saveYear(year)
            // Runs on every emission, null included, after saveYear has stored any non-null year.
            binding.yearsList.adapter?.notifyDataSetChanged()
        }
    }

	private fun showConfirmDialog()
    {
        val builder = AlertDialog.Builder(main)
        builder.setTitle(R.string.select_new_year_title)
        builder.setMessage(R.string.select_new_year_message)
        builder.setPositiveButton(android.R.string.yes) {_, _->
            main.appModel.repository.preferences.setDefaultCurrentYear()
        }
        // With a null listener, "no" just closes the dialog and setDefaultCurrentYear is not called.
        builder.setNegativeButton("no", null)
        builder.show()
    }

	private fun showNewYearDialog()
	{
		val newYearDialog = Dialog(main, R.style.DialogTranslucent)
		newYearDialog.setContentView(R.layout.dialog_year_new)

		// findViewById on the dialog only finds these views because setContentView has already
		// run.
		val nameText: EditText = newYearDialog.findViewById(R.id.dialog_new_year_text)

		// Calendar.MONTH is zero-based, so 5 is June. In March MONTH is 2 and startYear drops by
		// one, giving "Y-1/Y" for calendar year Y. In September MONTH is 8 and the name is
		// "Y/Y+1".
		var startYear = Calendar.getInstance()[Calendar.YEAR]

		// Until June the current school year started the year before
		if (Calendar.getInstance()[Calendar.MONTH] <= 5)
			startYear--

		val suggestedName = String.format(Locale.getDefault(), "%d/%d", startYear, startYear + 1)
		nameText.setText(suggestedName)

		val confirmBtn: ImageButton = newYearDialog.findViewById(R.id.dialog_new_year_button)
		confirmBtn.setOnClickListener {
			// Only an empty field is rejected, and the text is not trimmed, so spaces alone still
			// reach insert.
			if (nameText.text.isNotEmpty()) {
				newYearDialog.dismiss()
				// The new year is inserted first. Only then does the confirm dialog ask whether to
				// run setDefaultCurrentYear.
				main.appModel.repository.years.insert(nameText.text.toString())
				showConfirmDialog()
			} else {
				nameText.error = getString(R.string.years_dialog_new_error)
			}
		}

		newYearDialog.show()
	}
}
