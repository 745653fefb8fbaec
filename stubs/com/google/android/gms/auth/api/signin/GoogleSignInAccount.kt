// Stand-in for Google sign-in's account (not the real library): built from a device account.
package com.google.android.gms.auth.api.signin

import android.accounts.Account

class GoogleSignInAccount internal constructor(val email: String, val id: String, val idToken: String?) {
    val account: Account get() = Account(email, "com.google")
    val displayName: String get() = email.substringBefore('@')
    val givenName: String get() = displayName
    val familyName: String? get() = null
}
