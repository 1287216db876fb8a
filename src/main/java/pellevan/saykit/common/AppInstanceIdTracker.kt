/*
 * Fetches the app instance id through the Firebase Analytics wrapper and reports it as a
 * "firebase_client_id" event. Both the success path and the failure path end by sending that
 * event, so the event appears whichever way the load ends. On failure the id is sent as null,
 * after the error has been logged, tracked as "sk_exception" and recorded in Crashlytics.
 */
package pellevan.saykit.common

import pellevan.saykit.platform.FirebaseAnalyticsWrapper
import pellevan.saykit.platform.FirebaseCrashlyticsWrapper
import pellevan.saykit.platform.Logger

interface AppInstanceIdTracker {
    interface Dependencies {
        val eventsTracker: EventsTracker
        val firebaseAnalyticsWrapper: FirebaseAnalyticsWrapper
        val firebaseCrashlyticsWrapper: FirebaseCrashlyticsWrapper
        val logger: Logger
    }

    fun track()
}

internal fun AppInstanceIdTracker(
    dependencies: AppInstanceIdTracker.Dependencies
): AppInstanceIdTracker = object : AppInstanceIdTracker, AppInstanceIdTracker.Dependencies by dependencies {

    override fun track() {
        firebaseAnalyticsWrapper.loadAppInstanceId(
            onSuccess = { appInstanceId: String? ->
                val message = "[AppInstanceIdTracker] appInstanceId=$appInstanceId"
                if (appInstanceId == null) {
                    // A successful load can still return a null id; that case is logged as a
                    // warning, but the event is sent anyway with a null value.
                    logger.logWarning(message)
                } else {
                    logger.logDebug(message)
                }
                sendEvent(appInstanceId)
            }
        ) { throwable: Throwable ->
            val message = "[AppInstanceIdTracker]"
            logger.logError(message, throwable)
            // The exception's own message goes in placementId, while statErr holds only the fixed
            // tag.
            eventsTracker.track(
                name = "sk_exception",
                statErr = message,
                placementId = throwable.message,
            )
            firebaseCrashlyticsWrapper.recordException(throwable)
            // Sends the event even on failure, with a null id, so the failed lookup still shows up
            // under the same event name.
            sendEvent(null)
        }
    }

    private fun sendEvent(appInstanceId: String?) {
        eventsTracker.track(
            name = "firebase_client_id",
            statErr = appInstanceId,
        )
    }
}
