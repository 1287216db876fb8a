/*
 * Builds the config URL with the app key as a path segment, plus environment, experiment device id
 * and migration source version as query parameters.
 */
package pellevan.saykit.feature.remote_config

import okhttp3.HttpUrl
import pellevan.saykit.common.ExperimentDeviceId
import pellevan.saykit.manager.MigrationManager

interface RemoteConfigUrlFactory {
    interface Dependencies {
        val experimentDeviceId: ExperimentDeviceId
        val migrationManager: MigrationManager
    }

    fun create(appKey: String, environment: String): HttpUrl
}

internal fun RemoteConfigUrlFactory(dependencies: RemoteConfigUrlFactory.Dependencies): RemoteConfigUrlFactory = object : RemoteConfigUrlFactory, RemoteConfigUrlFactory.Dependencies by dependencies {
    // The stored version is read on every call. Once it is cleared, its parameter is added without
    // a value rather than left out.
    override fun create(appKey: String, environment: String) = HttpUrl.Builder()
        .scheme("https")
        .host("config.events.example")
        .addPathSegment("config")
        .addPathSegment(appKey)
        .addQueryParameter("environment", environment)
        .addQueryParameter("experiment_device_id", experimentDeviceId.value)
        .addQueryParameter("migration_source_version", migrationManager.sourceVersion)
        .build()
}
