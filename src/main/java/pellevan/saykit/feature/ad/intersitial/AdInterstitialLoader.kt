/*
 * Gates and shows one interstitial ad, created and loaded when the loader is built. Availability
 * combines premium status, the place's remote config entry, a minimum countdown and ad readiness.
 * show checks availability, claims a single showing flag and tracks the show. On the UI scope it
 * then opens the optional loader popup, marks the current view and installs a fresh listener
 * before showing. The flag is released only when the ad reports that it hid.
 */
package pellevan.saykit.feature.ad.intersitial

import adnetwork.FullscreenAd
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import pellevan.saykit.SayKit
import pellevan.saykit.SayKitInterstitialClosedCallback
import pellevan.saykit.common.EventsTracker
import pellevan.saykit.common.GameActivity
import pellevan.saykit.common.Storage
import pellevan.saykit.feature.ad.FullscreenAdListener
import pellevan.saykit.feature.loader.LoaderPopup
import pellevan.saykit.feature.remote_config.RemoteConfigManager
import pellevan.saykit.manager.CurrentViewManager
import pellevan.saykit.model.CurrentView

interface AdInterstitialLoader {
    interface Dependencies {
        val coroutineScopeUi: CoroutineScope
        val currentViewManager: CurrentViewManager
        val eventsTracker: EventsTracker
        val gameActivity: GameActivity
        val loaderPopup: LoaderPopup
        val remoteConfigManager: RemoteConfigManager
        val storage: Storage
    }

    // Not for premium players; the place must be enabled and the game's countdown reach its own.
    fun isAvailable(place: String, countdown: Int): Boolean
    fun isWithCustomPopup(place: String): Boolean
    fun show(place: String, countdown: Int, withPopup: Boolean, callback: SayKitInterstitialClosedCallback?): Boolean
}

internal fun AdInterstitialLoader(dependencies: AdInterstitialLoader.Dependencies): AdInterstitialLoader = object : AdInterstitialLoader, AdInterstitialLoader.Dependencies by dependencies {
    private val ad = FullscreenAd("Interstitial").apply { load() }
    private val isShowing = AtomicBoolean()

    // Entries are keyed by place name; an unknown place gives null and so is never available.
    private fun placement(place: String) = remoteConfigManager.remoteConfig.ads.interstitial[place]

    override fun isAvailable(place: String, countdown: Int): Boolean {
        val placement = placement(place) ?: return false
        // The configured countdown is a duration compared in whole seconds: with 30 s configured,
        // a countdown of 25 fails and 30 passes, and without one the minimum is 0.
        val minimum = placement.countdown?.value?.inWholeSeconds ?: 0
        return !storage.isPremium && placement.enabled?.value == true && countdown >= minimum && ad.isReady
    }

    // Reads only the config; show uses the caller's withPopup instead.
    override fun isWithCustomPopup(place: String) = placement(place)?.with_popup?.value == true

    override fun show(place: String, countdown: Int, withPopup: Boolean, callback: SayKitInterstitialClosedCallback?): Boolean {
        val activity = gameActivity.activity
        // compareAndSet comes last, so the flag is taken only after every other check passed; a
        // second show while one is running returns false.
        if (activity == null || !isAvailable(place, countdown) || !isShowing.compareAndSet(false, true)) return false
        eventsTracker.track(eventName = "interstitial_show", value1 = countdown, extra = place)
        coroutineScopeUi.launch {
            if (withPopup) loaderPopup.show(activity)
            currentViewManager.value = CurrentView.Interstitial(place)
            // The listener is replaced on each show, binding this call's place and callback.
            ad.listener = FullscreenAdListener(currentViewManager, SayKit.Callbacks.interstitialDisplayedCallback, SayKit.Callbacks.interstitialRevenuePaidCallback) {
                isShowing.set(false)
                eventsTracker.track(eventName = "interstitial_closed", extra = place)
                callback?.onInterstitialClosed()
            }
            ad.show(activity, place)
        }
        // True means the show was scheduled, not that the ad appeared.
        return true
    }
}
