package pellevan.saykit.feature.support_page

import okhttp3.HttpUrl

interface SupportPageUrlFactory {
    interface Dependencies

    fun create(json: String): HttpUrl
}

internal fun SupportPageUrlFactory(dependencies: SupportPageUrlFactory.Dependencies): SupportPageUrlFactory = object : SupportPageUrlFactory, SupportPageUrlFactory.Dependencies by dependencies {
    override fun create(json: String) = HttpUrl.Builder()
        .scheme("https")
        .host("support.events.example")
        .addQueryParameter("data", json)
        .build()
}
