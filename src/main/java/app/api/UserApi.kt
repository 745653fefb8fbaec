/*
 * Retrofit declarations for the account server: each method maps one HTTP endpoint and returns an
 * unstarted Call, which the caller executes or enqueues. The two login overloads post different
 * body types to the same path.
 */
package app.api

import app.request.BaseAccountRequest
import app.request.CompleteDetailsRequest
import model.LoginRequest
import model.UserRequest
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The login server's calls. Every answer, and every error code, is a plain text body. The calls
 * without an e-mail or a request act on the account of the token RetrofitClient sends.
 */
interface UserApi {
    @POST("login")
    fun login(@Body request: UserRequest): Call<String>

    @POST("login")
    fun login(@Body request: LoginRequest): Call<String>

    @POST("register")
    fun register(@Body request: UserRequest): Call<String>

    /** Google sign-in: answers a token, as login does. */
    @POST("register/google")
    fun register(@Body request: BaseAccountRequest): Call<String>

    @POST("confirmation/resend")
    fun resendConfirmation(@Body email: String): Call<String>

    /**
     * The e-mail is sent in the query string, not in a body.
     */
    @GET("confirmation")
    fun checkEmailVerified(@Query("email") email: String): Call<String>

    @POST("password/reset")
    fun requestPasswordReset(@Body email: String): Call<String>

    /** "1" when birthday and gender are known, else "BASE_ACCOUNT_DETAILS_INCOMPLETE". */
    @GET("details")
    fun checkBaseAccountDetails(): Call<String>

    @GET("token")
    fun checkToken(): Call<String>

    /**
     * Posts to the same path that checkBaseAccountDetails reads, so the details it reports as
     * missing are sent here.
     */
    @POST("details")
    fun completeDetails(@Body request: CompleteDetailsRequest): Call<String>
}
