/*
 * Suspending consumer of T; contravariant, so a transformer of a supertype also fits.
 */
package app.sequence

abstract class SuspendTransformer<in T> {
    abstract suspend fun transform(value: T)
}
