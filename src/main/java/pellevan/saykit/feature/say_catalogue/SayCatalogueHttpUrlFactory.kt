/*
 * Builds catalogue URLs that share the host, base path and app key, then adds each endpoint's name
 * and its own query parameter.
 */
package pellevan.saykit.feature.say_catalogue

import okhttp3.HttpUrl
import pellevan.saykit.common.LocalConfig
import pellevan.saykit.util.asInt

interface SayCatalogueHttpUrlFactory {
    interface Dependencies {
        val localConfig: LocalConfig
    }

    fun createInit(isCacheDisabled: Boolean): HttpUrl
    fun createTrackOffer(source: String): HttpUrl
}

internal fun SayCatalogueHttpUrlFactory(dependencies: SayCatalogueHttpUrlFactory.Dependencies): SayCatalogueHttpUrlFactory = object : SayCatalogueHttpUrlFactory, SayCatalogueHttpUrlFactory.Dependencies by dependencies {
    // Returns an unbuilt builder, so each endpoint can append parameters before build. With no
    // local config, app_key is added without a value.
    private fun create(path: String) = HttpUrl.Builder()
        .scheme("https")
        .host("catalogue.events.example")
        .addPathSegment("catalogue")
        .addPathSegment(path)
        .addQueryParameter("app_key", localConfig.config?.appKey)

    // disable_cache carries the boolean as the number given by asInt.
    override fun createInit(isCacheDisabled: Boolean) = create("init")
        .addQueryParameter("disable_cache", isCacheDisabled.asInt.toString())
        .build()

    override fun createTrackOffer(source: String) = create("offer")
        .addQueryParameter("source", source)
        .build()
}
