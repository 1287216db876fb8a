/*
 * Declares the app update manager and popup types; their factories return objects with no members.
 */
package pellevan.saykit.feature.app_update

interface AppUpdateManager

internal fun AppUpdateManager(dependencies: Any) = object : AppUpdateManager {}

interface AppUpdatePopup

internal fun AppUpdatePopup(dependencies: Any) = object : AppUpdatePopup {}
