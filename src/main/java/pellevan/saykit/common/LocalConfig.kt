/*
 * Keeps the SayKit config in memory only; null until assigned, volatile for cross-thread reads.
 */
package pellevan.saykit.common

import pellevan.saykit.SayKitConfig

interface LocalConfig {
    var config: SayKitConfig?
}

internal fun LocalConfig(): LocalConfig = object : LocalConfig {
    @Volatile
    override var config: SayKitConfig? = null
}
