// Stand-in for Google sign-in's screen (not the real library): the system account chooser picks a
// com.google account on this device, which is then signed in and returned to the caller.
package com.google.android.gms.auth.api.signin

import android.accounts.AccountManager
import android.app.Activity
import android.content.Intent
import android.os.Bundle

class AccountChooserActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) startActivityForResult(
            AccountManager.newChooseAccountIntent(null, null, arrayOf("com.google"), null, null, null, null), 1)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val email = data?.getStringExtra(AccountManager.KEY_ACCOUNT_NAME)
        if (resultCode == RESULT_OK && email != null) {
            val account = GoogleSignIn.store(this, email)
            setResult(RESULT_OK, Intent().putExtra("email", email).putExtra("id", account.id).putExtra("token", account.idToken))
        } else {
            setResult(RESULT_CANCELED)
        }
        finish()
    }
}
