package pellevan.saykit.common

interface SdkVersionsTracker {
    interface Dependencies
}

internal fun SdkVersionsTracker(dependencies: SdkVersionsTracker.Dependencies) = object : SdkVersionsTracker {}
