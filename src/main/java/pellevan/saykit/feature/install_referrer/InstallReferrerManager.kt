package pellevan.saykit.feature.install_referrer

interface InstallReferrerManager {
    interface Dependencies
}

internal fun InstallReferrerManager(dependencies: InstallReferrerManager.Dependencies) = object : InstallReferrerManager {}
