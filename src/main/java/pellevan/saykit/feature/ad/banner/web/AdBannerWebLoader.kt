package pellevan.saykit.feature.ad.banner.web

interface AdBannerWebLoader {
    interface Dependencies
}

internal fun AdBannerWebLoader(dependencies: AdBannerWebLoader.Dependencies) = object : AdBannerWebLoader {}
