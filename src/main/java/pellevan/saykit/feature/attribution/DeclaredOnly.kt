/*
 * Declares the attribution JSON and URL factory types, each built as an object with no members.
 */
package pellevan.saykit.feature.attribution

interface AttributionJsonFactory

internal fun AttributionJsonFactory(dependencies: Any) = object : AttributionJsonFactory {}

interface AttributionUrlFactory

internal fun AttributionUrlFactory(dependencies: Any) = object : AttributionUrlFactory {}
