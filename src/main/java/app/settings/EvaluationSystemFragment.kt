/*
 * Shows a list of evaluation systems for the user to pick from, and serves both the welcome flow
 * and settings. onCreateView casts the host to ModelActivity and sets fromWelcome by checking
 * whether the host is an ActivityWelcome. It also reads the current year's evaluation system.
 * onViewCreated then sets up the list and the title and calls loadItems, which builds a fixed list
 * and hands it, with this fragment, to EvaluationSystemAdapter. main and fromWelcome must be set
 * in onCreateView before onViewCreated and onActivityCreated read them.
 */
package app.settings

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapters.EvaluationSystemAdapter
import app.databinding.EvaluationSystemBinding
import app.model2.FragEvaluationSystemObj
import app.model2.ObjEvaluationSystem
import app.ui.ModelActivity
import app.util.AnalyticsLogger
import app.util.YearState
import com.brasafen.media.MyApp
import com.brasafen.media.R
import com.brasafen.media.welcome.ActivityWelcome

class EvaluationSystemFragment : Fragment() {

    /**
     * Set in onCreateView by casting the host activity, so a host that is not a ModelActivity
     * throws ClassCastException there.
     */
    lateinit var main: ModelActivity
    private var _binding: EvaluationSystemBinding? = null
    /**
     * Non-null view of _binding; reading it before onCreateView has inflated the layout throws
     * NullPointerException.
     */
    private val binding get() = _binding!!
    lateinit var analytics: AnalyticsLogger
    lateinit var evaluationSystem: ObjEvaluationSystem
    /**
     * The getter is public but the setter is private, so only onCreateView decides this flag.
     */
    var fromWelcome = false
        private set

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        main.supportActionBar?.title = getString(R.string.settings_evaluation_system)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        main = activity as ModelActivity
        // The same screen serves the welcome flow and settings; the host must be a ModelActivity in
        // both cases.
        fromWelcome = activity is ActivityWelcome
        analytics = AnalyticsLogger(main, "FragEvaluationSystem")
        // Read once each time the view is created from MyApp.currentYear; it is not refreshed
        // while the view lives.
        evaluationSystem = YearState(MyApp.currentYear).toEvaluationSystem()
        _binding = EvaluationSystemBinding.inflate(inflater, container, false)
        val view = binding.root
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.list.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(main)
        }

        // The title shows only inside the welcome flow.
        if (fromWelcome) {
            binding.title.visibility = View.VISIBLE
        } else {
            binding.title.visibility = View.GONE
        }
        loadItems()
    }

    private fun loadItems() {
        val items = ArrayList<FragEvaluationSystemObj>()
        // The order of these calls is the order the adapter receives; the final entry wraps null
        // instead of an evaluation system.
        items.add(FragEvaluationSystemObj(ObjEvaluationSystem(0, 10)))
        items.add(FragEvaluationSystemObj(ObjEvaluationSystem(isNumeric = false, nonNumericType = 2)))
        items.add(FragEvaluationSystemObj(ObjEvaluationSystem(0, 12)))
        items.add(FragEvaluationSystemObj(ObjEvaluationSystem(0, 15)))
        items.add(FragEvaluationSystemObj(ObjEvaluationSystem(0, 20)))
        items.add(FragEvaluationSystemObj(ObjEvaluationSystem(0, 30)))
        items.add(FragEvaluationSystemObj(ObjEvaluationSystem(0, 100)))
        items.add(FragEvaluationSystemObj(ObjEvaluationSystem(1, 6)))
        items.add(FragEvaluationSystemObj(ObjEvaluationSystem(6, 1)))
        items.add(FragEvaluationSystemObj(ObjEvaluationSystem(0, 5)))
        items.add(FragEvaluationSystemObj(ObjEvaluationSystem(0, 7)))
        items.add(FragEvaluationSystemObj(ObjEvaluationSystem(isNumeric = false, nonNumericType = 1)))
        items.add(FragEvaluationSystemObj(null))

        // In the welcome flow the list is filled after a short delay
        if (fromWelcome) {
            // The 700 ms delay runs on the thread's looper; applyAdapter goes through the nullable
            // _binding, so it does nothing if _binding is null when the delay ends.
            Handler().postDelayed({ applyAdapter(items) }, 700)
        } else {
            binding.list.adapter = EvaluationSystemAdapter(this, items)
        }
    }

    private fun applyAdapter(items: ArrayList<FragEvaluationSystemObj>) {
        _binding?.list?.adapter = EvaluationSystemAdapter(this, items)
    }
}
