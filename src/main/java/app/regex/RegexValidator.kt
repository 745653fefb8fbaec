/*
 * Compiles the pattern once and tests the whole text, so the pattern a rejects the text ab.
 */
package app.regex

/**
 * Tells whether a whole text matches a regular expression.
 */
class RegexValidator(pattern: String) {
    private val regex = Regex(pattern)

    fun validate(text: String): Boolean = regex.matches(text)
}
