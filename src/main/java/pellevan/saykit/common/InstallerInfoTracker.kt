package pellevan.saykit.common

interface InstallerInfoTracker {
    interface Dependencies
}

internal fun InstallerInfoTracker(dependencies: InstallerInfoTracker.Dependencies) = object : InstallerInfoTracker {}
