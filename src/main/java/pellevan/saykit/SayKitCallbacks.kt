/*
 * Single-method callbacks for results that arrive later, so lambdas can implement them. SayKit
 * hands them to the ad loaders, the purchase checker and the catalogue manager.
 */
package pellevan.saykit

fun interface SayKitInAppProductCallback {
    fun onInAppProductChecked(productId: String?)
}

fun interface SayKitInterstitialClosedCallback {
    fun onInterstitialClosed()
}

fun interface SayKitRewardedClosedCallback {
    fun onRewardedClosed(isRewarded: Boolean)
}

fun interface SayKitSayCatalogShownCallback {
    fun onSayCatalogShown(placement: String)
}
