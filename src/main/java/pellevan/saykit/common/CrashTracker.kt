/*
 * Reports uncaught exceptions by registering a callback with crashHandler. Each crash is logged
 * and sent as a "crash" event that is online and saved locally, carrying the formatted message and
 * stack trace. If that reporting throws, the second failure is logged and recorded in Crashlytics.
 * Anything thrown after that is swallowed, so the callback never throws back into CrashHandler.
 */
package pellevan.saykit.common

import pellevan.saykit.platform.FirebaseCrashlyticsWrapper
import pellevan.saykit.platform.Logger

interface CrashTracker {
    interface Dependencies {
        val crashHandler: CrashHandler
        val eventsTracker: EventsTracker
        val firebaseCrashlyticsWrapper: FirebaseCrashlyticsWrapper
        val logger: Logger
        val throwableFormatter: ThrowableFormatter
    }

    fun start()
}

internal fun CrashTracker(
    dependencies: CrashTracker.Dependencies
): CrashTracker = object : CrashTracker, CrashTracker.Dependencies by dependencies {

    override fun start() {
        crashHandler.start { throwable: Throwable ->
            try {
                val message = "[CrashTracker]"
                logger.logError(message, throwable)
                // statErr gets the formatted message and placementId gets the full stack trace.
                eventsTracker.track(
                    name = "crash",
                    isOnline = true,
                    saveLocally = true,
                    statErr = throwableFormatter.getMessage(throwable),
                    placementId = throwableFormatter.getStackTrace(throwable),
                )
            } catch (throwable: Throwable) {
                // This block handles a failure of the crash reporting itself, not the original
                // crash. It is wrapped again, so a throwing logger or Crashlytics wrapper cannot
                // escape the handler.
                try {
                    val message = "[CrashTracker]"
                    logger.logError(message, throwable)
                    firebaseCrashlyticsWrapper.recordException(throwable)
                } catch (throwable: Throwable) {
                    // Reporting failed as well; nothing else can be done while crashing.
                }
            }
        }
    }
}
