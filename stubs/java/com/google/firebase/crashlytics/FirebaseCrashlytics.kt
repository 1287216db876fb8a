// Stand-in for Firebase Crashlytics: reports go to the log.
package com.google.firebase.crashlytics

import android.util.Log

class FirebaseCrashlytics private constructor() {
    /**
     * Only logs; Crashlytics records it as a non-fatal report.
     */
    fun recordException(throwable: Throwable) {
        Log.e("FirebaseCrashlytics", "recordException", throwable)
    }

    fun log(message: String) {
        Log.i("FirebaseCrashlytics", message)
    }

    fun setCustomKey(key: String, value: String) {
        Log.i("FirebaseCrashlytics", "setCustomKey $key=$value")
    }

    companion object {
        private val instance = FirebaseCrashlytics()

        fun getInstance() = instance
    }
}
