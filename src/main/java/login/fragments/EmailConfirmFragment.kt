/*
 * Drives the email-verification step of sign-in. The companion factory puts an email and password
 * into the fragment's arguments, onCreateView reads them back, and onViewCreated shows the address
 * in the prompt. The buttons open a mail app, ask the server through the activity's userApi to
 * resend the confirmation, or ask whether the address is now verified. Both "verified" outcomes
 * lead to showEmailConfirmedDialog, whose Proceed button logs in with the stored credentials and
 * hands the returned token to the activity. Error replies are sorted by their body text into
 * dialogs, navigation or the activity's generic HTTP error handler, and network failures go to its
 * connection error handler.
 */
package login.fragments

import android.app.AlertDialog
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.brasafen.media.R
import com.brasafen.media.login.ActivityLogin
import app.databinding.EmailConfirmBinding
import model.LoginRequest
import retrofit2.Call as ApiCall
import retrofit2.Callback as ApiCallback
import retrofit2.Response
import app.util.AnalyticsLogger

class EmailConfirmFragment : Fragment() {
    private var _binding: EmailConfirmBinding? = null
    /**
     * Non-null view of _binding, valid only between onCreateView and onDestroyView; reading it
     * outside that window throws a NullPointerException.
     */
    private val binding get() = _binding!!
    lateinit var loginActivity: ActivityLogin
    lateinit var logger: AnalyticsLogger

    /**
     * Set in onCreateView from the arguments; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var email: String
    /**
     * Kept so that the Proceed button in the confirmed dialog can log in without asking for the
     * password again.
     */
    private lateinit var password: String

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The cast throws ClassCastException under any other host activity, and it must come first
        // because every network and UI helper used below is reached through the activity.
        loginActivity = activity as ActivityLogin
        logger = AnalyticsLogger(loginActivity, "FragLoginEmailConfirm")

        val email = arguments?.getString("email")
        // If the fragment was created without newInstance, the missing argument fails here at once
        // instead of leaving the lateinit field unset.
        this.email = email ?: throw Exception("FragLoginEmailConfirm: email not passed")

        val password = arguments?.getString("password")
        this.password = password ?: throw Exception("FragLoginEmailConfirm: password not passed")

        // attachToRoot is false because the fragment manager attaches the returned root itself.
        _binding = EmailConfirmBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so that the destroyed view hierarchy is not held while the fragment
        // instance lives on, for example in the back stack.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The email is passed as the format argument of the string resource.
        binding.text.text = getString(R.string.verify_email_message, email)

        binding.open.setOnClickListener {
            loginActivity.util.openMailApp()
        }

        // -- FUNCTION CALLS ----

        binding.resend.setOnClickListener { clickedView ->
            clickedView.isEnabled = false

            // The button is disabled before the call is enqueued so that repeated taps cannot
            // stack requests, and every response and failure path enables it again.
            loginActivity.userApi.resendConfirmation(email).enqueue(object : ApiCallback<String> {
                override fun onResponse(call: ApiCall<String>, response: Response<String>) {
                    if (response.isSuccessful) {
                        // email sent
                        AlertDialog.Builder(loginActivity).apply {
                            setTitle(R.string.email_sent)
                            setMessage(R.string.frag_login_email_confirm_dialog_resent_message)
                            setPositiveButton(android.R.string.ok, null)
                        }.show()
                    } else {
                        // catch http error
                        val errorCode = response.errorBody()?.string()
                        val code = response.code()

                        // The body text, not the status code, picks the branch. A body of
                        // EMAIL_ALREADY_VERIFIED is treated like success and opens the confirmed
                        // dialog, while any other text, or no body at all (null), goes to
                        // showHttpError together with the status code.
                        if (errorCode == "FLOODING") {
                            // flooding
                            AlertDialog.Builder(loginActivity).apply {
                                setIcon(R.drawable.load_fail)
                                setTitle(R.string.too_many_requests)
                                setMessage(R.string.frag_login_email_confirm_flooding_message)
                                setPositiveButton(android.R.string.ok, null)
                                // Not cancelable, so it can only be dismissed with OK.
                                setCancelable(false)
                            }.show()
                        } else if (errorCode == "EMAIL_ALREADY_VERIFIED") {
                            // email is already verified
                            showEmailConfirmedDialog()
                        } else {
                            // unknown error
                            loginActivity.util.showHttpError(errorCode, code)
                        }
                    }

                    // Runs after the success branch and after every error branch.
                    clickedView.isEnabled = true
                }

                override fun onFailure(call: ApiCall<String>, t: Throwable) {
                    // A null message is logged as an empty string.
                    Log.e("FragLoginEmailConfirm", t.message ?: "")
                    loginActivity.util.showConnectionError()
                    clickedView.isEnabled = true
                }
            })
        }

