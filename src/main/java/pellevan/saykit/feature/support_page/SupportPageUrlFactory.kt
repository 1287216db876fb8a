/*
 * Builds the path-less support URL with the whole JSON as a single percent-encoded data parameter.
 */
package pellevan.saykit.feature.support_page

import okhttp3.HttpUrl

interface SupportPageUrlFactory {
    fun create(json: String): HttpUrl
}

internal fun SupportPageUrlFactory(dependencies: Any) = object : SupportPageUrlFactory {
    override fun create(json: String) = HttpUrl.Builder()
        .scheme("https")
        .host("support.events.example")
        .addQueryParameter("data", json)
        .build()
}
