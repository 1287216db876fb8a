/*
 * Declares the Unity consent controller and popup types; both factories return objects with no
 * members.
 */
package pellevan.saykit.feature.consent.unity

interface UnityConsentController

internal fun UnityConsentController(dependencies: Any) = object : UnityConsentController {}

interface UnityConsentPopup

internal fun UnityConsentPopup(dependencies: Any) = object : UnityConsentPopup {}
