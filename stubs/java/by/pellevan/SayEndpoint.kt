// Stand-in for a batching HTTP client: queues items and POSTs them joined by newlines on a handler thread.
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
    @Suppress("EnumEntryName", "ClassName")
    enum class batch { appendWithNewLine }

    private val lock = Any()
    private val queue = ArrayDeque<String>()
    private var priorityCount = 0
    private var url: String? = null
    private var isOpen = false

    fun open() {
        synchronized(lock) { isOpen = true }
    }

    fun setUrl(url: String) {
        synchronized(lock) { this.url = url }
    }

    fun addBatchRequest(item: String, mode: batch, isPriority: Boolean) {
        synchronized(lock) {
            if (isPriority) queue.add(priorityCount++, item) else queue.addLast(item)
        }
    }

    fun flushRequests() {
        handler.post { send() }
    }

    fun autoFlush(periodMillis: Long) {
        handler.postDelayed(object : Runnable {
            override fun run() {
                send()
                handler.postDelayed(this, periodMillis)
            }
        }, periodMillis)
    }

    private fun send() {
        val (target, items) = synchronized(lock) {
            val target = url ?: return
            if (queue.isEmpty()) return
            val items = queue.toList()
            queue.clear()
            priorityCount = 0
            target to items
        }
        val body = items.joinToString("\n").toRequestBody(NDJSON)
        val request = Request.Builder().url(target).post(body).build()
        val failure = try {
            clientProvider().newCall(request).execute().use { if (it.isSuccessful) null else "HTTP ${it.code}" }
        } catch (e: IOException) {
            e.toString()
        }
        if (failure != null) {
            Log.w(name, "send of ${items.size} item(s) to $target failed: $failure")
            synchronized(lock) { queue.addAll(0, items) }
        }
    }

    companion object {
        private val NDJSON = "application/x-ndjson".toMediaType()
        private val sharedHandler: Handler by lazy {
            Handler(HandlerThread("SayEndpoint").apply { start() }.looper)
        }

        fun getDefaultHandler(): Handler = sharedHandler
    }
}
