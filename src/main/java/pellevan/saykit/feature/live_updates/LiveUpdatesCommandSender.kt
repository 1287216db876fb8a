package pellevan.saykit.feature.live_updates

interface LiveUpdatesCommandSender {
    interface Dependencies
}

internal fun LiveUpdatesCommandSender(dependencies: LiveUpdatesCommandSender.Dependencies) = object : LiveUpdatesCommandSender {}
