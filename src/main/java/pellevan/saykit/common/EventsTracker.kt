/*
 * Turns each analytics call into one JSON event and hands it to the events sender. Every event is
 * stamped with the session id, the next sequence number, wall-clock milliseconds, the device and
 * player ids and the current level, then the caller's values. The short track overload only
 * renames its stat fields onto the general one. level is written by SayKit's level calls and read
 * on every track, so later events carry the last level until it changes.
 */
package pellevan.saykit.common

import org.json.JSONObject
import pellevan.saykit.platform.EventsSender
import pellevan.shared.manager.DeviceIdManager

interface EventsTracker {
    interface Dependencies {
        val currentSequence: CurrentSequence
        val currentSession: CurrentSession
        val deviceIdManager: DeviceIdManager
        val eventsSender: EventsSender
        val playerId: PlayerId
    }

    // The level of the last level call; events carry it, or the override while one is set.
    var level: Int
    /**
     * Set only through Debug.overrideTrackLevel; while it is null the real level is used.
     */
    var overriddenLevel: Int?

    fun track(name: String, isOnline: Boolean = false, saveLocally: Boolean = false, statCode: Int? = null, statNum: Int? = null, statErr: String? = null, placementId: String? = null)

    fun track(
        eventName: String, value1: Int? = null, value2: Int? = null, value3: Int? = null, value4: Int? = null,
        extra: String? = null, extra2: String? = null, tag: String? = null, isOnline: Boolean = false, saveLocally: Boolean = false,
    )
}

internal fun EventsTracker(dependencies: EventsTracker.Dependencies): EventsTracker = object : EventsTracker, EventsTracker.Dependencies by dependencies {
    // Volatile so that a write from one thread is seen by track on any other.
    @Volatile
    override var level = 0

    @Volatile
    override var overriddenLevel: Int? = null

    // Renames the stat fields onto the general overload: statCode to value1, statNum to value2,
    // statErr to extra and placementId to extra2.
    override fun track(name: String, isOnline: Boolean, saveLocally: Boolean, statCode: Int?, statNum: Int?, statErr: String?, placementId: String?) {
        track(eventName = name, value1 = statCode, value2 = statNum, extra = statErr, extra2 = placementId, isOnline = isOnline, saveLocally = saveLocally)
    }

    override fun track(eventName: String, value1: Int?, value2: Int?, value3: Int?, value4: Int?, extra: String?, extra2: String?, tag: String?, isOnline: Boolean, saveLocally: Boolean) {
        // JSONObject.put drops a key whose value is null, so unset values and extras are absent
        // from the event rather than sent as null.
        val json = JSONObject()
            .put("event", eventName)
            .put("session", currentSession.id)
            .put("sequence", currentSequence.next())
            .put("time", System.currentTimeMillis())
            .put("device_id", deviceIdManager.deviceId)
            .put("player_id", playerId.value)
            .put("level", overriddenLevel ?: level)
            .put("value1", value1)
            .put("value2", value2)
            .put("value3", value3)
            .put("value4", value4)
            .put("extra", extra)
            .put("extra2", extra2)
            .put("tag", tag)
        // isOnline is passed on as isImmediately and saveLocally as isPriority.
        eventsSender.send(isImmediately = isOnline, isPriority = saveLocally, json = json.toString())
    }
}
