// Stand-in for Google Play services' Task (not the real library): every task here is already
// complete when it is handed out, so listeners run at once.
package com.google.android.gms.tasks

import android.app.Activity

class Task<T> internal constructor(private val value: T?, val exception: Exception?) {
    val isComplete: Boolean get() = true
    val isSuccessful: Boolean get() = exception == null

    @Suppress("UNCHECKED_CAST")
    fun getResult(): T {
        if (exception != null) throw RuntimeExecutionException(exception)
        return value as T
    }

    fun <X : Throwable> getResult(exceptionType: Class<X>): T {
        if (exceptionType.isInstance(exception)) throw exceptionType.cast(exception)!!
        return getResult()
    }

    fun addOnCompleteListener(listener: OnCompleteListener<T>): Task<T> {
        listener.onComplete(this)
        return this
    }

    fun addOnCompleteListener(activity: Activity, listener: OnCompleteListener<T>) = addOnCompleteListener(listener)

    companion object {
        internal fun <T> success(value: T) = Task(value, null)
        internal fun <T> failure(exception: Exception) = Task<T>(null, exception)
    }
}

fun interface OnCompleteListener<T> {
    fun onComplete(task: Task<T>)
}

class RuntimeExecutionException(cause: Throwable) : RuntimeException(cause)
