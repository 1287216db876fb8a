/*
 * Builds the listener that the interstitial and rewarded loaders attach before each show.
 */
package pellevan.saykit.feature.ad

import adnetwork.AdInfo
import adnetwork.FullscreenAd
import pellevan.saykit.SayKit
import pellevan.saykit.manager.CurrentViewManager
import pellevan.saykit.model.CurrentView

// Hands the ad's reports to the game's callbacks; the view is the game's again when it hides.
internal fun FullscreenAdListener(
    currentViewManager: CurrentViewManager,
    displayedCallback: ((String) -> Unit)?,
    revenuePaidCallback: ((String) -> Unit)?,
    hiddenCallback: (isCompleted: Boolean) -> Unit,
) = object : FullscreenAd.Listener {
    override fun onDisplayed(info: AdInfo) {
        // The per-ad callbacks were captured when the listener was built, while adShownCallback is
        // read at each display, so replacing it takes effect at once.
        displayedCallback?.invoke(info.network)
        SayKit.Callbacks.adShownCallback?.invoke(info.format, info.placement, info.network, info.revenue)
    }

    override fun onRevenuePaid(info: AdInfo) {
        revenuePaidCallback?.invoke(info.network)
    }

    override fun onHidden(info: AdInfo, isCompleted: Boolean) {
        // The view is reset before hiddenCallback runs, so the callback already sees the game
        // view.
        currentViewManager.value = CurrentView.Game
        hiddenCallback(isCompleted)
    }
}
