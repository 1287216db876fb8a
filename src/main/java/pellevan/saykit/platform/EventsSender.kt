/*
 * Queues JSON event records in a SayEndpoint that is opened and set to autoFlush(5_000) at
 * construction. Records go out as newline-appended batches to a URL built from the app key.
 * startSending sets that URL, and send adds records with an optional immediate flush.
 */
package pellevan.saykit.platform

import by.pellevan.SayEndpoint
import android.app.Application
import okhttp3.HttpUrl
import okhttp3.OkHttpClient

interface EventsSender {
    interface Dependencies {
        val context: Application
        val okHttpClientEvents: OkHttpClient
    }

    fun send(isImmediately: Boolean, isPriority: Boolean, json: String)
    fun startSending(appKey: String)
}

@Suppress("FunctionName")
internal fun EventsSender(dependencies: EventsSender.Dependencies): EventsSender = object : EventsSender, EventsSender.Dependencies by dependencies {

    private val sayEndpoint = SayEndpoint(
        context,
        "SayKitEvents",
        SayEndpoint.getDefaultHandler(),
        { okHttpClientEvents },
    ).apply {
        open()
        autoFlush(5_000)
    }

    private fun createUrl(appKey: String): String = HttpUrl.Builder()
        .scheme("https")
        .host("track.events.example")
        .addPathSegment("events")
        .addPathSegment(appKey)
        .build()
        .toString()

    override fun send(isImmediately: Boolean, isPriority: Boolean, json: String) {
        sayEndpoint.addBatchRequest(json, SayEndpoint.batch.appendWithNewLine, isPriority)
        // isPriority is passed through to the endpoint. isImmediately additionally forces a flush
        // rather than waiting for the automatic one.
        if (isImmediately) {
            sayEndpoint.flushRequests()
        }
    }

    override fun startSending(appKey: String) {
        sayEndpoint.setUrl(createUrl(appKey))
    }
}
