package pellevan.saykit.feature.attribution

interface AttributionJsonFactory {
    interface Dependencies
}

internal fun AttributionJsonFactory(dependencies: AttributionJsonFactory.Dependencies) = object : AttributionJsonFactory {}
