package pellevan.saykit.feature.support_page

import org.json.JSONObject
import pellevan.saykit.common.LocalConfig
import pellevan.saykit.common.PlayerId
import pellevan.saykit.common.SdkInfo
import pellevan.shared.common.AppInfo
import pellevan.shared.manager.DeviceIdManager
import pellevan.shared.platform.SystemInfo

/**
 * What the support page is told about the player and the device.
 */
interface SupportPageJsonFactory {
    interface Dependencies {
        val appInfo: AppInfo
        val deviceIdManager: DeviceIdManager
        val localConfig: LocalConfig
        val playerId: PlayerId
        val sdkInfo: SdkInfo
        val systemInfo: SystemInfo
    }

    fun create(extra: String): String
}

internal fun SupportPageJsonFactory(dependencies: SupportPageJsonFactory.Dependencies): SupportPageJsonFactory = object : SupportPageJsonFactory, SupportPageJsonFactory.Dependencies by dependencies {
    override fun create(extra: String): String = JSONObject()
        .put("app_key", localConfig.config?.appKey)
        .put("app_version", appInfo.versionName)
        .put("device_id", deviceIdManager.deviceId)
        .put("device_model", systemInfo.deviceModel)
        .put("device_os", systemInfo.deviceOs)
        .put("player_id", playerId.value)
        .put("sdk_version", sdkInfo.versionName)
        .put("extra", extra)
        .toString()
}
