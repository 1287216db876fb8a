/*
 * Packs the app key, app version, device id, player id and the caller's extra text into one JSON
 * string.
 */
package pellevan.saykit.feature.support_page

import org.json.JSONObject
import pellevan.saykit.common.LocalConfig
import pellevan.saykit.common.PlayerId
import pellevan.shared.common.AppInfo
import pellevan.shared.manager.DeviceIdManager

interface SupportPageJsonFactory {
    interface Dependencies {
        val appInfo: AppInfo
        val deviceIdManager: DeviceIdManager
        val localConfig: LocalConfig
        val playerId: PlayerId
    }

    fun create(extra: String): String
}

internal fun SupportPageJsonFactory(dependencies: SupportPageJsonFactory.Dependencies): SupportPageJsonFactory = object : SupportPageJsonFactory, SupportPageJsonFactory.Dependencies by dependencies {
    // JSONObject.put with a null value removes the key, so with no local config the app_key field
    // is absent rather than null.
    override fun create(extra: String) = JSONObject()
        .put("app_key", localConfig.config?.appKey)
        .put("app_version", appInfo.versionName)
        .put("device_id", deviceIdManager.deviceId)
        .put("player_id", playerId.value)
        .put("extra", extra)
        .toString()
}
