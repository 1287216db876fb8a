package pellevan.shared.platform

import android.os.Build

interface SystemInfo {
    interface Dependencies

    val deviceModel: String
    val deviceOs: String
}

internal fun SystemInfo(dependencies: SystemInfo.Dependencies): SystemInfo = object : SystemInfo, SystemInfo.Dependencies by dependencies {
    override val deviceModel get() = "${Build.MANUFACTURER} ${Build.MODEL}"

    override val deviceOs get() = "Android ${Build.VERSION.RELEASE} (API ${Build.VERSION.SDK_INT})"
}
