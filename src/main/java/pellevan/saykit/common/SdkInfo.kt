package pellevan.saykit.common

interface SdkInfo {
    interface Dependencies

    val versionCode: Int
    val versionName: String
}

internal fun SdkInfo(dependencies: SdkInfo.Dependencies): SdkInfo = object : SdkInfo, SdkInfo.Dependencies by dependencies {
    override val versionCode = 100
    override val versionName = "1.0.0"
}
