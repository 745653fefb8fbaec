/*
 * Runs the sign-in screen inside the login activity: it checks the email and password locally,
 * sends them through the activity's user API without blocking, and routes the reply. A returned
 * token goes to the activity's account check, a known server error string becomes a field error or
 * opens email confirmation, and any other failure shows a generic message. Google sign-in and the
 * register and forgotten-password buttons hand control to the activity, which launches the intent
 * or swaps the fragment, so the fragment must be hosted by ActivityLogin.
 */
package login.fragments

import android.os.Bundle
import android.util.Log
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.databinding.FragLoginLoginBinding
import app.util.AnalyticsLogger
import com.auth0.android.jwt.JWT
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.brasafen.media.R
import com.brasafen.media.login.ActivityLogin
import model.UserRequest
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class LoginFragment : Fragment() {

    private var _binding: FragLoginLoginBinding? = null
    /**
     * Throws if read while _binding is null, which holds until onCreateView has inflated the
     * layout.
     */
    private val binding get() = _binding!!
    lateinit var main: ActivityLogin
    lateinit var logger: AnalyticsLogger

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // A cast to ActivityLogin throws if another activity hosts this fragment; main and logger
        // are set here, before any click handler can run.
        main = activity as ActivityLogin
        logger = AnalyticsLogger(main, "FragLoginLogin")
        _binding = FragLoginLoginBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Listeners are attached here because binding is only usable once onCreateView has
        // inflated it.
        binding.googleSignIn.setOnClickListener(this::onGoogleSignInClick)
        binding.login.setOnClickListener(this::onLoginClick)
        binding.register.setOnClickListener(this::onRegisterClick)
        binding.forgottenPassword.setOnClickListener(this::onForgotPasswordClick)
    }

    private fun startGoogleSignIn() {
        // Asks for an ID token, using the server key from string resources, and the account email.
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(getString(R.string.google_singin_web_server_key))
            .requestEmail()
            .build()
        val signInIntent = GoogleSignIn.getClient(
            main,
            gso
        ).signInIntent
        // The result is delivered to the hosting activity under request code 1001
        main.startActivityForResult(signInIntent, 1001)
    }


    private fun onGoogleSignInClick(view: View) {
        startGoogleSignIn()
    }

    private fun onLoginClick(view: View) {
        if (validateLoginFields()) {
            // Disabling the button blocks repeat taps while the call is in flight; every error
            // path re-enables it, but a successful token does not, because the activity takes over
            // from there.
            view.isEnabled = false
            val call: Call<String> = main.userApi.login(
                UserRequest(null, null, null, binding.email.text.toString(), binding.password.text.toString())
            )
            // On Android, Retrofit delivers these callbacks on the main thread, so views are
            // touched directly.
            call.enqueue(object : Callback<String> {
                override fun onResponse(call: Call<String>, response: Response<String>) {
                    if (response.isSuccessful) {
                        val jwt = response.body()
                        if (jwt != null) {
                            // Decodes the token only to log its userId and userName claims; the
                            // raw string is what the activity receives.
                            val decodedJwt = JWT(jwt)
                            Log.e("FragLoginLogin", "JWT user id: " + decodedJwt.getClaim("userId").asInt())
                            Log.e("FragLoginLogin", "JWT user name: " + decodedJwt.getClaim("userName").asString())
                            main.checkBaseAccountDetails(jwt)
                        } else {
                            main.util.showErrorSnackbar("Error singing in")
                            view.isEnabled = true
                        }
                    } else {
                        // The error body is read as plain text and compared to exact codes, so a
                        // body of "BAD_CREDENTIALS" marks the email field, while a null or unknown
                        // body goes to showHttpError with the status code.
                        val error = response.errorBody()?.string()
                        val code = response.code()
                        if (error == "BAD_CREDENTIALS") {
                            binding.email.error = main.getString(R.string.login_bad_credentials)
                            binding.email.requestFocus()
                        } else if (error == "EMAIL_NOT_VERIFIED") {
                            // The confirmation screen receives the email and password as they
                            // stand in the fields when the reply arrives.
                            main.util.replaceFragment(
                                EmailConfirmFragment.factory.newInstance(binding.email.text.toString(), binding.password.text.toString())
                            )
                        } else {
                            main.util.showHttpError(error, code)
                        }
                        view.isEnabled = true
                    }
                }

                // Reached when no HTTP response came back at all, for example when the network is
                // unreachable.
                override fun onFailure(call: Call<String>, e: Throwable) {
                    Log.e("FragLoginLogin", "FAIL: $e")
                    view.isEnabled = true
                    main.util.showConnectionError()
                }
            })
        }
    }

    private fun onRegisterClick(view: View) {
        main.util.replaceFragment(
            RegisterFragment(), true
        )
    }

    private fun onForgotPasswordClick(view: View) {
        // Passes whatever is in the email field, even if it is empty or invalid.
        main.util.replaceFragment(
            ForgottenPasswordFragment.factory.newInstance(binding.email.text.toString()), true
        )
    }

    /**
     * Checks run in order and stop at the first failure, so only one field shows an error; for
     * example, a bad email with an empty password flags only the email.
     */
    private fun validateLoginFields(): Boolean {
        if (!Patterns.EMAIL_ADDRESS.matcher(binding.email.text.toString()).matches())
        {
            binding.email.error = getString(R.string.login_email_not_valid)
            binding.email.requestFocus()
            return false
        }
        val password = binding.password.text
        // Login only requires a non-empty password; no length rule applies here, unlike
        // registration.
        if (password == null || password.isEmpty()) {
            binding.password.error = getString(R.string.enter_your_password)
            binding.password.requestFocus()
            return false
        }
        return true
    }
}
