/*
 * Shows that a password-reset email has been sent. The companion factory stores the address in the
 * arguments, onCreateView reads it back and throws if it is absent, and onViewCreated puts it into
 * the message and wires the back button to the hosting activity's back navigation.
 */
package login.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.brasafen.media.R
import com.brasafen.media.login.ActivityLogin
import app.databinding.FragLoginForgottenPasswordEmailSentBinding
import app.util.AnalyticsLogger

/** Fragment to tell user, that email for reset has been sent. */
class EmailSentFragment : Fragment() {
    private var _binding: FragLoginForgottenPasswordEmailSentBinding? = null
    private val binding get() = _binding!!
    lateinit var loginActivity: ActivityLogin
    lateinit var logger: AnalyticsLogger

    private lateinit var email: String

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        loginActivity = activity as ActivityLogin
        logger = AnalyticsLogger(loginActivity, "FragLoginForgottenPasswordEmailSent")

        val email = arguments?.getString("email")
        // Fails at once when the fragment was built without newInstance.
        this.email = email ?: throw Exception("FragLoginForgottenPasswordEmailSent: email not passed")

        _binding = FragLoginForgottenPasswordEmailSentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.back.setOnClickListener {
            // Delegates to the activity's back handling instead of choosing a destination here.
            loginActivity.onBackPressed()
        }

        // The address fills the format argument of reset_password_message.
        binding.message.text = getString(R.string.reset_password_message, email)
    }

    /**
     * The "email" key set here must match the one read in onCreateView.
     */
    companion object EmailSentFactory {
        fun newInstance(email: String) : Fragment {
            val fragment = EmailSentFragment()

            // pass args
            fragment.arguments = Bundle().apply {
                putString("email", email)
            }

            return fragment
        }
    }
}
