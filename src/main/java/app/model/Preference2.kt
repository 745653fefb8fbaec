package app.model

/**
 * A row of the preferences table, keyed by name.
 */
data class Preference2(
    val name: String,
    val value: String
)
