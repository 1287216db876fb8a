package pellevan.saykit

import android.content.Context
import android.os.PowerManager
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pellevan.bridge.unity.SayKitBridge

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun providerStartsTheLocatorAndItsTrackers() {
        TestGame.start()
        val application = RuntimeEnvironment.getApplication()
        assertEquals(application, ServiceLocator.application)

        val powerManager = application.getSystemService(Context.POWER_SERVICE) as PowerManager
        // Set again each round: the startup coroutine may not have added its listener yet.
        TestGame.await {
            shadowOf(powerManager).setCurrentThermalStatus(PowerManager.THERMAL_STATUS_SEVERE)
            SayKitBridge.getThermalState() == "severe"
        }
    }
}
