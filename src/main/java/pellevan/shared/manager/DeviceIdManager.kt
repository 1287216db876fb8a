/*
 * Gives a device ID that stays the same across launches. The first access reads it from SayKit's
 * shared preferences. If it is absent, a random UUID is created and saved with apply, which writes
 * asynchronously. Later accesses reuse the lazily kept value.
 */
package pellevan.shared.manager

import android.content.SharedPreferences
import java.util.UUID

interface DeviceIdManager {
    interface Dependencies {
        val sharedPreferencesSayKit: SharedPreferences
    }

    val deviceId: String
}

internal fun DeviceIdManager(dependencies: DeviceIdManager.Dependencies): DeviceIdManager = object : DeviceIdManager, DeviceIdManager.Dependencies by dependencies {
    override val deviceId: String by lazy {
        sharedPreferencesSayKit.getString(KEY, null) ?: UUID.randomUUID().toString().also {
            sharedPreferencesSayKit.edit().putString(KEY, it).apply()
        }
    }
}

private const val KEY = "device_id"
