/*
 * Reports the app's package name, version code and version name for the application's own package.
 * The PackageInfo lookup runs once, on first use of either version property, and the result is
 * kept. packageName reads the context directly. On API 28 and later, toInt keeps the low 32 bits
 * of longVersionCode. A null versionName becomes "".
 */
package pellevan.shared.common

import android.app.Application
import android.content.pm.PackageInfo
import android.os.Build

interface AppInfo {
    interface Dependencies {
        val context: Application
    }

    val packageName: String
    val versionCode: Int
    val versionName: String
}

internal fun AppInfo(dependencies: AppInfo.Dependencies): AppInfo = object : AppInfo, AppInfo.Dependencies by dependencies {
    private val packageInfo: PackageInfo by lazy { context.packageManager.getPackageInfo(context.packageName, 0) }

    override val packageName get() = context.packageName

    @Suppress("DEPRECATION")
    override val versionCode get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) packageInfo.longVersionCode.toInt() else packageInfo.versionCode

    override val versionName get() = packageInfo.versionName.orEmpty()
}
