package pellevan.saykit

import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import pellevan.bridge.unity.SayKitBridge
import pellevan.bridge.unity.manager.JsonManager
import pellevan.saykit.common.AnrTracker
import pellevan.saykit.model.AnrType
import pellevan.saykit.model.CurrentView
import pellevan.saykit.platform.AnrHandler
import pellevan.saykit.platform.ApplicationStatus
import pellevan.saykit.platform.GameKiller

@RunWith(RobolectricTestRunner::class)
class PushCrashTest {
    @Test
    fun tokenStackTraceAndParams() {
        TestGame.start()
        SayKitBridge.requestNotificationToken()
        TestGame.awaitCallback("onNotificationTokenReceived ${SayKitBridge.getNotificationToken()}")

        SayKitBridge.logCrashlyticsException("boom", """[{"className": "Game", "methodName": "Update", "fileName": "Game.cs", "lineNumber": 12}]""")
        val recorded = ShadowLog.getLogsForTag("FirebaseCrashlytics").last().throwable
        assertEquals("boom", recorded.message)
        assertEquals(listOf(StackTraceElement("Game", "Update", "Game.cs", 12)), recorded.stackTrace.toList())

        val bundle = JsonManager.deserializeBundle("""{"s": "x", "i": 3, "d": 1.5, "b": true, "n": null}""")
        assertEquals(listOf("x", 3, 1.5, true, null), listOf("s", "i", "d", "b", "n").map { bundle.get(it) })
    }

    @Test
    fun anrTrackerClampsTheTimeoutAndKillsByType() {
        TestGame.start()
        var started = Duration.ZERO
        var onAnr: (Throwable) -> Unit = {}
        var kills = ""
        var paused = false
        val tracker = AnrTracker(object : AnrTracker.Dependencies by ServiceLocator.dependencies {
            override val anrHandler = AnrHandler { timeout, callback -> started = timeout; onAnr = callback }
            override val applicationStatus = object : ApplicationStatus {
                override val isPaused get() = paused
                override fun init() {}
            }
            override val gameKiller = GameKiller { kills += "1" }
        })
        for ((requested, used) in listOf(2 to 10, 5 to 5, 15 to 15, 30 to 10)) {
            tracker.start(requested.seconds, null)
            assertEquals(used.seconds, started)
        }
        // Kills for: game running, game paused, ad running, ad paused.
        val expected = mapOf(
            null to "0000", AnrType.All to "1111", AnrType.AdsBackground to "0001", AnrType.AdsAll to "0011",
            AnrType.AdsAllOrGameBackground to "0111", AnrType.GameBackground to "0100", AnrType.AdsBackgroundAndGameBackground to "0101",
        )
        for ((type, result) in expected) {
            tracker.start(10.seconds, type)
            kills = ""
            for (view in listOf(CurrentView.Game, CurrentView.Interstitial("end"))) for (isPaused in listOf(false, true)) {
                ServiceLocator.currentViewManager.value.value = view
                paused = isPaused
                val before = kills.length
                onAnr(Throwable("anr"))
                if (kills.length == before) kills += "0"
            }
            assertEquals("$type", result, kills)
        }
    }
}
