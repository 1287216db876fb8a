package pellevan.saykit.feature.ad

import adnetwork.AdInfo
import adnetwork.FullscreenAd
import pellevan.saykit.SayKit
import pellevan.saykit.manager.CurrentViewManager
import pellevan.saykit.model.CurrentView

/**
 * Hands an ad's displayed and revenue reports to the game's callbacks, and gives the view back to
 * the game when the ad hides.
 */
internal fun FullscreenAdListener(
    currentViewManager: CurrentViewManager,
    displayedCallback: ((String) -> Unit)?,
    revenuePaidCallback: ((String) -> Unit)?,
    hiddenCallback: (isCompleted: Boolean) -> Unit,
) = object : FullscreenAd.Listener {
    override fun onDisplayed(info: AdInfo) {
        displayedCallback?.invoke(info.network)
        SayKit.Callbacks.adShownCallback?.invoke(info.format, info.placement, info.network, info.revenue)
    }

    override fun onRevenuePaid(info: AdInfo) {
        revenuePaidCallback?.invoke(info.network)
    }

    override fun onHidden(info: AdInfo, isCompleted: Boolean) {
        currentViewManager.value = CurrentView.Game
        hiddenCallback(isCompleted)
    }
}
