package pellevan.saykit.feature.live_updates

interface LiveUpdatesRepository {
    interface Dependencies
}

internal fun LiveUpdatesRepository(dependencies: LiveUpdatesRepository.Dependencies) = object : LiveUpdatesRepository {}
