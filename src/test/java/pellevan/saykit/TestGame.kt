package pellevan.saykit

import android.app.Activity
import android.os.Looper
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * Plays the host game in tests: Android creates the SDK's provider, then the game's activity
 * starts. SayKit keeps one locator per process, so each test class runs in a process of its own.
 */
object TestGame {
    fun start(server: MockWebServer? = null): ActivityController<Activity> {
        if (server != null) System.setProperty("saykit.server", server.url("/").toString())
        Robolectric.setupContentProvider(SayKitInitProvider::class.java)
        return Robolectric.buildActivity(Activity::class.java).setup()
    }

    // Runs the main looper until the condition holds; SayKit's work runs on its own threads.
    fun await(timeoutMillis: Long = 10_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMillis
        while (!condition()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }
}
