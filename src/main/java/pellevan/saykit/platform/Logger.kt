/*
 * Writes debug, warning and error messages to Logcat under one tag, and drops all of them while
 * isEnabled is false.
 */
package pellevan.saykit.platform

import android.util.Log

interface Logger {
    var isEnabled: Boolean

    fun logDebug(message: String)
    /**
     * The default arguments live on the interface, so callers may leave out the throwable.
     */
    fun logWarning(message: String, throwable: Throwable? = null)
    fun logError(message: String, throwable: Throwable? = null)
}

internal fun Logger(): Logger = object : Logger {
    // Logging stays on until a caller turns it off.
    override var isEnabled = true

    override fun logDebug(message: String) {
        if (isEnabled) Log.d(TAG, message)
    }

    override fun logWarning(message: String, throwable: Throwable?) {
        if (isEnabled) Log.w(TAG, message, throwable)
    }

    override fun logError(message: String, throwable: Throwable?) {
        if (isEnabled) Log.e(TAG, message, throwable)
    }
}

private const val TAG = "SayKit"
