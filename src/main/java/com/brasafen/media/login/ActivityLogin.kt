/*
 * Drives Google sign-in through to a server session. A sign-in result arriving in onActivityResult
 * becomes a BaseAccountRequest that is sent to register, and the returned JWT is then checked with
 * checkBaseAccountDetails. The token sits in the companion's jwtToken while that check runs, and
 * it is cleared on every outcome except a "1" reply, which stores it under "gid" and finishes the
 * activity. An incomplete-details reply pushes LoginCompleteDetailsFragment onto the back stack.
 * The header image switches between logo and back arrow as that stack grows or empties.
 */
package com.brasafen.media.login

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import app.api.UserApi
import app.databinding.LoginActivityBinding
import login.fragments.LoginCompleteDetailsFragment
import login.fragments.LoginFragment
import app.network.RetrofitClient
import app.request.BaseAccountRequest
import app.util.AppHelper
import app.util.Prefs
import app.ui.ModelActivity
import com.auth0.android.jwt.JWT
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.ApiException
import com.brasafen.media.R
import com.google.android.gms.tasks.Task
import java.util.Locale
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

@SuppressLint("Registered")
class ActivityLogin : ModelActivity() {
    lateinit var binding: LoginActivityBinding
    lateinit var sharedPref: Prefs
    /**
     * One Retrofit instance is built per activity, and userApi is created from it when the
     * activity is constructed.
     */
    private val retrofit = RetrofitClient().build()
    val userApi = retrofit.create(UserApi::class.java)
    lateinit var util: AppHelper

    companion object {
        /**
         * Shared by all instances; once a check has ended, it stays non-empty only after a "1"
         * reply.
         */
        var jwtToken = ""

        fun jwtToken(): String = jwtToken

        /**
         * Runs from the back-stack listener, so the icon follows every push and pop; an empty
         * stack shows the logo.
         */
        private fun updateLoginIcon(activity: ActivityLogin) {
            // Update the icon according to the back stack entry count
            if (activity.supportFragmentManager.backStackEntryCount <= 0) {
                activity.binding.closeImage.setImageResource(R.drawable.ic_logo)
            } else {
                activity.binding.closeImage.setImageResource(R.drawable.ic_arrow_back)
            }
        }

        private fun onBackButtonClick(activity: ActivityLogin, view: View) {
            activity.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = LoginActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        sharedPref = Prefs(this)
        sharedPref.open("Data")

        // Init utility class
        util = AppHelper(this)

        // Replace the current fragment
        util.replaceFragment(LoginFragment())

        supportFragmentManager.addOnBackStackChangedListener { updateLoginIcon(this) }

        // The header image works as a back button whatever icon it shows, including the logo.
        binding.closeImage.setOnClickListener { onBackButtonClick(this, it) }
    }

    private fun handleSignInResult(completedTask: Task<GoogleSignInAccount>) {
        try {
            // getResult throws ApiException when sign-in failed; the catch below only logs the
            // status code, so the user gets no message.
            val account = completedTask.getResult(ApiException::class.java)
            account?.let {
                // A missing Google id is replaced by an empty string, while the other nullable
                // profile fields are passed on as they are.
                val registerRequest = BaseAccountRequest(
                    firstname = it.givenName,
                    lastname = it.familyName,
                    locale = Locale.getDefault().language,
                    mail = it.email,
                    id = it.id ?: "",
                    tokenId = it.idToken,
                )
                registerAccount(registerRequest)
            }
        } catch (e: ApiException) {
            Log.e("ActivityLogin", "signInResult:failed code=" + e.statusCode)
        }
    }

    private fun registerAccount(request: BaseAccountRequest) {
        userApi.register(request).enqueue(object : Callback<String> {
            override fun onResponse(call: Call<String>, response: Response<String>) {
                if (response.isSuccessful) {
                    // The elvis branch runs only when the body is null, because
                    // checkBaseAccountDetails returns Unit.
                    response.body()?.let {
                        // The decoded JWT only feeds the two log lines; the raw string is what
                        // gets passed on.
                        val jwt = JWT(it)
                        Log.e("ActivityLogin", "JWT user id: " + jwt.getClaim("userId").asInt())
                        Log.e("ActivityLogin", "JWT user name: " + jwt.getClaim("userName").asString())
                        checkBaseAccountDetails(it)
                    }?: run {
                        util.showErrorSnackbar("Error singing in")
                    }
                } else {
                    // The error body is read as text and shown together with the HTTP status code.
                    val errorBody = response.errorBody()?.string()
                    util.showHttpError(errorBody, response.code())
                }
            }

            override fun onFailure(call: Call<String>, t: Throwable) {
                Log.e("ActivityLogin", "FAIL: $t")
                util.showConnectionError()
            }
        })
    }

    fun checkBaseAccountDetails(jwtToken: String) {
        Log.e("ActivityLogin", "checkBaseAccountDetails")
        // Set before the request is enqueued, so the token is in place while the check is in
        // flight.
        Companion.jwtToken = jwtToken
        userApi.checkBaseAccountDetails().enqueue(object : Callback<String> {
            override fun onResponse(call: Call<String>, response: Response<String>) {
                if (response.isSuccessful) {
                    Log.e("ActivityLogin", ".."+response.body())
                    when(response.body()) {
                        "1" -> {
                            // Inside this callback, jwtToken names the method parameter, so the
                            // companion field is left holding the token and the same value is
                            // saved under "gid".
                            sharedPref.putString("gid", jwtToken)
                            finish()
                        }
                        "BASE_ACCOUNT_DETAILS_INCOMPLETE" -> {
                            // The companion is cleared, but the token is handed to the details
                            // fragment; the fragment is added to the back stack, so back returns
                            // to login.
                            ActivityLogin.jwtToken = ""
                            util.replaceFragment(
                                LoginCompleteDetailsFragment.factory.newInstance(jwtToken),
                                addToBackStack = true
                            )
                        }
                        else -> {
                            ActivityLogin.jwtToken = ""
                            util.showErrorSnackbar("Error singing in")
                        }
                    }
                } else {
                    val errorBody = response.errorBody()?.string()
                    ActivityLogin.jwtToken = ""
                    util.showHttpError(errorBody, response.code())
                }
            }

            override fun onFailure(call: Call<String>, t: Throwable) {
                ActivityLogin.jwtToken = ""
                Log.e("ActivityLogin", "FAIL: $t")
                util.showConnectionError()
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only results with request code 1001 are treated as Google sign-in; all others are
        // ignored here.
        if (requestCode == 1001) {
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            handleSignInResult(task)
        }
    }
}
