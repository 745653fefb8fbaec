/*
 * Combines a main LiveData with side sources into one MediatorLiveData: follow forwards every
 * value of the main source, and any change of a side source re-sends the main source's current
 * value. Side changes are ignored until the main source has emitted, which hasValue tracks.
 * setSource detaches the old main source and follows the new one, clearing hasValue again. build
 * and asLiveData return the same mediator, which runs its sources only while it has an active
 * observer.
 */
package app.livedata

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

/**
 * Follows a main source and emits its value again whenever one of the added side sources
 * changes; setSource swaps the main source.
 */
class MergedLiveData<T>(private var source: LiveData<T>) {
    private val result = MediatorLiveData<T>()

    /** Whether the main source has emitted, so that a null value is emitted again too. */
    private var hasValue = false

    init {
        follow(source)
    }

    private fun follow(newSource: LiveData<T>) {
        hasValue = false
        result.addSource(newSource) {
            hasValue = true
            result.value = it
        }
    }

    fun addSource(other: LiveData<*>) {
        // source.value is read at the moment of the side change, so after setSource it is the new
        // source's value.
        result.addSource(other) { if (hasValue) result.value = source.value }
    }

    fun mergeWith(other: LiveData<*>) = addSource(other)

    fun setSource(newSource: LiveData<T>) {
        result.removeSource(source)
        source = newSource
        follow(newSource)
    }

    fun asLiveData(): LiveData<T> = result

    fun build(): LiveData<T> = result
}
