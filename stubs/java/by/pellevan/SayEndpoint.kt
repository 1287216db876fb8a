// Stand-in for the batching HTTP client the events go through.
package by.pellevan

import android.content.Context
import android.os.Handler
import android.os.HandlerThread
import android.util.Log
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.IOException

class SayEndpoint(
    context: Context,
    private val name: String,
    private val handler: Handler,
    private val clientProvider: () -> OkHttpClient,
) {
    enum class batch { appendWithNewLine }

    private val queue = ArrayDeque<String>()
    private var priorityCount = 0

    @Volatile
    private var url: String? = null

    fun open() {}

    fun setUrl(url: String) {
        this.url = url
    }

    fun addBatchRequest(item: String, mode: batch, isPriority: Boolean) {
        synchronized(queue) {
            if (isPriority) queue.add(priorityCount++, item) else queue.add(item)
        }
    }

    fun flushRequests() {
        handler.post { send() }
    }

    fun autoFlush(periodMillis: Long) {
        handler.postDelayed({
            send()
            autoFlush(periodMillis)
        }, periodMillis)
    }

    private fun send() {
        val target = url ?: return
        val items = synchronized(queue) {
            priorityCount = 0
            queue.toList().also { queue.clear() }
        }
        if (items.isEmpty()) return
        val body = items.joinToString("\n").toRequestBody("application/x-ndjson".toMediaType())
        try {
            clientProvider().newCall(Request.Builder().url(target).post(body).build()).execute().use {
                if (!it.isSuccessful) throw IOException("HTTP ${it.code}")
            }
        } catch (e: IOException) {
            Log.w(name, "send failed: $e")
            synchronized(queue) { queue.addAll(0, items) }
        }
    }

    companion object {
        private val sharedHandler by lazy { Handler(HandlerThread("SayEndpoint").apply { start() }.looper) }

        fun getDefaultHandler(): Handler = sharedHandler
    }
}
