// Stand-in for Google Play services' ApiException and Scope (not the real library).
package com.google.android.gms.common.api

class ApiException(val statusCode: Int) : Exception("$statusCode")

class Scope(val scopeUri: String)
