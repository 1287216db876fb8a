/*
 * Declares a memberless web banner loader type and a factory producing an anonymous instance of
 * it.
 */
package pellevan.saykit.feature.ad.banner.web

interface AdBannerWebLoader

internal fun AdBannerWebLoader(dependencies: Any) = object : AdBannerWebLoader {}
