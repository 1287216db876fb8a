/*
 * Each interface has a same-named factory that returns a member-less object of that type.
 */
package pellevan.shared.platform

interface AdvertisingClient

internal fun AdvertisingClient(dependencies: Any) = object : AdvertisingClient {}

interface CurrentDuration

internal fun CurrentDuration() = object : CurrentDuration {}

interface SettingsProperty

internal fun SettingsProperty(dependencies: Any) = object : SettingsProperty {}
