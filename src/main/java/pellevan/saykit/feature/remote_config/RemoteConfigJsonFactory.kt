/*
 * Declares a member-less type whose factory ignores its argument.
 */
package pellevan.saykit.feature.remote_config

interface RemoteConfigJsonFactory

internal fun RemoteConfigJsonFactory(dependencies: Any) = object : RemoteConfigJsonFactory {}
