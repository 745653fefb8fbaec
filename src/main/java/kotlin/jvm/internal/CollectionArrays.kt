package kotlin.jvm.internal

import java.lang.reflect.Array as ReflectArray

/**
 * Shared zero-length result for every empty collection, so that case allocates nothing.
 */
private val emptyArray = arrayOf<Any?>()

/**
 * Copy some collection data to an array and return it.
 */
@JvmName("toArray")
public fun toArray(collection: Collection<*>): Array<Any?> {
    val size = collection.size
    // Both the reported size and the iterator are checked, because a collection changed
    // concurrently may report elements its iterator no longer yields.
    if (size == 0) return emptyArray
    val iterator = collection.iterator()
    if (!iterator.hasNext()) return emptyArray
    // Sized to the reported count; the loop below grows or trims it if the iterator yields more or
    // fewer elements.
    var result = arrayOfNulls<Any?>(size)
    var i = 0
    while (true) {
        result[i++] = iterator.next()
        if (i >= result.size) {
            // more elements than the reported size: grow the array
            if (!iterator.hasNext()) return result
            // Grows by about half. For example, i = 10 gives (31) ushr 1 = 15. The unsigned shift
            // keeps the result right while 3 * i + 1 fits in 32 unsigned bits.
            var newSize = (i * 3 + 1).ushr(1)
            // When growth no longer gives a larger size, the size is capped just below
            // Int.MAX_VALUE. Once i has reached that cap there is no room left.
            if (newSize <= i) {
                // overflow
                if (i >= Int.MAX_VALUE - 2) throw OutOfMemoryError()
                newSize = Int.MAX_VALUE - 2
            }
            result = result.copyOf(newSize)
        } else {
            // Fewer elements than reported: trim to the count actually read.
            if (!iterator.hasNext()) return result.copyOf(i)
        }
    }
}

/**
 * Copy some collection data to an array if it fits or return a new one containing the collection data.
 */
@JvmName("toArray")
public fun toArray(collection: Collection<*>, array: Array<Any?>): Array<Any?> {
    val size = collection.size
    if (size == 0) {
        // A null in the first slot marks that no elements were copied.
        if (array.isNotEmpty()) array[0] = null
        return array
    }
    val iterator = collection.iterator()
    if (!iterator.hasNext()) {
        if (array.isNotEmpty()) array[0] = null
        return array
    }
    @Suppress("UNCHECKED_CAST")
    var result = if (size <= array.size) array else ReflectArray.newInstance(array.javaClass.componentType, size) as Array<Any?>
    var i = 0
    while (true) {
        result[i++] = iterator.next()
        if (i >= result.size) {
            // more elements than the reported size: grow the array
            if (!iterator.hasNext()) return result
            var newSize = (i * 3 + 1).ushr(1)
            if (newSize <= i) {
                // overflow
                if (i >= Int.MAX_VALUE - 2) throw OutOfMemoryError()
                newSize = Int.MAX_VALUE - 2
            }
            result = result.copyOf(newSize)
        } else {
            if (!iterator.hasNext()) {
                // A freshly allocated array is trimmed to the count. The caller's array keeps its
                // length and gets a null after the last element instead.
                if (result !== array) return result.copyOf(i)
                // fill the array to null to indicate its end
                result[i] = null
                return result
            }
        }
    }
}
