package pellevan.shared.manager

import pellevan.shared.platform.SettingsProperty

// The advertising id where the device exposes one in its secure settings, else null.
interface AdvertisingIdManager {
    interface Dependencies {
        val settingsProperty: SettingsProperty
    }

    val advertisingId: String?
}

internal fun AdvertisingIdManager(dependencies: AdvertisingIdManager.Dependencies): AdvertisingIdManager = object : AdvertisingIdManager, AdvertisingIdManager.Dependencies by dependencies {
    override val advertisingId get() = settingsProperty.getSecureString("advertising_id")?.takeIf { it.isNotBlank() }
}
