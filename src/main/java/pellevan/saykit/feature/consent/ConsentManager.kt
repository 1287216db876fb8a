/*
 * Decides whether the player has consented, from the stored answer and from whether the player's
 * country falls under GDPR.
 */
package pellevan.saykit.feature.consent

import pellevan.saykit.common.CountryCode
import pellevan.saykit.common.EventsTracker

interface ConsentManager {
    interface Dependencies {
        val consentStorage: ConsentStorage
        val countryCode: CountryCode
        val eventsTracker: EventsTracker
    }

    // The stored answer; where GDPR does not apply and there is none, consent is not needed.
    val status: Boolean
    val isApplicable: Boolean

    fun revoke()
}

internal fun ConsentManager(dependencies: ConsentManager.Dependencies): ConsentManager = object : ConsentManager, ConsentManager.Dependencies by dependencies {
    // With nothing stored, a listed country such as DE gives false and one like US gives true; a
    // stored answer wins either way.
    override val status get() = consentStorage.status ?: !isApplicable

    // The EEA, the United Kingdom and Switzerland.
    override val isApplicable get() = countryCode.value in GDPR_COUNTRIES

    override fun revoke() {
        // Storing false makes status false even outside GDPR countries.
        consentStorage.status = false
        eventsTracker.track(eventName = "gdpr_revoke", extra = countryCode.value, isOnline = true)
    }
}

/**
 * Membership is an exact string match, so codes must be upper-case two-letter forms like these.
 */
private val GDPR_COUNTRIES = setOf(
    "AT", "BE", "BG", "HR", "CY", "CZ", "DK", "EE", "FI", "FR", "DE", "GR", "HU", "IE", "IT", "LV", "LT", "LU",
    "MT", "NL", "PL", "PT", "RO", "SK", "SI", "ES", "SE", "IS", "LI", "NO", "GB", "CH",
)
