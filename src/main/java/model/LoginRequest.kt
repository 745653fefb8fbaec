/*
 * Carries the e-mail and password of a login call as one data class.
 */
package model

data class LoginRequest(val email: String, val password: String)
