package pellevan.shared.common

import android.app.Application
import android.content.pm.PackageInfo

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

    override val versionCode get() = packageInfo.longVersionCode.toInt()

    override val versionName get() = packageInfo.versionName.orEmpty()
}
