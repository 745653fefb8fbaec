package app.request

/** Registration through Google sign-in: the account's names, e-mail, id and ID token. */
data class BaseAccountRequest(
    val firstname: String?,
    val lastname: String?,
    val locale: String,
    val mail: String?,
    val id: String,
    val tokenId: String?
)
