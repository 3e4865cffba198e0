package com.google.android.gms.tasks

/**
 * Stand-in for Google Play services' Task (part of a sign-in and push service, not served here):
 * an already finished task that hands itself to each completion listener.
 */
class Task<T> internal constructor(private val value: T?, private val error: Exception?) {
    val isSuccessful: Boolean get() = error == null
    val result: T get() = value ?: throw IllegalStateException(error)
    val exception: Exception? get() = error

    /**
     * Runs the listener at once on this thread; Play services posts it to the main thread.
     */
    fun addOnCompleteListener(listener: OnCompleteListener<T>): Task<T> = apply { listener.onComplete(this) }

    companion object {
        fun <T> forResult(value: T) = Task(value, null)
    }
}

fun interface OnCompleteListener<T> {
    fun onComplete(task: Task<T>)
}
