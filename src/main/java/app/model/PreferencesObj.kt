package app.model

/**
 * A row of the preferences table, keyed by name.
 */
data class PreferencesObj(
    val name: String,
    val value: String
)
