package model

/** Registration, or login with only [email] and [password]. */
data class UserRequest(
    val name: String?,
    val surname: String?,
    val language: String?,
    val email: String,
    val password: String
)
