/*
 * Declares power callbacks: one for power-save mode as a boolean, and one for the thermal state
 * given as a status code, a name and a description.
 */
package pellevan.saykit.platform

import android.app.Application
import pellevan.saykit.common.EventsTracker

interface PowerHandler {
    interface Dependencies {
        val context: Application
        val eventsTracker: EventsTracker
        val firebaseCrashlyticsWrapper: FirebaseCrashlyticsWrapper
        val logger: Logger
    }

    class ThermalState(val status: Int, val statusName: String, val description: String)

    fun initSaveMode(callback: (Boolean) -> Unit)
    fun initThermalState(callback: (ThermalState) -> Unit)
}
