package pellevan.saykit.feature.consent.google

interface GoogleConsentController {
    interface Dependencies
}

internal fun GoogleConsentController(dependencies: GoogleConsentController.Dependencies) = object : GoogleConsentController {}
