/*
 * Forwards log lines, exceptions and custom keys to the default Crashlytics instance, fetched once
 * when the wrapper is built.
 */
package pellevan.saykit.platform

import com.google.firebase.crashlytics.FirebaseCrashlytics

interface FirebaseCrashlyticsWrapper {
    fun log(message: String)
    fun recordException(throwable: Throwable)
    fun setCustomKey(key: String, value: String)
}

internal fun FirebaseCrashlyticsWrapper(dependencies: Any) = object : FirebaseCrashlyticsWrapper {
    // getInstance needs the default Firebase app to exist, so the wrapper must be built after
    // Firebase has started.
    private val firebaseCrashlytics = FirebaseCrashlytics.getInstance()

    override fun log(message: String) {
        firebaseCrashlytics.log(message)
    }

    override fun recordException(throwable: Throwable) {
        firebaseCrashlytics.recordException(throwable)
    }

    override fun setCustomKey(key: String, value: String) {
        firebaseCrashlytics.setCustomKey(key, value)
    }
}
