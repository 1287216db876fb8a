package pellevan.saykit.feature.install_referrer

// Declared only: no job reaches these yet.

interface InstallReferrerLoader

internal fun InstallReferrerLoader(dependencies: Any) = object : InstallReferrerLoader {}

interface InstallReferrerManager

internal fun InstallReferrerManager(dependencies: Any) = object : InstallReferrerManager {}
