/*
 * Turns a throwable into text: toString gives its class name and message, and the stack trace text
 * includes any causes.
 */
package pellevan.saykit.common

interface ThrowableFormatter {
    fun getMessage(throwable: Throwable): String
    fun getStackTrace(throwable: Throwable): String
}

internal fun ThrowableFormatter(): ThrowableFormatter = object : ThrowableFormatter {
    override fun getMessage(throwable: Throwable) = throwable.toString()

    override fun getStackTrace(throwable: Throwable) = throwable.stackTraceToString()
}
