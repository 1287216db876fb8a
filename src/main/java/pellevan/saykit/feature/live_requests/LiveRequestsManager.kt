/*
 * Posts a JSON body to a named live endpoint and hands the response text, or null on any failure,
 * to an optional callback. The post runs synchronously on the calling thread with a ten-second
 * timeout passed to the network client. Failures are logged and tracked as sk_exception events
 * instead of being thrown.
 */
package pellevan.saykit.feature.live_requests

import kotlin.time.Duration.Companion.seconds
import okhttp3.HttpUrl
import pellevan.saykit.common.EventsTracker
import pellevan.saykit.common.LocalConfig
import pellevan.saykit.common.NetworkClient
import pellevan.saykit.platform.Logger

interface LiveRequestsManager {
    interface Dependencies {
        val eventsTracker: EventsTracker
        val localConfig: LocalConfig
        val logger: Logger
        val networkClient: NetworkClient
    }

    fun request(name: String, json: String, callback: ((String?) -> Unit)?)
}

internal fun LiveRequestsManager(dependencies: LiveRequestsManager.Dependencies): LiveRequestsManager = object : LiveRequestsManager, LiveRequestsManager.Dependencies by dependencies {
    override fun request(name: String, json: String, callback: ((String?) -> Unit)?) {
        // The name is added as one path segment, so slashes in it are escaped rather than
        // splitting the path. With no local config, app_key is added without a value.
        val url = HttpUrl.Builder()
            .scheme("https")
            .host("live.events.example")
            .addPathSegment("live")
            .addPathSegment(name)
            .addQueryParameter("app_key", localConfig.config?.appKey)
            .build()
        val log = "[LiveRequestsManager][request] url=$url"
        logger.logDebug(log)
        val answer = try {
            // A null body throws at !!, and that lands in the catch just like a network error.
            networkClient.post(url, json, 10.seconds).use { it.body!!.string() }
        } catch (exception: Exception) {
            logger.logError(log, exception)
            eventsTracker.track(eventName = "sk_exception", extra = log, extra2 = exception.message)
            null
        }
        // The callback runs once, on the caller's thread, with null after any failure.
        callback?.invoke(answer)
    }
}
