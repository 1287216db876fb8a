/*
 * Declares the Google consent controller and popup types; both factories return objects with no
 * members.
 */
package pellevan.saykit.feature.consent.google

interface GoogleConsentController

internal fun GoogleConsentController(dependencies: Any) = object : GoogleConsentController {}

interface GoogleConsentPopup

internal fun GoogleConsentPopup(dependencies: Any) = object : GoogleConsentPopup {}
