package pellevan.saykit.feature.app_update

interface AppUpdatePopup {
    interface Dependencies
}

internal fun AppUpdatePopup(dependencies: AppUpdatePopup.Dependencies) = object : AppUpdatePopup {}
