package app.livedata

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

/**
 * Follows a main source and emits its value again whenever one of the added side sources
 * changes; setSource swaps the main source.
 */
class MergedLiveData<T>(private var source: LiveData<T>) {
    private val result = MediatorLiveData<T>()

    init {
        result.addSource(source) { result.value = it }
    }

    fun addSource(other: LiveData<*>) {
        result.addSource(other) { source.value?.let { result.value = it } }
    }

    fun mergeWith(other: LiveData<*>) = addSource(other)

    fun setSource(newSource: LiveData<T>) {
        result.removeSource(source)
        source = newSource
        result.addSource(newSource) { result.value = it }
    }

    fun asLiveData(): LiveData<T> = result

    fun build(): LiveData<T> = result
}
