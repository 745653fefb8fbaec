/*
 * Declares a lambda-friendly callback that takes nothing and returns a value.
 */
package app.callback

fun interface Supplier<R>: Function<R> {
    
    fun produce(): R
}
