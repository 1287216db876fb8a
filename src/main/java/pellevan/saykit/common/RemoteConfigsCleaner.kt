package pellevan.saykit.common

interface RemoteConfigsCleaner {
    interface Dependencies
}

internal fun RemoteConfigsCleaner(dependencies: RemoteConfigsCleaner.Dependencies) = object : RemoteConfigsCleaner {}
