/*
 * Declares the Amazon ad loader and manager types; both factories return objects with no members.
 */
package pellevan.saykit.feature.ad.amazon

interface AdAmazonLoader

internal fun AdAmazonLoader() = object : AdAmazonLoader {}

interface AdAmazonManager

internal fun AdAmazonManager(dependencies: Any) = object : AdAmazonManager {}
