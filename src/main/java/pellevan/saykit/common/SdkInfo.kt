/*
 * Reports the SDK version as fixed constants, a code and a name.
 */
package pellevan.saykit.common

interface SdkInfo {
    val versionCode: Int
    val versionName: String
}

internal fun SdkInfo(dependencies: Any) = object : SdkInfo {
    override val versionCode = 100
    override val versionName = "1.0.0"
}
