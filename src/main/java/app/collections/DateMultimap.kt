/*
 * Keeps a growing list of values for each key.
 */
package app.collections

/**
 * Several values per key, kept in the order they were put.
 */
class DateMultimap<K, V> {
    private val map = HashMap<K, ArrayList<V>>()

    fun put(key: K, value: V) {
        map.getOrPut(key) { ArrayList() }.add(value)
    }

    /**
     * Returns null, not an empty list, for a key that was never put.
     */
    fun get(key: K): List<V>? = map[key]
}
