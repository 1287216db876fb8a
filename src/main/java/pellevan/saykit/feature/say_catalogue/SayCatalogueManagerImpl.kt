/*
 * Builds the catalogue manager as an anonymous object that delegates to its dependencies, so
 * sayCatalogue, logger, eventsTracker and the rest read as its own members. Catalogue events go to
 * the events tracker from construction on. init reads a remote flag, builds the init URL and
 * starts the catalogue on the UI context. show registers the shown callback before showing.
 * trackOffer sends a fire-and-forget GET on the work context.
 */
package pellevan.saykit.feature.say_catalogue

import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl
import pellevan.saykit.SayKitSayCatalogShownCallback
import pellevan.saykit.util.NetworkError
import pellevan.saykit.util.asBoolean

@Suppress("FunctionName")
internal fun SayCatalogueManager(dependencies: SayCatalogueManager.Dependencies): SayCatalogueManager = object : SayCatalogueManager, SayCatalogueManager.Dependencies by dependencies {

    init {
        sayCatalogue.setEventCallback { name, params ->
            eventsTracker.track(eventName = name, extra = params)
        }
    }

    private fun callSayCatalogShownCallback(placement: String, callback: SayKitSayCatalogShownCallback?) {
        val log = "[SayCatalogueManager][callSayCatalogShownCallback] placement=$placement"
        logger.logDebug(log)
        // The debug line is written even when no callback is given.
        callback ?: return

        // The client callback runs in its own coroutine on coroutineScopeWork, so a throwing
        // callback is logged and cannot unwind into the catalogue that reported the show.
        coroutineScopeWork.launch {
            try {
                callback.onSayCatalogShown(placement)
            } catch (exception: Throwable) {
                logger.logError(log, exception)
            }
        }
    }

    fun sendRequest(url: HttpUrl) {
        val log = "[SayCatalogueManager][sendRequest] url=$url"
        logger.logDebug(log)
        try {
            // The response is closed unread, because only whether the request throws matters.
            networkClient.get(url, 5.seconds).close()
        } catch (exception: Throwable) {
            logger.logError(log, exception)
            eventsTracker.track(eventName = "sk_exception", extra = log, extra2 = exception.message)
            // Every failure is logged and tracked as sk_exception, but only a NetworkError is also
            // recorded in Crashlytics.
            if (exception is NetworkError) {
                firebaseCrashlyticsWrapper.recordException(exception)
            }
        }
    }

    override suspend fun init() {
        val remoteRuntimeConfig = remoteConfigManager.remoteConfig.runtime
        val isCacheDisabled = remoteRuntimeConfig.disable_say_catalogue_cache.asBoolean

        // The raw remote value is tracked, not the boolean parsed from it.
        eventsTracker.track(eventName = "sk_catalogue_cache", value1 = remoteRuntimeConfig.disable_say_catalogue_cache)

        val url = sayCatalogueHttpUrlFactory.createInit(isCacheDisabled)
        logger.logDebug("[SayCatalogueManager][init] url=$url")

        withContext(coroutineContexts.ui) {
            sayCatalogue.init(url, isCacheDisabled)
        }
    }

    override suspend fun show(placement: String, params: String, callback: SayKitSayCatalogShownCallback?) {
        logger.logDebug("[SayCatalogueManager][show] placement=$placement, params=$params")
        // Registered before show is called, so a shown report raised while showing already reaches
        // this callback.
        sayCatalogue.setShownCallback { placement ->
            callSayCatalogShownCallback(placement, callback)
        }

        withContext(coroutineContexts.ui) {
            sayCatalogue.show(placement, params)
        }
    }

    override suspend fun trackOffer(source: String) {
        logger.logDebug("[SayCatalogueManager][trackOffer] source=$source")

        val url = sayCatalogueHttpUrlFactory.createTrackOffer(source)
        // sendRequest blocks on the network call, which is why it is moved to the work context.
        withContext(coroutineContexts.work) {
            sendRequest(url)
        }
    }
}
