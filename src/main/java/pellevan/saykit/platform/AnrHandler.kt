/*
 * Adapts ANRWatchDog to a single start call that hands each main-thread ANR, as a Throwable, to a
 * callback.
 */
package pellevan.saykit.platform

import com.github.anrwatchdog.ANRWatchDog
import kotlin.time.Duration
import pellevan.saykit.util.asInt

fun interface AnrHandler {
    fun start(timeout: Duration, callback: (Throwable) -> Unit)
}

@Suppress("FunctionName")
internal fun AnrHandler(): AnrHandler = object : AnrHandler {
    override fun start(
        timeout: Duration,
        callback: (Throwable) -> Unit,
    ) {
        // The timeout is truncated to whole milliseconds. ANRs are reported even while a debugger
        // is attached.
        ANRWatchDog(timeout.inWholeMilliseconds.asInt).apply {
            setANRListener {
                callback(it)
            }
            setIgnoreDebugger(false)
            setReportMainThreadOnly()
        }.start()
    }
}
