/*
 * Persists one optional string in the SayKit preferences under experiment_device_id; every read
 * goes straight to the preferences, so null means nothing was ever stored.
 */
package pellevan.saykit.common

import android.content.SharedPreferences

interface ExperimentDeviceId {
    interface Dependencies {
        val sharedPreferencesSayKit: SharedPreferences
    }

    /**
     * Assigning null removes the key, since SharedPreferences treats a null putString as a
     * removal.
     */
    var value: String?
}

internal fun ExperimentDeviceId(dependencies: ExperimentDeviceId.Dependencies): ExperimentDeviceId = object : ExperimentDeviceId, ExperimentDeviceId.Dependencies by dependencies {
    override var value: String?
        get() = sharedPreferencesSayKit.getString("experiment_device_id", null)
        set(value) = sharedPreferencesSayKit.edit().putString("experiment_device_id", value).apply()
}
