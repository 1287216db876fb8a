/*
 * Declares a memberless native banner loader type and a factory producing an anonymous instance of
 * it.
 */
package pellevan.saykit.feature.ad.banner.native_

interface AdBannerNativeLoader

internal fun AdBannerNativeLoader(dependencies: Any) = object : AdBannerNativeLoader {}
