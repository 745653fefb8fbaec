package app.callback

/**
 * Its single abstract method lets a one-argument lambda implement it; callers invoke it as a
 * function and read no result.
 */
fun interface Transformer<P1>: Function<Unit> {

    operator fun invoke(item: P1)
}
