/*
 * Shows a fixed list of four external libraries in a RecyclerView through LibrariesAdapter. Each
 * entry carries a name and two links. onCreateView casts the host to Main and inflates the
 * binding, and onViewCreated builds the list and attaches the adapter. onActivityCreated sets the
 * toolbar title through main, so it relies on onCreateView having run first.
 */
package app.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapters.LibrariesAdapter
import app.databinding.ExtLibBinding
import app.model2.Library
import app.util.AnalyticsLogger
import com.brasafen.media.Main
import com.brasafen.media.R

class ExtLibFragment : Fragment() {
    /**
     * Set in onCreateView; the cast throws ClassCastException if the host activity is not a Main.
     */
    private lateinit var main: Main
    private var _binding: ExtLibBinding? = null
    lateinit var analytics: AnalyticsLogger
    /**
     * Throws NullPointerException if read before onCreateView has assigned _binding.
     */
    private val binding get() = _binding!!

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        main.supportActionBar?.title = getString(R.string.settings_ext_lib)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        main = activity as Main
        analytics = AnalyticsLogger(main, "FragExtLib")
        _binding = ExtLibBinding.inflate(inflater, container, false)
        val view = binding.root
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.list.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(main)
        }
        // Each entry passes the display name first, then the license page link, then the project
        // page link.
        val libraries = ArrayList<Library>()
        libraries.add(Library("ColorPicker", "https://github.com/jaredrummler/ColorPicker/blob/master/LICENSE", "https://github.com/jaredrummler/ColorPicker"))
        libraries.add(Library("FloatingActionButton", "https://github.com/Clans/FloatingActionButton/blob/master/LICENSE", "https://github.com/Clans/FloatingActionButton"))
        libraries.add(Library("CalendarView", "https://github.com/kizitonwose/CalendarView/blob/master/LICENSE.md", "https://github.com/kizitonwose/CalendarView"))
        libraries.add(Library("SpinnerDatePicker", "https://github.com/drawers/SpinnerDatePicker#license", "https://github.com/drawers/SpinnerDatePicker"))
        // The adapter receives this fragment along with the list, which is built anew on every
        // onViewCreated.
        binding.list.adapter = LibrariesAdapter(this@ExtLibFragment, libraries)
    }

}
