/*
 * Holds the remote config as nested classes read by Gson: runtime settings, ad placements keyed by
 * placement name, and localized texts keyed by language code and then by text key. Field names are
 * in snake case so they match the JSON keys as written.
 */
package pellevan.saykit.feature.remote_config

import pellevan.saykit.SayKitLanguage
import pellevan.saykit.model.AnrType
import pellevan.saykit.util.gson.type.IntBoolean
import pellevan.saykit.util.gson.type.SecondsDuration

// The app's config as the backend serves it; what it leaves out keeps the defaults here.
class RemoteConfig(
    val runtime: Runtime = Runtime(),
    val ads: Ads = Ads(),
    val localization: Map<String, Map<String, String>> = emptyMap(),
) {
    /**
     * Every runtime setting is nullable, and null means the backend gave no value.
     */
    class Runtime(
        val disable_say_catalogue_cache: Int? = null,
        val anr_timeout: SecondsDuration? = null,
        val anr_type: AnrType? = null,
        val default_language: SayKitLanguage? = null,
        val privacy_policy_url: String? = null,
        val segment: String? = null,
    )

    /**
     * Interstitial and rewarded placements are looked up by name, while the banner has a single
     * entry.
     */
    class Ads(
        val banner: Placement? = null,
        val interstitial: Map<String, Placement> = emptyMap(),
        val rewarded: Map<String, Placement> = emptyMap(),
    )

    /**
     * Each flag is nullable, so an absent key can be told apart from an explicit value.
     */
    class Placement(
        val enabled: IntBoolean? = null,
        // The least countdown the game must report before an interstitial may show here.
        val countdown: SecondsDuration? = null,
        val with_popup: IntBoolean? = null,
    )
}
