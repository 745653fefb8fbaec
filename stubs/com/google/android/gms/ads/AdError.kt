// Stand-in for Google Mobile Ads' AdError and LoadAdError (not the real library).
package com.google.android.gms.ads

open class AdError(val code: Int, val message: String, val domain: String)

/**
 * Unlike the library's LoadAdError, no response info or cause is carried.
 */
class LoadAdError(code: Int, message: String, domain: String) : AdError(code, message, domain)
