package pellevan.shared.manager

import android.content.SharedPreferences
import pellevan.shared.common.IdGenerator

/**
 * An id made on the first start and stored, so it stays the same on this install.
 */
interface DeviceIdManager {
    interface Dependencies {
        val idGenerator: IdGenerator
        val sharedPreferencesSayKit: SharedPreferences
    }

    val deviceId: String
}

internal fun DeviceIdManager(dependencies: DeviceIdManager.Dependencies): DeviceIdManager = object : DeviceIdManager, DeviceIdManager.Dependencies by dependencies {
    override val deviceId: String by lazy {
        sharedPreferencesSayKit.getString(KEY, null) ?: idGenerator.generate().also {
            sharedPreferencesSayKit.edit().putString(KEY, it).apply()
        }
    }
}

private const val KEY = "device_id"
