// Stand-in for Google sign-in options (not the real library): the requested scopes and flags.
package com.google.android.gms.auth.api.signin

import com.google.android.gms.common.api.Scope

class GoogleSignInOptions private constructor(val scopes: List<Scope>, val idTokenRequested: Boolean) {

    class Builder(options: GoogleSignInOptions) {
        private val scopes = options.scopes.toMutableList()
        private var idToken = options.idTokenRequested

        fun requestScopes(scope: Scope, vararg scopes: Scope) = apply { this.scopes += scope; this.scopes += scopes }
        fun requestEmail() = this
        /**
         * Drops the server client ID, which the real builder keeps.
         */
        fun requestIdToken(serverClientId: String) = apply { idToken = true }
        fun build() = GoogleSignInOptions(scopes, idToken)
    }

    companion object {
        @JvmField
        val DEFAULT_SIGN_IN = GoogleSignInOptions(emptyList(), false)
    }
}
