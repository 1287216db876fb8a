package pellevan.saykit.feature.live_updates

interface LiveUpdatesInteractor {
    interface Dependencies
}

internal fun LiveUpdatesInteractor(dependencies: LiveUpdatesInteractor.Dependencies) = object : LiveUpdatesInteractor {}
