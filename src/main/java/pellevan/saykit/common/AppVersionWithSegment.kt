/*
 * Builds the app version string with the remote config segment as a suffix. It is recomputed on
 * each read, so it follows config updates.
 */
package pellevan.saykit.common

import pellevan.saykit.feature.remote_config.RemoteConfigManager
import pellevan.shared.common.AppInfo

interface AppVersionWithSegment {
    interface Dependencies {
        val appInfo: AppInfo
        val remoteConfigManager: RemoteConfigManager
    }

    val value: String
}

internal fun AppVersionWithSegment(dependencies: AppVersionWithSegment.Dependencies): AppVersionWithSegment = object : AppVersionWithSegment, AppVersionWithSegment.Dependencies by dependencies {
    override val value: String
        get() {
            val segment = remoteConfigManager.remoteConfig.runtime.segment
            // A null or blank segment leaves the plain version, e.g. "2.1" with "b" gives "2.1.b",
            // and with "  " gives "2.1".
            return if (segment.isNullOrBlank()) appInfo.versionName else "${appInfo.versionName}.$segment"
        }
}
