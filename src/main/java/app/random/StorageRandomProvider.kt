/*
 * Supplies Random instances by returning whatever storage.get() yields.
 */
package app.random

import java.util.Random

class StorageRandomProvider : RandomProvider() {
    private val storage = RandomHolder()

    override fun createRandom(): Random {
        return storage.get()
    }
}
