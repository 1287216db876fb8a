package pellevan.saykit.feature.attribution

// Declared only: no job reaches these yet.

interface AttributionJsonFactory

internal fun AttributionJsonFactory(dependencies: Any) = object : AttributionJsonFactory {}

interface AttributionUrlFactory

internal fun AttributionUrlFactory(dependencies: Any) = object : AttributionUrlFactory {}
