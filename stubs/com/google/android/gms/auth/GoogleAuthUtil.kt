// Stand-in for Google Play services' auth token calls made by GoogleAccountCredential (not the
// real library): the token of the account signed in through the GoogleSignIn stand-in.
package com.google.android.gms.auth

import android.content.Context
import android.content.Intent
import com.google.android.gms.auth.api.signin.GoogleSignIn

object GoogleAuthUtil {
    @JvmStatic
    fun getToken(context: Context, accountName: String, scope: String): String {
        val account = GoogleSignIn.getLastSignedInAccount(context)
        if (account == null || account.email != accountName) throw GoogleAuthException("$accountName is not signed in")
        return account.idToken!!
    }

    @JvmStatic
    fun clearToken(context: Context, token: String) {
        val account = GoogleSignIn.getLastSignedInAccount(context) ?: return
        if (account.idToken == token) GoogleSignIn.store(context, account.email)
    }
}

open class GoogleAuthException(message: String?) : Exception(message)

open class UserRecoverableAuthException(message: String?, val intent: Intent?) : GoogleAuthException(message)

class GooglePlayServicesAvailabilityException(val connectionStatusCode: Int, message: String?, intent: Intent?) :
    UserRecoverableAuthException(message, intent)
