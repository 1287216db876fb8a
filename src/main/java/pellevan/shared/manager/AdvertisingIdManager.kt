/*
 * Reads the advertising_id secure setting on every access, with no caching. A missing setting,
 * empty string or blank string comes back as null.
 */
package pellevan.shared.manager

import android.app.Application
import android.provider.Settings

interface AdvertisingIdManager {
    interface Dependencies {
        val context: Application
    }

    val advertisingId: String?
}

internal fun AdvertisingIdManager(dependencies: AdvertisingIdManager.Dependencies): AdvertisingIdManager = object : AdvertisingIdManager, AdvertisingIdManager.Dependencies by dependencies {
    override val advertisingId get() = Settings.Secure.getString(context.contentResolver, "advertising_id")?.takeIf { it.isNotBlank() }
}
