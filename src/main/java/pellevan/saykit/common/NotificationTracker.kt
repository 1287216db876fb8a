package pellevan.saykit.common

interface NotificationTracker {
    interface Dependencies
}

internal fun NotificationTracker(dependencies: NotificationTracker.Dependencies) = object : NotificationTracker {}
