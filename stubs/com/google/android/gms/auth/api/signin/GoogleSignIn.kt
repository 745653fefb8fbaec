// Stand-in for Google sign-in (not the real library). The signed-in account is a device account of
// type com.google, kept in this app's SharedPreferences with an id and a token made at its first sign-in.
package com.google.android.gms.auth.api.signin

import android.content.Context
import android.content.Intent
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import java.util.UUID

object GoogleSignIn {
    internal const val SIGN_IN_REQUIRED = 4
    internal const val SIGN_IN_CANCELLED = 12501
    private const val FILE = "gms_signin"

    @JvmStatic
    fun getClient(context: Context, options: GoogleSignInOptions) = GoogleSignInClient(context, options)

    @JvmStatic
    fun getLastSignedInAccount(context: Context): GoogleSignInAccount? {
        val prefs = context.getSharedPreferences(FILE, Context.MODE_PRIVATE)
        val email = prefs.getString("email", null) ?: return null
        return GoogleSignInAccount(email, prefs.getString("id", "")!!, prefs.getString("token", null))
    }

    @JvmStatic
    fun getSignedInAccountFromIntent(data: Intent?): Task<GoogleSignInAccount> {
        val email = data?.getStringExtra("email") ?: return Task.failure(ApiException(SIGN_IN_CANCELLED))
        return Task.success(GoogleSignInAccount(email, data.getStringExtra("id")!!, data.getStringExtra("token")))
    }

    /** Signs [email] in: the id and the token stay with the address. */
    internal fun store(context: Context, email: String): GoogleSignInAccount {
        val prefs = context.getSharedPreferences(FILE, Context.MODE_PRIVATE)
        val id = prefs.getString("id.$email", null) ?: UUID.randomUUID().toString()
        // An address keeps the token made at its first sign-in, unlike the library, whose ID
        // tokens expire and are reissued.
        val token = prefs.getString("token.$email", null) ?: UUID.randomUUID().toString()
        prefs.edit().putString("email", email).putString("id", id).putString("id.$email", id)
            .putString("token", token).putString("token.$email", token).commit()
        return getLastSignedInAccount(context)!!
    }

    internal fun clear(context: Context) {
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit()
            .remove("email").remove("id").remove("token").commit()
    }
}
