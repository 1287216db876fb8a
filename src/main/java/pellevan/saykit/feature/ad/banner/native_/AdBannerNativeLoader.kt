package pellevan.saykit.feature.ad.banner.native_

interface AdBannerNativeLoader {
    interface Dependencies
}

internal fun AdBannerNativeLoader(dependencies: AdBannerNativeLoader.Dependencies) = object : AdBannerNativeLoader {}
