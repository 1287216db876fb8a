package pellevan.saykit

import java.time.Duration
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowSystemClock
import pellevan.bridge.unity.SayKitBridge

@RunWith(RobolectricTestRunner::class)
class RuntimeTest {
    @Test
    fun runtimeFactsAndPlayingTime() {
        val game = TestGame.start()
        val info = JSONObject(SayKitBridge.getRuntimeInfo())
        with(SayKitBridge) {
            assertEquals(
                listOf(null, getRuntimeInfoAppVersion(), getRuntimeInfoDeviceId(), getRuntimeInfoDeviceModel(), getRuntimeInfoDeviceOs(), getRuntimeInfoLanguage()),
                listOf("advertisingId", "appVersion", "deviceId", "deviceModel", "deviceOs", "language").map { info.opt(it).takeIf { it != JSONObject.NULL } },
            )
        }
        assertEquals(ServiceLocator.sharedPreferencesSayKit.value.getString("device_id", null), SayKitBridge.getRuntimeInfoDeviceId())

        ShadowSystemClock.advanceBy(Duration.ofSeconds(10))
        game.pause()
        ShadowSystemClock.advanceBy(Duration.ofSeconds(100))
        assertEquals(10, SayKitBridge.getPlayingTime())
        game.resume()
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5))
        assertEquals(15, SayKitBridge.getPlayingTime())
    }
}