        // This button is not disabled before the request, so each tap sends a separate check.
        binding.refresh.setOnClickListener { clickedView ->
            loginActivity.userApi.checkEmailVerified(email).enqueue(object : ApiCallback<String> {
                override fun onResponse(call: ApiCall<String>, response: Response<String>) {
                    // Any successful status counts as verified, whatever the body holds.
                    if (response.isSuccessful) {
                        // email confirmed
                        showEmailConfirmedDialog()
                    } else {
                        // catch http error
                        val errorCode = response.errorBody()?.string()
                        val code = response.code()

                        // Only EMAIL_NOT_VERIFIED gets its own dialog; any other body, null
                        // included, goes to the generic HTTP error handler.
                        if (errorCode == "EMAIL_NOT_VERIFIED") {
                            // not verified
                            AlertDialog.Builder(loginActivity).apply {
                                setIcon(R.drawable.load_fail)
                                setTitle(R.string.email_not_confirmed)
                                setMessage(R.string.frag_login_email_confirm_dialog_email_not_confirmed_message)
                                setPositiveButton(android.R.string.ok, null)
                            }.show()
                        } else {
                            // unknown error
                            loginActivity.util.showHttpError(errorCode, code)
                        }
                    }

                    clickedView.isEnabled = true
                }

                override fun onFailure(call: ApiCall<String>, t: Throwable) {
                    Log.e("FragLoginEmailConfirm", t.message ?: "")
                    loginActivity.util.showConnectionError()
                    clickedView.isEnabled = true
                }
            })
        }
    }

    /**
     * Reached from both the resend path (already verified) and the refresh path (now verified).
     * The dialog cannot be cancelled, so it closes only through Proceed, which starts the login.
     */
    fun showEmailConfirmedDialog() {
        AlertDialog.Builder(loginActivity).apply {
            setCancelable(false)

            setIcon(R.drawable.v)
            setTitle(R.string.email_confirmed)

            setMessage(R.string.frag_login_email_confirm_dialog_email_confirmed_message)

            setPositiveButton(R.string.proceed) { _, _ ->
                // login
                val request = LoginRequest(email = email, password = password)
                // On success the body of the login reply is read as a custom token string.
                loginActivity.userApi.login(request).enqueue(object : ApiCallback<String> {
                    override fun onResponse(call: ApiCall<String>, response: Response<String>) {
                        if (response.isSuccessful) {
                            val customToken = response.body()

                            // A successful reply with no body shows a snackbar and stops, instead
                            // of continuing the sign-in.
                            if (customToken != null)
                                // From here the activity takes over the rest of the sign-in using
                                // the token.
                                loginActivity.checkBaseAccountDetails(customToken)
                            else
                                loginActivity.util.showErrorSnackbar("Error singing in")
                        } else {
                            // catch http error
                            val errorCode = response.errorBody()?.string()
                            val code = response.code()

                            // Rejected credentials swap this screen for a new LoginFragment so
                            // that the user can enter them again; any other body goes to
                            // showHttpError.
                            if (errorCode == "BAD_CREDENTIALS") {
                                // wrong credentials, back to the login screen
                                loginActivity.util.replaceFragment(LoginFragment(), animate = true)
                            } else {
                                // unknown error
                                loginActivity.util.showHttpError(errorCode, code)
                            }
                        }
                    }

                    override fun onFailure(call: ApiCall<String>, t: Throwable) {
                        // Logs the whole Throwable, meaning its class name and message, not just
                        // the message.
                        Log.e("FragLoginEmailConfirm", "FAIL: $t")
                        loginActivity.util.showConnectionError()
                    }
                })
            }
        }.show()
    }

    /**
     * newInstance is the only code shown that fills the arguments onCreateView requires; the
     * arguments bundle is kept when the system recreates the fragment.
     */
    companion object factory {
        fun newInstance(email: String, password: String): Fragment {
            val fragment = EmailConfirmFragment()

            // pass args
            fragment.arguments = Bundle().apply {
                // These keys must match the ones read in onCreateView, or creating the view
                // throws.
                putString("email", email)
                putString("password", password)
            }

            return fragment
        }
    }
}
