package pellevan.saykit.feature.live_updates

interface LiveUpdatesHttpUrlFactory {
    interface Dependencies
}

internal fun LiveUpdatesHttpUrlFactory(dependencies: LiveUpdatesHttpUrlFactory.Dependencies) = object : LiveUpdatesHttpUrlFactory {}
