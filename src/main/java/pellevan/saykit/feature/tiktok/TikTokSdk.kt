/*
 * Declares a member-less type whose factory ignores its argument.
 */
package pellevan.saykit.feature.tiktok

interface TikTokSdk

internal fun TikTokSdk(dependencies: Any) = object : TikTokSdk {}
