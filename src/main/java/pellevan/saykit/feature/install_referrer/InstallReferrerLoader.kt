package pellevan.saykit.feature.install_referrer

interface InstallReferrerLoader {
    interface Dependencies
}

internal fun InstallReferrerLoader(dependencies: InstallReferrerLoader.Dependencies) = object : InstallReferrerLoader {}
