package pellevan.saykit.feature.consent.google

interface GoogleConsentPopup {
    interface Dependencies
}

internal fun GoogleConsentPopup(dependencies: GoogleConsentPopup.Dependencies) = object : GoogleConsentPopup {}
