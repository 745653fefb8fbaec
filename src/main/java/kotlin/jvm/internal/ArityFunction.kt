package kotlin.jvm.internal

/**
 * Represents a function with a known arity.
 */
interface ArityFunction<R> : Function<R> {
    /**
     * Returns the number of arguments this function accepts.
     */
    fun arity(): Int
}
