package kotlin.jvm.internal

import java.io.Serializable

/**
 * Base class for lambdas with a known arity.
 */
abstract class Lambda<R> : ArityFunction<R>, Serializable {
    private val arity: Int

    /**
     * @param arity The arity of this Function
     */
    constructor(arity: Int) {
        this.arity = arity
    }

    /**
     * Fixed at construction and never changed afterward.
     */
    override fun arity() = this.arity

    override fun toString(): String = Reflection.renderLambdaToString(this)
}
