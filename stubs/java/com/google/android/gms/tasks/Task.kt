// Stand-in for Play services' Task: already finished, with a result.
package com.google.android.gms.tasks

fun interface OnSuccessListener<T> {
    fun onSuccess(result: T)
}

fun interface OnFailureListener {
    fun onFailure(exception: Exception)
}

class Task<T> private constructor(private val result: T) {
    /**
     * Calls listener synchronously, unlike Play services' main-thread callback.
     */
    fun addOnSuccessListener(listener: OnSuccessListener<T>) = apply { listener.onSuccess(result) }

    fun addOnFailureListener(listener: OnFailureListener) = this

    companion object {
        fun <T> forResult(value: T) = Task(value)
    }
}
