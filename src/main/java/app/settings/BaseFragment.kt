/*
 * Gives fragments the hosting Main activity and a DateFormatter from onCreateView, so subclasses
 * must call super.onCreateView before using main or dateTime.
 */
package app.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.util.DateFormatter
import com.brasafen.media.Main

open class BaseFragment : Fragment() {

    lateinit var main: Main
    lateinit var dateTime: DateFormatter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The cast throws ClassCastException if the host activity is not Main.
        main = activity as Main
        dateTime = DateFormatter(main)
        return null
    }

    /**
     * Does nothing here; AgendaFragment overrides it to rebuild its rows.
     */
    open fun updateList(showPast: Boolean = false) {
    }
}
