/*
 * Declares the catalogue's operations: init, show at a placement with params and a shown callback,
 * and tracking an offer by its source. Its dependencies combine the page, its URL factory, the
 * network client, the remote config, a work scope and crash reporting.
 */
package pellevan.saykit.feature.say_catalogue

import kotlinx.coroutines.CoroutineScope
import pellevan.saykit.SayKitSayCatalogShownCallback
import pellevan.saykit.common.CoroutineContexts
import pellevan.saykit.common.EventsTracker
import pellevan.saykit.common.NetworkClient
import pellevan.saykit.feature.remote_config.RemoteConfigManager
import pellevan.saykit.platform.FirebaseCrashlyticsWrapper
import pellevan.saykit.platform.Logger

interface SayCatalogueManager {
    interface Dependencies {
        val coroutineContexts: CoroutineContexts
        val coroutineScopeWork: CoroutineScope
        val eventsTracker: EventsTracker
        val firebaseCrashlyticsWrapper: FirebaseCrashlyticsWrapper
        val logger: Logger
        val networkClient: NetworkClient
        val remoteConfigManager: RemoteConfigManager
        val sayCatalogue: SayCatalogue
        val sayCatalogueHttpUrlFactory: SayCatalogueHttpUrlFactory
    }

    /**
     * All three operations suspend, so callers must run them from a coroutine.
     */
    suspend fun init()
    suspend fun show(placement: String, params: String, callback: SayKitSayCatalogShownCallback?)
    suspend fun trackOffer(source: String)
}
