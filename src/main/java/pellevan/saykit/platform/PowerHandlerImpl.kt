/*
 * Reports two power signals to callbacks: whether battery saver is on, and the device thermal
 * status mapped to a named ThermalState. initSaveMode reports the current value at once and then
 * every change through a broadcast receiver on the dependency context. initThermalState reports
 * through a PowerManager listener, or a single fallback state when the platform is too old or
 * registration throws. A registration failure is logged, tracked as sk_exception and sent to
 * Crashlytics.
 */
package pellevan.saykit.platform

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.PowerManager
import android.os.PowerManager.THERMAL_STATUS_CRITICAL
import android.os.PowerManager.THERMAL_STATUS_EMERGENCY
import android.os.PowerManager.THERMAL_STATUS_LIGHT
import android.os.PowerManager.THERMAL_STATUS_MODERATE
import android.os.PowerManager.THERMAL_STATUS_NONE
import android.os.PowerManager.THERMAL_STATUS_SEVERE
import android.os.PowerManager.THERMAL_STATUS_SHUTDOWN

@Suppress("FunctionName")
internal fun PowerHandler(dependencies: PowerHandler.Dependencies): PowerHandler = object : PowerHandler, PowerHandler.Dependencies by dependencies {

    // The system service is looked up once per handler and shared by both init methods.
    private val powerManager: PowerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager

    // Turns a PowerManager status code into a ThermalState with a short name and a description.
    // Any code outside the seven known constants keeps its number and is named "unknown".
    private fun getThermalState(status: Int): PowerHandler.ThermalState = when (status) {
        THERMAL_STATUS_NONE -> PowerHandler.ThermalState(status, "none", "Not under throttling")
        THERMAL_STATUS_LIGHT -> PowerHandler.ThermalState(status, "light", "Light throttling where UX is not impacted")
        THERMAL_STATUS_MODERATE -> PowerHandler.ThermalState(status, "moderate", "Moderate throttling where UX is not largely impacted")
        THERMAL_STATUS_SEVERE -> PowerHandler.ThermalState(status, "severe", "Severe throttling where UX is largely impacted")
        THERMAL_STATUS_CRITICAL -> PowerHandler.ThermalState(status, "critical", "Platform has done everything to reduce power")
        THERMAL_STATUS_EMERGENCY -> PowerHandler.ThermalState(status, "emergency", "Key components in platform are shutting down due to thermal condition. Device functionalities will be limited.")
        THERMAL_STATUS_SHUTDOWN -> PowerHandler.ThermalState(status, "shutdown", "Need shutdown immediately")
        else -> PowerHandler.ThermalState(status, "unknown", "Unknown")
    }

    override fun initSaveMode(callback: (Boolean) -> Unit) {
        // The current mode is reported synchronously before the receiver exists, so the caller has
        // a value without waiting for a change.
        callback(powerManager.isPowerSaveMode)
        // Reports the current power save mode on every change broadcast
        val saveModeBroadcastReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                callback(powerManager.isPowerSaveMode)
            }
        }
        // Each call registers a new receiver, so calling initSaveMode twice gives two reports per
        // change.
        context.registerReceiver(saveModeBroadcastReceiver, IntentFilter(PowerManager.ACTION_POWER_SAVE_MODE_CHANGED))
    }

    override fun initThermalState(callback: (PowerHandler.ThermalState) -> Unit) {
        // Thermal status listeners exist only from API 29 (Q). Older devices take the else branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val listener = PowerManager.OnThermalStatusChangedListener { status ->
                callback(getThermalState(status))
            }
            // If registration throws, the callback still gets exactly one value: an "error" state
            // with status 0 and an empty description.
            try {
                powerManager.addThermalStatusListener(listener)
            } catch (throwable: Throwable) {
                val log = "[PowerHandler][initThermalState]"
                logger.logError(log, throwable)
                eventsTracker.track(eventName = "sk_exception", extra = log, extra2 = throwable.message)
                firebaseCrashlyticsWrapper.recordException(throwable)
                callback(PowerHandler.ThermalState(0, "error", ""))
            }
        } else {
            // On older devices the caller gets a single "unsupported" state and no further
            // updates.
            callback(PowerHandler.ThermalState(0, "unsupported", ""))
        }
    }
}
