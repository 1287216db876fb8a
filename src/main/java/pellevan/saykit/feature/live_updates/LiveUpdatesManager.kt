package pellevan.saykit.feature.live_updates

interface LiveUpdatesManager {
    interface Dependencies
}

internal fun LiveUpdatesManager(dependencies: LiveUpdatesManager.Dependencies) = object : LiveUpdatesManager {}
