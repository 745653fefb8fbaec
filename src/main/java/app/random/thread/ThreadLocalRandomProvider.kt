/*
 * Hands out the calling thread's ThreadLocalRandom, so each thread gets its own generator without
 * locking.
 */
package app.random.thread

import app.random.RandomProvider
import java.util.Random
import java.util.concurrent.ThreadLocalRandom

class ThreadLocalRandomProvider : RandomProvider() {
    override fun createRandom(): Random {
        return ThreadLocalRandom.current()
    }

}
