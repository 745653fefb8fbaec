/*
 * Shows the signed-in account: onCreate sets the action bar title, and onCreateView stores the
 * hosting Main and inflates the binding. onViewCreated then wires logout to main.sync, fills name
 * and surname from the login JWT and hands two backup views to main.sync.
 */
package app.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.databinding.FragAccountBinding
import app.util.AnalyticsLogger
import com.brasafen.media.Main
import com.brasafen.media.R
import com.brasafen.media.login.ActivityLogin
import com.auth0.android.jwt.JWT

class AccountFragment : Fragment()
{
	private lateinit var main: Main
	private var _binding: FragAccountBinding? = null
	/**
	 * Throws NullPointerException until onCreateView has set _binding, so views may only be
	 * touched from onCreateView onward.
	 */
	private val binding get() = _binding!!

	companion object {}

	override fun onCreate(savedInstanceState: Bundle?)
	{
		super.onCreate(savedInstanceState)
		(activity as Main).supportActionBar?.title = getString(R.string.account)
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View
	{
		main = activity as Main
		AnalyticsLogger(main, "FragAccount")
		_binding = FragAccountBinding.inflate(inflater, container, false)

		return binding.root
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?)
	{
		super.onViewCreated(view, savedInstanceState)

		binding.logout.setOnClickListener {
		    main.sync.toConfirmDialog(requireContext())
        }

        // The user, as the login token names them.
        val token = JWT(ActivityLogin.jwtToken())
        // The JWT constructor throws DecodeException on a malformed token, and a missing or
        // non-string claim makes asString return null, which leaves the TextView empty.
        binding.name.text = token.getClaim("userName").asString()
        binding.surname.text = token.getClaim("userSurname").asString()

        main.sync.alreadySavedLabel(requireContext(), binding.backupDate, binding.backupText)
	}
}
