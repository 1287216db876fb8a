package pellevan.saykit.common

interface SdkVersions

internal fun SdkVersions() = object : SdkVersions {}
