/*
 * Builds device strings from Build on each access; for example, the OS reads as "Android 14 (API
 * 34)".
 */
package pellevan.shared.platform

import android.os.Build

interface SystemInfo {
    val deviceModel: String
    val deviceOs: String
}

internal fun SystemInfo(dependencies: Any) = object : SystemInfo {
    override val deviceModel get() = "${Build.MANUFACTURER} ${Build.MODEL}"

    override val deviceOs get() = "Android ${Build.VERSION.RELEASE} (API ${Build.VERSION.SDK_INT})"
}
