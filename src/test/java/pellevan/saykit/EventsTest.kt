/*
 * Checks that level and item tracking through the bridge reach the events endpoint. Each event
 * carries its arguments, the session ID, the current level and a rising sequence number. After
 * overrideTrackLevel, later events carry the overridden level instead.
 */
package pellevan.saykit

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pellevan.bridge.unity.SayKitBridge

@RunWith(RobolectricTestRunner::class)
class EventsTest {
    @Test
    fun trackCallsReachTheEndpointWithTheLevel() {
        TestGame.start()
        TestGame.init()
        SayKitBridge.trackLevelStarted(7, 10, 2, "a", "b", "t")
        SayKitBridge.trackItem("sword", 3, 2, "{}")
        val level = TestGame.event("level_started")
        assertEquals(listOf(7, 10, 2, "a", "b", "t", SayKit.getSessionId(), 7), listOf("value1", "value2", "value3", "extra", "extra2", "tag", "session", "level").map { level.get(it) })
        val item = TestGame.event("item")
        // The item event inherits level 7 from the level started before it and is numbered one
        // after it.
        assertEquals(listOf("reward", 7, level.getLong("sequence") + 1), listOf(item.get("extra2"), item.get("level"), item.getLong("sequence")))

        SayKitBridge.overrideTrackLevel(99)
        SayKitBridge.trackScreen("menu")
        assertEquals(99, TestGame.event("screen").getInt("level"))
    }
}
