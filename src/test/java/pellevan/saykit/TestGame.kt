package pellevan.saykit

import android.app.Activity
import android.app.Application
import android.os.Looper
import java.io.File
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

/**
 * Plays the host game and the backend in tests. Android creates the SDK's provider, then the
 * game's activity starts; the backend serves stubs/config/default.json (null: fails), takes events
 * and answers live requests. SayKit keeps one locator per process, as on a device: each test class
 * runs in a process of its own.
 */
object TestGame {
    @Volatile
    var config: String? = File("stubs/config/default.json").readText()
    val events = CopyOnWriteArrayList<JSONObject>()
    // "METHOD path?query body" of each request but the events.
    val requests = CopyOnWriteArrayList<String>()

    // Each bridge callback as "name values", printed too.
    val callbacks = CopyOnWriteArrayList<String>()

    private fun record(vararg values: Any?) = values.joinToString(" ").let { println("callback $it"); callbacks += it; Unit }

    val callback = object : SayKitBridgeCallback {
        override fun onAdDisplayed(adType: String, source: String) = record("onAdDisplayed", adType, source)
        override fun onAdRevenuePaid(adType: String, source: String) = record("onAdRevenuePaid", adType, source)
        override fun onAdShown(format: String, placement: String, network: String, revenue: Double) = record("onAdShown", format, placement, network, revenue)
        override fun onInAppProductChecked(productId: String?) = record("onInAppProductChecked", productId)
        override fun onInitStateChanged(number: Int, progress: Float) = record("onInitStateChanged", number, progress)
        override fun onInterstitialClosed() = record("onInterstitialClosed")
        override fun onNotificationTokenReceived(token: String?) = record("onNotificationTokenReceived", token)
        override fun onRemoteConfigUpdated(path: String) = record("onRemoteConfigUpdated", path)
        override fun onRewardedClosed(isRewarded: Boolean) = record("onRewardedClosed", isRewarded)
        override fun onSayCatalogueShown(placement: String) = record("onSayCatalogueShown", placement)
    }

    private val server = MockWebServer().apply {
        dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val body = request.body.readUtf8()
                val path = request.requestUrl!!.encodedPath
                if (path.startsWith("/events/")) body.lines().forEach { events += JSONObject(it) } else requests += "${request.method} ${request.path} $body"
                return when {
                    path.startsWith("/config/") -> config?.let { MockResponse().setBody(it) } ?: MockResponse().setResponseCode(500)
                    path.startsWith("/live/") -> MockResponse().setBody("answer to $body")
                    else -> MockResponse()
                }
            }
        }
    }

    fun start(): ActivityController<Activity> {
        // The example names stubs/server.py instead.
        System.getProperty("saykit.server") ?: System.setProperty("saykit.server", server.url("/").toString())
        Robolectric.setupContentProvider(SayKitInitProvider::class.java)
        // Each test has an application of its own; the SDK watches the first one's activities.
        val application = RuntimeEnvironment.getApplication()
        if (application !== ServiceLocator.application) application.registerActivityLifecycleCallbacks(ServiceLocator.applicationStatus.value as Application.ActivityLifecycleCallbacks)
        SayKitBridge.setCallback(callback)
        return Robolectric.buildActivity(Activity::class.java).setup()
    }

    fun init() {
        SayKitBridge.initIfNeeded("""{"appKey": "test"}""", "test")
        await { SayKitBridge.isInitialized() }
    }

    fun awaitCallback(line: String) = await { line in callbacks }

    fun event(name: String): JSONObject {
        await { events.any { it.getString("event") == name } }
        return events.last { it.getString("event") == name }
    }

    // Runs the main looper and the clock until the condition holds; SayKit's work runs on its own
    // threads.
    fun await(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!condition()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(10)
        }
    }
}
