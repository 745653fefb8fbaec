package app.callback

/**
 * Its single abstract method lets a one-argument lambda implement it.
 */
fun interface Transformer<P1, R>: Function<R> {

    fun transform(item: P1): R
}
