/*
 * Runs a Robolectric activity against a MockWebServer that plays SayKit's backend, and records
 * what comes back. The dispatcher splits event uploads into events, one JSON per line, and logs
 * every other request in requests. It answers config, live and purchase paths from fields that
 * tests may change. A proxy records each bridge callback. Tests call start, usually init, and then
 * await, event or awaitCallback, which pump the main looper until a condition holds. The lists are
 * copy-on-write because the server thread appends to them while the test reads.
 */
package pellevan.saykit

import android.app.Activity
import android.app.Application
import android.os.Looper
import java.io.File
import java.lang.reflect.Proxy
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONObject
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import pellevan.bridge.unity.SayKitBridge
import pellevan.bridge.unity.SayKitBridgeCallback

// Plays the game and the backend, which serves stubs/config/default.json (fails while config is null).
object TestGame {
    /**
     * Volatile because the server thread reads whatever a test sets.
     */
    @Volatile
    var config: String? = File("stubs/config/default.json").readText()
    // The purchase check's answer: a refusal unless a test sets another.
    var purchase = """{"valid": false}"""
    val events = CopyOnWriteArrayList<JSONObject>()
    // "METHOD path?query body" of each request but the events.
    val requests = CopyOnWriteArrayList<String>()
    // "name arguments" of each bridge callback, printed too.
    val callbacks = CopyOnWriteArrayList<String>()
    /**
     * A dynamic proxy implements every callback method by recording its name and arguments joined
     * with spaces, such as onInitStateChanged 1 0.2. Methods without arguments get an empty array.
     */
    val callback = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(SayKitBridgeCallback::class.java)) { _, method, args ->
        val line = listOf(method.name, *args.orEmpty()).joinToString(" ")
        println("callback $line")
        callbacks += line
    } as SayKitBridgeCallback

    private val server = MockWebServer().apply {
        dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val body = request.body.readUtf8()
                val path = request.requestUrl!!.encodedPath
                // Event bodies are newline-separated JSON, so each line becomes one event.
                if (path.startsWith("/events/")) body.lines().forEach { events += JSONObject(it) } else requests += "${request.method} ${request.path} $body"
                return when {
                    // Unknown paths get an empty 200.
                    path.startsWith("/config/") -> config?.let { MockResponse().setBody(it) } ?: MockResponse().setResponseCode(500)
                    path.startsWith("/live/") -> MockResponse().setBody("answer to $body")
                    path.startsWith("/purchase") -> MockResponse().setBody(purchase)
                    else -> MockResponse()
                }
            }
        }
    }

    fun start(): ActivityController<Activity> {
        // The example names stubs/server.py instead.
        System.getProperty("saykit.server") ?: System.setProperty("saykit.server", server.url("/").toString())
        // Runs SayKit's init provider the way app launch would.
        Robolectric.setupContentProvider(SayKitInitProvider::class.java)
        // SayKit keeps one locator per process, which watches the first test's application.
        val application = RuntimeEnvironment.getApplication()
        // Each test gets a new application, so the locator's status tracker is also registered
        // with it so that pause and resume reach the tracker.
        if (application !== ServiceLocator.application) application.registerActivityLifecycleCallbacks(ServiceLocator.applicationStatus.value as Application.ActivityLifecycleCallbacks)
        SayKitBridge.setCallback(callback)
        // setup drives the activity to resumed, so SayKit sees a running game.
        return Robolectric.buildActivity(Activity::class.java).setup()
    }

    fun init() {
        SayKitBridge.initIfNeeded("""{"appKey": "test"}""", "test")
        await { SayKitBridge.isInitialized() }
    }

    fun awaitCallback(line: String) = await { line in callbacks }

    fun event(name: String): JSONObject {
        // Returns the latest event with that name.
        await { events.any { it.getString("event") == name } }
        return events.last { it.getString("event") == name }
    }

    // Runs the main looper and the clock until the condition holds.
    fun await(condition: () -> Boolean) {
        // Fails after 15 s of wall time. Each round idles the main looper through 100 ms of the
        // clock, which also advances SystemClock, then sleeps for background threads.
        val end = System.currentTimeMillis() + 15_000
        while (!condition()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(10)
        }
    }
}
