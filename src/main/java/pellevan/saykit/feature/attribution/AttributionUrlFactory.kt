package pellevan.saykit.feature.attribution

interface AttributionUrlFactory {
    interface Dependencies
}

internal fun AttributionUrlFactory(dependencies: AttributionUrlFactory.Dependencies) = object : AttributionUrlFactory {}
