package pellevan.saykit.feature.live_updates

interface LiveUpdatesTimer {
    interface Dependencies
}

internal fun LiveUpdatesTimer(dependencies: LiveUpdatesTimer.Dependencies) = object : LiveUpdatesTimer {}
