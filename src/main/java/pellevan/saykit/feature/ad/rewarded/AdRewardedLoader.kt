/*
 * Gates and shows one rewarded ad, loaded when the loader is built. It uses the same single-show
 * flag and listener swap as the interstitial loader, but has no countdown or popup. When the ad
 * reports that it hid, the flag is released, the close event is tracked and the game's callback is
 * told whether the reward was earned.
 */
package pellevan.saykit.feature.ad.rewarded

import adnetwork.FullscreenAd
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import pellevan.saykit.SayKit
import pellevan.saykit.SayKitRewardedClosedCallback
import pellevan.saykit.common.EventsTracker
import pellevan.saykit.common.GameActivity
import pellevan.saykit.feature.ad.FullscreenAdListener
import pellevan.saykit.feature.remote_config.RemoteConfigManager
import pellevan.saykit.manager.CurrentViewManager
import pellevan.saykit.model.CurrentView
import pellevan.saykit.util.asInt

interface AdRewardedLoader {
    interface Dependencies {
        val coroutineScopeUi: CoroutineScope
        val currentViewManager: CurrentViewManager
        val eventsTracker: EventsTracker
        val gameActivity: GameActivity
        val remoteConfigManager: RemoteConfigManager
    }

    // Rewarded ads are the player's choice, so premium does not turn them off.
    fun isPlacementAvailable(place: String): Boolean
    fun isAvailable(place: String): Boolean
    fun show(place: String, callback: SayKitRewardedClosedCallback?): Boolean
}

internal fun AdRewardedLoader(dependencies: AdRewardedLoader.Dependencies): AdRewardedLoader = object : AdRewardedLoader, AdRewardedLoader.Dependencies by dependencies {
    private val ad = FullscreenAd("Rewarded").apply { load() }
    private val isShowing = AtomicBoolean()

    // Ignores ad readiness, so the game can offer a place whose ad has not loaded yet; isAvailable
    // adds the readiness check.
    override fun isPlacementAvailable(place: String): Boolean =
        remoteConfigManager.remoteConfig.ads.rewarded[place]?.enabled?.value == true

    override fun isAvailable(place: String) = isPlacementAvailable(place) && ad.isReady

    override fun show(place: String, callback: SayKitRewardedClosedCallback?): Boolean {
        val activity = gameActivity.activity
        // Fails when no activity is set, the place is off or its ad is not ready, or another
        // rewarded ad is showing; the flag is claimed last.
        if (activity == null || !isAvailable(place) || !isShowing.compareAndSet(false, true)) return false
        eventsTracker.track(eventName = "rewarded_show", extra = place)
        coroutineScopeUi.launch {
            currentViewManager.value = CurrentView.Rewarded(place)
            ad.listener = FullscreenAdListener(currentViewManager, SayKit.Callbacks.rewardedDisplayedCallback, SayKit.Callbacks.rewardedRevenuePaidCallback) { isRewarded ->
                isShowing.set(false)
                // The completion flag from onHidden is the reward result and is sent as value1
                // through asInt.
                eventsTracker.track(eventName = "rewarded_closed", value1 = isRewarded.asInt, extra = place)
                callback?.onRewardedClosed(isRewarded)
            }
            ad.show(activity, place)
        }
        // True means only that the show was scheduled.
        return true
    }
}
