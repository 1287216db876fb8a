/*
 * Registers two listeners on powerHandler when init() is called. Save-mode changes become
 * "sk_save_mode" events. Each thermal change updates thermalState and sends an "sk_thermal_state"
 * event. thermalState stays "none" until the first thermal callback arrives.
 */
package pellevan.saykit.common

import pellevan.saykit.platform.PowerHandler

interface PowerTracker {
    interface Dependencies {
        val eventsTracker: EventsTracker
        val powerHandler: PowerHandler
    }

    val thermalState: String

    fun init()
}

internal fun PowerTracker(
    dependencies: PowerTracker.Dependencies
): PowerTracker = object : PowerTracker, PowerTracker.Dependencies by dependencies {

    // A var behind the interface's val: only the thermal listener changes it, and callers see it
    // as read-only.
    override var thermalState = "none"

    override fun init() {
        powerHandler.initSaveMode { isEnabled ->
            eventsTracker.track(
                name = "sk_save_mode",
                statErr = if (isEnabled) "save_mode_enabled" else "save_mode_disabled",
            )
        }

        powerHandler.initThermalState { state ->
            thermalState = state.statusName
            eventsTracker.track(
                name = "sk_thermal_state",
                statCode = state.status,
                statErr = state.statusName,
                placementId = state.description,
            )
        }
    }
}
