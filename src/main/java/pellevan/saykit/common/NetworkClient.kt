/*
 * Sends blocking GET and POST requests through one OkHttp client, whose interceptor can send every
 * request to a server named by a system property. Each call derives a client with its own total
 * timeout and executes synchronously on the calling thread. Any non-2xx status becomes a
 * NetworkError, and a successful Response is returned open, so the caller must close it.
 */
package pellevan.saykit.common

import java.util.concurrent.TimeUnit
import kotlin.time.Duration
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import pellevan.saykit.util.NetworkError

interface NetworkClient {
    val okHttpClient: OkHttpClient

    fun get(url: HttpUrl, timeout: Duration): Response
    fun post(url: HttpUrl, json: String, timeout: Duration): Response
}

internal fun NetworkClient(dependencies: Any) = object : NetworkClient {
    override val okHttpClient: OkHttpClient = OkHttpClient.Builder()
        .addInterceptor(::redirectToServer)
        .build()

    override fun get(url: HttpUrl, timeout: Duration) = execute(Request.Builder().url(url).build(), timeout)

    override fun post(url: HttpUrl, json: String, timeout: Duration): Response =
        execute(Request.Builder().url(url).post(json.toRequestBody("application/json".toMediaType())).build(), timeout)

    private fun execute(request: Request, timeout: Duration): Response {
        // newBuilder shares the connection pool and interceptors of okHttpClient. callTimeout
        // bounds the whole call: 1.5 seconds becomes 1500 ms, and zero means no limit.
        val response = okHttpClient.newBuilder()
            .callTimeout(timeout.inWholeMilliseconds, TimeUnit.MILLISECONDS)
            .build()
            .newCall(request)
            .execute()
        if (!response.isSuccessful) {
            response.close()
            // The URL reported is the one the caller passed, before the interceptor rewrites its
            // host.
            throw NetworkError(response.code, request.url.toString())
        }
        return response
    }

    // When saykit.server (a base URL) is set, every request goes there.
    private fun redirectToServer(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // The property is read on every request; if it is unset or not a valid URL, the request
        // passes unchanged. Only scheme, host and port are replaced, so the request's path and
        // query stay and any path in the property is ignored.
        val server = System.getProperty("saykit.server")?.toHttpUrlOrNull() ?: return chain.proceed(request)
        val url = request.url.newBuilder().scheme(server.scheme).host(server.host).port(server.port).build()
        return chain.proceed(request.newBuilder().url(url).build())
    }
}
