package pellevan.saykit.feature.ad.amazon

interface AdAmazonLoader

internal fun AdAmazonLoader() = object : AdAmazonLoader {}
