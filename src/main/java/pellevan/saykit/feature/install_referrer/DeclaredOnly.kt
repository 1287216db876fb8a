/*
 * Declares the install referrer loader and manager types; both factories return objects with no
 * members.
 */
package pellevan.saykit.feature.install_referrer

interface InstallReferrerLoader

internal fun InstallReferrerLoader(dependencies: Any) = object : InstallReferrerLoader {}

interface InstallReferrerManager

internal fun InstallReferrerManager(dependencies: Any) = object : InstallReferrerManager {}
