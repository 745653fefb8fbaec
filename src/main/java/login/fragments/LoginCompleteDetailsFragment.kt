/*
 * Collects a birth date, a gender and consent to the privacy policy, then sends the date and
 * gender with a token passed in as a fragment argument. newInstance puts the token into the
 * arguments, and onCreateView throws if it is missing, so the fragment has to be created through
 * the factory. onResume and the submit path each place the token in the shared
 * ActivityLogin.jwtToken before a request. The callbacks set it back to empty afterwards, except
 * after a successful submission. On success the token is stored under "gid" in the shared
 * preferences and the activity finishes.
 */
package login.fragments

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.databinding.CompleteDetailsBinding
import app.request.CompleteDetailsRequest
import app.util.AnalyticsLogger
import app.util.DateFormatter
import com.brasafen.media.R
import com.brasafen.media.login.ActivityLogin
import com.tsongkha.spinnerdatepicker.DatePicker
import java.time.LocalDate
import java.util.Calendar
import java.util.GregorianCalendar
import com.tsongkha.spinnerdatepicker.SpinnerDatePickerDialogBuilder
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class LoginCompleteDetailsFragment : Fragment() {

    lateinit var main: ActivityLogin
    private var _binding : CompleteDetailsBinding? = null
    /**
     * Throws if read before onCreateView has inflated the layout.
     */
    private val binding get() = _binding!!

    private lateinit var token: String
    private lateinit var dateFormatter:DateFormatter


    /**
     * Stays null until the picker reports a date. validateInputs blocks submission while it is
     * null, and onDateClick reuses it as the picker's starting date.
     */
    private var selectedDate: GregorianCalendar? = null
    /**
     * Returns null when no radio button in the group is checked, or when the checked one is
     * neither male nor female.
     */
    private fun selectedGender(): String? {
        return when (binding.genderGroup.checkedRadioButtonId) {
            R.id.frag_login_complete_details_gender_male -> "M"
            R.id.frag_login_complete_details_gender_female -> "F"
            else -> null
        }
    }

    lateinit var tracker: AnalyticsLogger

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Init of global variables
        main = activity as ActivityLogin
        tracker = AnalyticsLogger(main, "FragLoginCompleteDetails")
        // A missing argument stops view creation with an exception instead of leaving token
        // uninitialized.
        token = arguments?.getString("token") ?: throw Exception("FragLoginCompleteDetails: token not passed")
        dateFormatter = DateFormatter(main)

        _binding = CompleteDetailsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onResume() {
        super.onResume()

        // Only while no other token is set, use the passed token for this request
        if (ActivityLogin.jwtToken == "") {
            ActivityLogin.jwtToken = token
            // LoginCallback empties jwtToken again whether the check succeeds or fails.
            main.userApi.checkToken().enqueue(LoginCallback())
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.birthday.setOnClickListener(::onDateClick)
        // Lets links inside the privacy text respond to taps.
        binding.privacy.movementMethod = LinkMovementMethod.getInstance()
        binding.next.setOnClickListener(::onSubmitClick)
    }

    private fun onDateClick(view: View) {
        val dialog =
            SpinnerDatePickerDialogBuilder()
                .context(main)
                .callback(this::onDateSet)
                .spinnerTheme(R.style.DatePickerStyle)
                .showTitle(true)
                .showDaySpinner(true)
        // With no earlier pick, defaultDate gets January 1 of the year ten years back; otherwise it
        // gets the picked date.
        if (selectedDate == null) {
            dialog.defaultDate(Calendar.getInstance().get(Calendar.YEAR) -10, Calendar.JANUARY, 1)
        } else {
            val d = selectedDate!!
            dialog.defaultDate(d.get(Calendar.YEAR), d.get(Calendar.MONTH), d.get(Calendar.DAY_OF_MONTH))
        }
        // maxDate gets January 1 of this year and minDate the same day 120 years earlier.
        dialog.maxDate(Calendar.getInstance().get(Calendar.YEAR), Calendar.JANUARY, 1)
        dialog.minDate(Calendar.getInstance().get(Calendar.YEAR) -120, Calendar.JANUARY, 1)
        dialog.build().show()
    }

    // The picker's month is zero-based, as in Calendar
    private fun onDateSet(view: DatePicker, year: Int, month: Int, day: Int) {
        binding.birthday.setText(dateFormatter.formatDate(LocalDate.of(year, month + 1, day)))
        // GregorianCalendar also counts months from zero, so the month goes in unshifted. For
        // example, month 0 becomes January in both objects.
        selectedDate = GregorianCalendar(year, month, day)
    }

    private fun onSubmitClick(view: View) {
        // Because validation passed, neither selectedDate nor selectedGender() is null below,
        // which the !! relies on.
        if (validateInputs()) {
            // Disabled until the answer comes, so repeated taps send no further requests.
            view.isEnabled = false
            // Places the token in the shared field before the call, the same way onResume does for
            // checkToken.
            ActivityLogin.jwtToken = token
            main.userApi
                .completeDetails(
                    CompleteDetailsRequest(
                        dateFormatter.formatCalendarDate(selectedDate),
                        selectedGender()!!
                    )
                )
                .enqueue(
                    object : Callback<String?> {
                        override fun onResponse(
                            call: Call<String?>,
                            response: Response<String?>
                        ) {
                            if (response.isSuccessful) {
                                // finish correctly
                                main.sharedPref.putString("gid", token)
                                main.finish()

                            } else {
                                main.util.showErrorSnackbar("Error: " + response.errorBody()?.string())
                                // The button is re-enabled and the shared token emptied, so a
                                // later tap starts from the same state as the first one.
                                view.isEnabled = true
                                ActivityLogin.jwtToken = ""
                            }
                        }

                        override fun onFailure(
                            call: Call<String?>,
                            t: Throwable
                        ) {
                            Log.e("FragLoginCompDet", "onFailure: " + t.message)
                            // A network failure restores the same state as a rejected response,
                            // leaving the user free to retry.
                            main.util.showConnectionError()
                            view.isEnabled = true
                            ActivityLogin.jwtToken = ""
                        }
                    })
        } else {
            // Validation failed and has already shown its message, so the button stays usable.
            view.isEnabled = true
        }
    }


    /**
     * Checks the birth date, then the gender, then the privacy box, and stops at the first one
     * that fails. A failing check shows a snackbar and marks its field, while every check that
     * passed clears its field's error. For example, with a date picked but no gender, the birthday
     * error is cleared, the female button is marked and the privacy box is not checked at all.
     */
    private fun validateInputs(): Boolean {
        if (selectedDate === null) {
            val error = getString(R.string.enter_date_of_birth)
            main.util.showErrorSnackbar(error)
            binding.birthday.error = getString(R.string.enter_date_of_birth)
            return false
        }
        binding.birthday.error = null

        if (selectedGender() === null) {
            val error = getString(R.string.enter_gender)
            main.util.showErrorSnackbar(error)
            // The gender error is shown on the female button, which stands for the whole group.
            binding.female.error = getString(R.string.enter_gender)
            return false
        }
        binding.female.error = null

        if (!binding.privacy.isChecked) {
            val error = getString(R.string.accept_privacy_policy_error)
            main.util.showErrorSnackbar(error)
            binding.privacy.error =
                    getString(R.string.accept_privacy_policy_error)
            return false
        }
        binding.privacy.error = null

        return true
    }

    /**
     * Ignores the response body and empties the shared token in both outcomes. Because it is
     * nested rather than inner, it holds no reference to the fragment.
     */
    class LoginCallback : Callback<String?> {
        override fun onResponse(
            call: Call<String?>,
            response: Response<String?>
        ) {
            ActivityLogin.jwtToken = ""
        }

        override fun onFailure(call: Call<String?>, t: Throwable) {
            ActivityLogin.jwtToken = ""
        }

    }

    companion object factory {
        /**
         * Puts the token into the arguments under "token", the key onCreateView reads.
         */
        fun newInstance(token: String): Fragment =
                LoginCompleteDetailsFragment().apply {
                    arguments = Bundle().apply {
                        putString("token", token)
                    }
                }
    }
}
