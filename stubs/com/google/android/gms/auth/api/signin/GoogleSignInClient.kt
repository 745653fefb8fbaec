// Stand-in for Google sign-in's client (not the real library).
package com.google.android.gms.auth.api.signin

import android.content.Context
import android.content.Intent
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task

class GoogleSignInClient internal constructor(private val context: Context, val options: GoogleSignInOptions) {

    /**
     * Opens the device account chooser, not Google's own sign-in screen.
     */
    val signInIntent: Intent get() = Intent(context, AccountChooserActivity::class.java)

    fun silentSignIn(): Task<GoogleSignInAccount> {
        val account = GoogleSignIn.getLastSignedInAccount(context)
            ?: return Task.failure(ApiException(GoogleSignIn.SIGN_IN_REQUIRED))
        return Task.success(account)
    }

    fun signOut(): Task<Void?> {
        GoogleSignIn.clear(context)
        return Task.success(null)
    }
}
