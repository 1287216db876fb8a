package pellevan.saykit.feature.consent

interface ConsentMediation {
    interface Dependencies
}

internal fun ConsentMediation(dependencies: ConsentMediation.Dependencies) = object : ConsentMediation {}
