/*
 * Installs a process-wide uncaught-exception handler that first runs the given callback. It then
 * hands the same thread and throwable to whatever default handler was installed before.
 */
package pellevan.saykit.common

interface CrashHandler {
    fun start(callback: (throwable: Throwable) -> Unit)
}

internal fun CrashHandler(): CrashHandler = object : CrashHandler {

    override fun start(callback: (throwable: Throwable) -> Unit) {
        // Captured before replacement so the earlier handler, if any, still runs after the
        // callback.
        val defaultHandler: Thread.UncaughtExceptionHandler? = Thread.getDefaultUncaughtExceptionHandler()

        Thread.setDefaultUncaughtExceptionHandler { thread: Thread, throwable: Throwable ->
            callback(throwable)
            // Runs only if callback returns normally; if the callback throws, the earlier handler
            // is not reached.
            defaultHandler?.uncaughtException(thread, throwable)
        }
    }
}
