/*
 * Checks startup when the config server fails, then recovery. The init provider binds the locator
 * to the application. An uncaught network exception becomes a crash event, and the thermal state
 * follows the PowerManager. Init reports the kept config and walks through five progress states. A
 * later refresh fetches the served config and overwrites the kept file.
 */
package pellevan.saykit

import android.os.PowerManager
import java.io.File
import java.net.UnknownHostException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pellevan.bridge.unity.SayKitBridge

@RunWith(RobolectricTestRunner::class)
class InitTest {
    @Test
    fun startThenInitReportsTheKeptConfigWhileTheServerFailsThenFetchesIt() {
        // Writes a malformed kept config. It is reported on init but stays untouched while the
        // server fails.
        val kept = File(RuntimeEnvironment.getApplication().filesDir, "saykit_remote_config.json").apply { writeText("{") }
        val served = TestGame.config
        // With config set to null, the mock backend answers /config/ with 500.
        TestGame.config = null
        TestGame.start()
        assertEquals(RuntimeEnvironment.getApplication(), ServiceLocator.application)
        // Hands an exception wrapping UnknownHostException to the installed default handler. The
        // crash event later names that cause in extra2.
        Thread.getDefaultUncaughtExceptionHandler()!!.uncaughtException(Thread.currentThread(), Exception(UnknownHostException()))
        val powerManager = RuntimeEnvironment.getApplication().getSystemService(PowerManager::class.java)
        // Set again each round: the startup coroutine may not have added its listener yet.
        TestGame.await {
            shadowOf(powerManager).setCurrentThermalStatus(PowerManager.THERMAL_STATUS_SEVERE)
            SayKitBridge.getThermalState() == "severe"
        }
        // Called before init, so every config request, including the later refresh, carries
        // migration_source_version=1.2.
        SayKitBridge.requestConfigMigration("1.2")
        TestGame.init()
        val updated = "onRemoteConfigUpdated ${kept.path}"
        // State 1 is followed by the kept-config update, then states 2 to 5. The second number is
        // the progress, rising by 0.2.
        assertEquals(listOf("1 0.2", updated, "2 0.4", "3 0.6", "4 0.8", "5 1.0"), TestGame.callbacks.map { it.removePrefix("onInitStateChanged ") })
        TestGame.event("sk_exception")
        TestGame.event("firebase_client_id")
        assertTrue("UnknownHostException" in TestGame.event("crash").getString("extra2"))
        assertEquals("{", kept.readText())

        // A second init with another app key changes nothing: both config requests still go to
        // /config/test.
        SayKitBridge.initIfNeeded("""{"appKey": "other"}""", "")
        TestGame.config = served
        assertTrue(SayKitBridge.requestRemoteConfigUpdate())
        // Waits for a second update callback, which comes after a successful fetch and a rewrite
        // of the kept file.
        TestGame.await { TestGame.callbacks.count { it == updated } == 2 }
        assertEquals(served, kept.readText())
        assertEquals(listOf("test", "test"), TestGame.requests.map { it.substringAfter("/config/").substringBefore("?") })
        assertTrue(TestGame.requests.all { "migration_source_version=1.2" in it })
    }
}
