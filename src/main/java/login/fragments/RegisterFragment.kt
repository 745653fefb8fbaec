/*
 * Runs the sign-up screen: it checks name, surname, email, password length and the repeated
 * password, then sends them with the device language through the activity's user API. A successful
 * reply opens email confirmation with the entered credentials; "EMAIL_ALREADY_EXISTS" flags the
 * email field, and any other failure shows a generic HTTP or connection error. The submit button
 * is disabled for each attempt and re-enabled on every path except success.
 */
package login.fragments

import android.os.Bundle
import android.util.Log
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.databinding.FragLoginRegisterBinding
import app.util.AnalyticsLogger
import com.brasafen.media.R
import com.brasafen.media.login.ActivityLogin
import java.util.Locale
import model.UserRequest
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class RegisterFragment : Fragment() {

    private var _binding: FragLoginRegisterBinding? = null
    private val binding get() = _binding!!
    lateinit var main: ActivityLogin
    lateinit var logger: AnalyticsLogger

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Throws if the host is not ActivityLogin; main and logger must be set before the submit
        // handler runs.
        main = activity as ActivityLogin
        logger = AnalyticsLogger(main, "FragLoginRegister")
        _binding = FragLoginRegisterBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.next.setOnClickListener(this::onSubmitClick)
    }

    private fun onSubmitClick(view: View) {
        // Disabled before validation, so the else branch below must turn it back on when a check
        // fails.
        view.isEnabled = false
        if (validateInputs()) {
            val call: Call<String> = main.userApi.register(
                UserRequest(binding.name.text.toString(), binding.surname.text.toString(), Locale.getDefault().language, binding.email.text.toString(), binding.password.text.toString())
            )
            call.enqueue(object : Callback<String> {
                override fun onResponse(
                    call: Call<String>,
                    response: Response<String>
                ) {
                    if (response.isSuccessful) {
                        // Email and password are read from the fields again at reply time, not
                        // captured when the request was sent.
                        main.util.replaceFragment(
                            EmailConfirmFragment.factory.newInstance(binding.email.text.toString(), binding.password.text.toString()),
                            true,
                            null,
                            true
                        )
                    } else {
                        // The error body is compared as exact text; any string other than
                        // "EMAIL_ALREADY_EXISTS", or a null body, goes to showHttpError with the
                        // status code.
                        val error = response.errorBody()?.string()
                        val code = response.code()

                        if (error == "EMAIL_ALREADY_EXISTS") {
                            binding.email.error = main.getString(R.string.login_email_altready_exists)
                            binding.email.requestFocus()
                        } else {
                            main.util.showHttpError(error, code)
                        }
                        view.isEnabled = true
                    }
                }

                override fun onFailure(
                    call: Call<String>,
                    t: Throwable
                ) {
                    // Logs an empty string when the throwable has no message.
                    Log.e("FragLoginRegister", t.message ?: "")
                    main.util.showConnectionError()
                    view.isEnabled = true
                }
            }
            )
        } else {
            view.isEnabled = true
        }
    }

    /**
     * Checks stop at the first failure, and each passing field has its old error cleared, so a
     * field corrected since the last attempt loses its error mark.
     */
    private fun validateInputs(): Boolean {
        // isBlank also rejects whitespace-only input such as "  ".
        if (binding.name.text.toString().isBlank()) {
            binding.name.error = getString(R.string.enter_your_name)
            binding.name.requestFocus()
            return false
        }
        binding.name.error = null
        if (binding.surname.text.toString().isBlank()) {
            binding.surname.error = getString(R.string.enter_your_surname)
            binding.surname.requestFocus()
            return false
        }
        binding.surname.error = null
        if (!Patterns.EMAIL_ADDRESS.matcher(binding.email.text.toString()).matches())
        {
            binding.email.error = getString(R.string.login_email_not_valid)
            binding.email.requestFocus()
            return false
        }
        binding.email.error = null
        // Counts characters, spaces included: "abc12345" (8) passes, while "abc1234" (7) fails.
        if (binding.password.text.toString().length < 8) {
            binding.password.error = getString(R.string.login_register_password_short)
            binding.password.requestFocus()
            return false
        }
        binding.password.error = null
        // An exact, case-sensitive match is required, so "Secret12" and "secret12" differ.
        if (binding.password.text.toString() != binding.passwordRepeat.text.toString()) {
            binding.passwordRepeat.error = getString(R.string.login_register_password_not_match)
            binding.passwordRepeat.requestFocus()
            return false
        }
        binding.passwordRepeat.error = null
        return true
    }
}
