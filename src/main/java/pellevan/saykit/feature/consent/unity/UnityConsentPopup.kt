package pellevan.saykit.feature.consent.unity

interface UnityConsentPopup {
    interface Dependencies
}

internal fun UnityConsentPopup(dependencies: UnityConsentPopup.Dependencies) = object : UnityConsentPopup {}
