package pellevan.saykit.feature.ad.amazon

// Declared only: no job reaches these yet.

interface AdAmazonLoader

internal fun AdAmazonLoader() = object : AdAmazonLoader {}

interface AdAmazonManager

internal fun AdAmazonManager(dependencies: Any) = object : AdAmazonManager {}
