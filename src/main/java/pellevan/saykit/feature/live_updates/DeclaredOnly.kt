/*
 * Declares six live-updates types as member-less interfaces. Each has a same-named factory that
 * ignores its dependencies argument and returns a new anonymous implementation on every call, so
 * callers can only hold and pass these objects.
 */
package pellevan.saykit.feature.live_updates

interface LiveUpdatesCommandSender

internal fun LiveUpdatesCommandSender(dependencies: Any) = object : LiveUpdatesCommandSender {}

interface LiveUpdatesHttpUrlFactory

internal fun LiveUpdatesHttpUrlFactory(dependencies: Any) = object : LiveUpdatesHttpUrlFactory {}

interface LiveUpdatesInteractor

internal fun LiveUpdatesInteractor(dependencies: Any) = object : LiveUpdatesInteractor {}

interface LiveUpdatesManager

internal fun LiveUpdatesManager(dependencies: Any) = object : LiveUpdatesManager {}

interface LiveUpdatesRepository

internal fun LiveUpdatesRepository(dependencies: Any) = object : LiveUpdatesRepository {}

interface LiveUpdatesTimer

internal fun LiveUpdatesTimer(dependencies: Any) = object : LiveUpdatesTimer {}
