package app.model2

/**
 * An external library shown in the libraries list, with its licence and site addresses.
 */
data class Library(val name: String, val license: String, val website: String)
