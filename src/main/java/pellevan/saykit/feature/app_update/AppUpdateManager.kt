package pellevan.saykit.feature.app_update

interface AppUpdateManager {
    interface Dependencies
}

internal fun AppUpdateManager(dependencies: AppUpdateManager.Dependencies) = object : AppUpdateManager {}
