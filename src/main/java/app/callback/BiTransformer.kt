/*
 * A callback that a lambda can implement, taking two values and returning nothing.
 */
package app.callback

/**
 * A two-argument callback that a lambda implements; callers invoke it as a function.
 */
fun interface BiTransformer<P1, P2>: Function<Unit> {

    operator fun invoke(first: P1, second: P2)
}
