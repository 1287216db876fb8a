/*
 * Callbacks the Unity side receives, one per SDK event, with only strings, numbers and booleans as
 * arguments. onInitStateChanged takes the same number and progress pair that SayKitInitState
 * carries.
 */
package pellevan.bridge.unity

interface SayKitBridgeCallback {
    fun onAdDisplayed(adType: String, source: String)
    fun onAdRevenuePaid(adType: String, source: String)
    fun onAdShown(format: String, placement: String, network: String, revenue: Double)
    fun onInAppProductChecked(productId: String?)
    fun onInitStateChanged(number: Int, progress: Float)
    fun onInterstitialClosed()
    fun onNotificationTokenReceived(token: String?)
    fun onRemoteConfigUpdated(path: String)
    fun onRewardedClosed(isRewarded: Boolean)
    fun onSayCatalogueShown(placement: String)
}
