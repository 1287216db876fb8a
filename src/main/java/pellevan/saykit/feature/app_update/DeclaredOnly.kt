package pellevan.saykit.feature.app_update

// Declared only: no job reaches these yet.

interface AppUpdateManager

internal fun AppUpdateManager(dependencies: Any) = object : AppUpdateManager {}

interface AppUpdatePopup

internal fun AppUpdatePopup(dependencies: Any) = object : AppUpdatePopup {}
