/*
 * Owns one banner ad for the process and shows or hides it on the UI scope. The banner's listener
 * forwards display and revenue reports to the game's global callbacks, which are read at each
 * report; a hidden banner needs no handling.
 */
package pellevan.saykit.feature.ad.banner

import adnetwork.AdInfo
import adnetwork.BannerAd
import adnetwork.FullscreenAd
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import pellevan.saykit.SayKit
import pellevan.saykit.common.EventsTracker
import pellevan.saykit.common.GameActivity
import pellevan.saykit.common.Storage
import pellevan.saykit.feature.remote_config.RemoteConfigManager

interface AdBannerManager {
    interface Dependencies {
        val coroutineScopeUi: CoroutineScope
        val eventsTracker: EventsTracker
        val gameActivity: GameActivity
        val remoteConfigManager: RemoteConfigManager
        val storage: Storage
    }

    val backgroundBannerSize: Int

    fun show()
    fun hide()
}

internal fun AdBannerManager(dependencies: AdBannerManager.Dependencies): AdBannerManager = object : AdBannerManager, AdBannerManager.Dependencies by dependencies {
    private val bannerAd = BannerAd().apply {
        listener = object : FullscreenAd.Listener {
            override fun onDisplayed(info: AdInfo) {
                SayKit.Callbacks.bannerDisplayedCallback?.invoke(info.network)
            }

            override fun onRevenuePaid(info: AdInfo) {
                SayKit.Callbacks.bannerRevenuePaidCallback?.invoke(info.network)
            }

            override fun onHidden(info: AdInfo, isCompleted: Boolean) {}
        }
    }

    // This is the current height in pixels as the banner ad reports it.
    override val backgroundBannerSize get() = bannerAd.heightPx

    override fun show() {
        val activity = gameActivity.activity ?: return
        // A banner whose enabled value is missing counts as off, as does any premium player.
        if (storage.isPremium || remoteConfigManager.remoteConfig.ads.banner?.enabled?.value != true) return
        // The event is tracked on every call that passes the checks, even when the banner is
        // already showing, and before the banner is actually shown.
        eventsTracker.track(eventName = "banner_show")
        coroutineScopeUi.launch { bannerAd.show(activity, "banner") }
    }

    override fun hide() {
        // Hiding runs with no checks, even when no activity is set or the player is premium.
        coroutineScopeUi.launch { bannerAd.hide() }
    }
}
