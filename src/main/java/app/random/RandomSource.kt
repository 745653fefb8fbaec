package app.random

import app.platform.RandomSourceFactory
import java.io.Serializable

/**
 * Source of random bits.
 */
public abstract class RandomSource {

    /**
     * Returns the next random [Int] value from this source.
     */
    public abstract fun nextInt(): Int

    /**
     * Default source, delegating to the platform's random source.
     */
    public companion object Default : RandomSource(), Serializable {
        /**
         * Created once, when the companion initializes, and every nextInt call on Default
         * delegates to this single instance.
         */
        private val source: RandomSource = RandomSourceFactory.current.createDefault()

        override fun nextInt(): Int = source.nextInt()
    }
}
