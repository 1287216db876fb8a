package pellevan.saykit.common

import pellevan.saykit.SayKitConfig

/**
 * The game's config from initIfNeeded, for the services that need its app key.
 */
interface LocalConfig {
    var config: SayKitConfig?
}

internal fun LocalConfig(): LocalConfig = object : LocalConfig {
    @Volatile
    override var config: SayKitConfig? = null
}
