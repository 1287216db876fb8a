package pellevan.saykit

import android.os.PowerManager
import java.io.File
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
    fun startThenInitFetchesTheConfigAndKeepsItWhenTheServerFails() {
        TestGame.start()
        assertEquals(RuntimeEnvironment.getApplication(), ServiceLocator.application)
        assertTrue(Thread.getDefaultUncaughtExceptionHandler()!!.javaClass.name.startsWith("pellevan.saykit.common.CrashHandler"))
        val powerManager = RuntimeEnvironment.getApplication().getSystemService(PowerManager::class.java)
        // Set again each round: the startup coroutine may not have added its listener yet.
        TestGame.await {
            shadowOf(powerManager).setCurrentThermalStatus(PowerManager.THERMAL_STATUS_SEVERE)
            SayKitBridge.getThermalState() == "severe"
        }
        TestGame.init()
        val path = SayKit.getRemoteConfigPath()
        assertEquals(listOf("1 0.2", "onRemoteConfigUpdated $path", "2 0.4", "3 0.6", "4 0.8", "5 1.0"), TestGame.callbacks.map { it.removePrefix("onInitStateChanged ") })
        assertEquals(TestGame.config, File(path).readText())
        assertTrue(TestGame.requests.single().startsWith("GET /config/test?"))

        SayKitBridge.initIfNeeded("""{"appKey": "other"}""", "")
        val served = TestGame.config
        TestGame.config = null
        SayKitBridge.requestConfigMigration("1.2")
        assertTrue(SayKitBridge.requestRemoteConfigUpdate())
        TestGame.event("sk_exception")
        TestGame.event("firebase_client_id")
        assertEquals(served, File(path).readText())
        assertEquals(listOf("test", "test"), TestGame.requests.map { it.substringAfter("/config/").substringBefore("?") })
        assertTrue(TestGame.requests.last().contains("migration_source_version=1.2"))
    }
}
