package pellevan.saykit.feature.consent.unity

interface UnityConsentController {
    interface Dependencies
}

internal fun UnityConsentController(dependencies: UnityConsentController.Dependencies) = object : UnityConsentController {}
