/*
 * Builds a new Retrofit instance on each call. Its OkHttp interceptor reads ActivityLogin.jwtToken
 * for every request, so a token set or cleared after build still takes effect. The base address
 * comes from the system property named by URL_SETTING, with a local default, and Retrofit requires
 * that address to end in a slash.
 */
package app.network

import android.os.Handler
import android.os.Looper
import com.brasafen.media.login.ActivityLogin
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

/**
 * Builds the login server's client. Its address is the setting "login.server.url" (a system
 * property); the token ActivityLogin holds, when there is one, goes with every call.
 */
class RetrofitClient {
    fun build(): Retrofit {
        val client = OkHttpClient.Builder().addInterceptor { chain ->
            val token = ActivityLogin.jwtToken
            val request = chain.request()
            // An empty token sends the request unchanged; otherwise a copy of the request carries
            // the Authorization Bearer header.
            chain.proceed(if (token.isEmpty()) request else request.newBuilder().header("Authorization", "Bearer $token").build())
        }.build()
        return Retrofit.Builder()
            .baseUrl(System.getProperty(URL_SETTING, "http://localhost:8085/")!!)
            .client(client)
            // Answers are handled on the main thread, where the screens run.
            .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }
            // Text bodies stay plain strings; request objects go as JSON.
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    companion object {
        const val URL_SETTING = "login.server.url"
    }
}
