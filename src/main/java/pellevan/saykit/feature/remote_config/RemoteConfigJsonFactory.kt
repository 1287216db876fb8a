package pellevan.saykit.feature.remote_config

interface RemoteConfigJsonFactory {
    interface Dependencies
}

internal fun RemoteConfigJsonFactory(dependencies: RemoteConfigJsonFactory.Dependencies) = object : RemoteConfigJsonFactory {}
