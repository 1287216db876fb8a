package pellevan.saykit.feature.ad.amazon

interface AdAmazonManager {
    interface Dependencies
}

internal fun AdAmazonManager(dependencies: AdAmazonManager.Dependencies) = object : AdAmazonManager {}
