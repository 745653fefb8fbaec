/*
 * Collects the address for a password reset. The factory prefills the field with an email passed
 * in the arguments, and Next checks the field's current text locally before asking the server,
 * through the activity's userApi, to send a reset mail. On success the screen is replaced by
 * EmailSentFragment, which carries the address as typed. On an error reply the body text selects
 * an inline field error, a non-cancelable rate-limit dialog or the activity's generic HTTP error
 * handler, and network failures show the connection error.
 */
package login.fragments

import android.app.AlertDialog
import android.os.Bundle
import android.util.Log
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.brasafen.media.R
import com.brasafen.media.login.ActivityLogin
import app.databinding.ForgottenPasswordBinding
import retrofit2.Call as ApiCall
import retrofit2.Callback as ApiCallback
import retrofit2.Response
import app.util.AnalyticsLogger

/** Fragment for forgotten password (reset). */
class ForgottenPasswordFragment : Fragment() {
    private var _binding: ForgottenPasswordBinding? = null
    /**
     * Valid only while the view exists; outside that window it throws a NullPointerException.
     */
    private val binding get() = _binding!!
    lateinit var loginActivity: ActivityLogin
    lateinit var logger: AnalyticsLogger

    /**
     * Only the initial value for the field; the request and the next screen use whatever the field
     * holds when Next is tapped.
     */
    private lateinit var email: String

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        loginActivity = activity as ActivityLogin
        logger = AnalyticsLogger(loginActivity, "FragLoginForgottenPassword")

        val email = arguments?.getString("email")
        // Throws when the fragment was not built through newInstance.
        this.email = email ?: throw Exception("FragLoginForgottenPassword: email not passed")

        _binding = ForgottenPasswordBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Prefills the field, which the user can still edit before tapping Next.
        binding.email.setText(email)

        // -- FUNCTION CALLS ----

        binding.next.setOnClickListener { clickedView ->
            if (isEmailValid()) {
                // The button is disabled only after validation passes, so an invalid address
                // leaves it enabled for another try.
                clickedView.isEnabled = false

                // request email to reset password
                loginActivity.userApi.requestPasswordReset(binding.email.text.toString())
                    .enqueue(object : ApiCallback<String> {
                        override fun onResponse(
                            call: ApiCall<String>,
                            response: Response<String>
                        ) {
                            // The success path does not enable the button again, because this
                            // fragment is being replaced.
                            if (response.isSuccessful) {
                                // email sent
                                // open next frag
                                loginActivity.util.replaceFragment(
                                    EmailSentFragment.newInstance(binding.email.text.toString()),
                                    true,
                                    animate = true
                                )
                            } else {
                                // catch http error
                                val errorCode = response.errorBody()?.string()
                                val code = response.code()

                                // The body text picks the branch. EMAIL_NOT_FOUND keeps the user
                                // on this screen with an error on the field, FLOODING shows the
                                // dialog, and any other body, null included, goes to showHttpError
                                // with the status code.
                                if (errorCode == "EMAIL_NOT_FOUND") {
                                    // account with this email doesnt exists
                                    binding.email.error =
                                        loginActivity.getString(R.string.login_email_not_found)
                                    // Moves focus to the field so that its error is shown right
                                    // away.
                                    binding.email.requestFocus()
                                } else if (errorCode == "FLOODING") {
                                    // flooding
                                    AlertDialog.Builder(loginActivity).apply {
                                        setIcon(R.drawable.load_fail)
                                        setTitle(R.string.too_many_requests)
                                        setMessage(R.string.frag_login_forgotten_password_flooding_message)
                                        setPositiveButton(android.R.string.ok, null)
                                        setCancelable(false)
                                    }.show()
                                } else {
                                    // unknown error
                                    loginActivity.util.showHttpError(
                                        errorCode,
                                        code
                                    )
                                }

                                // Runs after each of the three error branches, so the user can
                                // retry.
                                clickedView.isEnabled = true
                            }
                        }

                        override fun onFailure(call: ApiCall<String>, t: Throwable) {
                            // A null message is logged as an empty string.
                            Log.e("FragLoginForgottenPass", t.message ?: "")
                            loginActivity.util.showConnectionError()
                            clickedView.isEnabled = true
                        }
                    })
            }
        }
    }

    // marks the email field when the address is not well formed
    private fun isEmailValid(): Boolean {
        if (!Patterns.EMAIL_ADDRESS.matcher(binding.email.text.toString()).matches()) {
            // Besides returning false, this marks the field with an error and focuses it, so
            // callers only need to check the result.
            binding.email.error = getString(R.string.login_email_not_valid)
            binding.email.requestFocus()
            return false
        }
        return true
    }

    /**
     * newInstance is the only code shown that sets the arguments this fragment's onCreateView
     * needs.
     */
    companion object factory {
        fun newInstance(email: String) : Fragment {
            val fragment = ForgottenPasswordFragment()

            // pass args
            fragment.arguments = Bundle().apply {
                // This key must match the one read in onCreateView.
                putString("email", email)
            }

            return fragment
        }
    }
}
