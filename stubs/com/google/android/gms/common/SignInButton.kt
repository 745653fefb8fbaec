// Stand-in for Google Play services' SignInButton (not the real library): a plain button.
package com.google.android.gms.common

import android.content.Context
import android.util.AttributeSet
import android.widget.Button

class SignInButton(context: Context, attrs: AttributeSet?) : Button(context, attrs) {
    init {
        if (text.isNullOrEmpty()) text = "Sign in with Google"
    }
}
