/*
 * Asks the player to rate the game once. showPopup opens the rating dialog unless a rate is
 * already stored or no activity is present. rate records the answer, marks the status as done and
 * sends good rates to the store. The status flag in SharedPreferences is what stops later prompts.
 */
package pellevan.saykit.feature.rate_app

import android.content.SharedPreferences
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import pellevan.saykit.common.EventsTracker
import pellevan.saykit.common.GameActivity
import pellevan.saykit.common.StoreDeepLinkLauncher

interface RateAppManager {
    interface Dependencies {
        val coroutineScopeUi: CoroutineScope
        val eventsTracker: EventsTracker
        val gameActivity: GameActivity
        val rateAppPopup: RateAppPopup
        val sharedPreferencesSayKit: SharedPreferences
        val storeDeepLinkLauncher: StoreDeepLinkLauncher
    }

    val status: Boolean

    fun showPopup(): Boolean
    // Takes a rate from the game's own popup; a good one opens the store. True when it did.
    fun rate(rate: Int): Boolean
}

internal fun RateAppManager(dependencies: RateAppManager.Dependencies): RateAppManager = object : RateAppManager, RateAppManager.Dependencies by dependencies {
    override val status get() = sharedPreferencesSayKit.getBoolean(KEY, false)

    override fun showPopup(): Boolean {
        val activity = gameActivity.activity
        if (status || activity == null) return false
        // The dialog is launched on the UI scope. The true return only means it was scheduled; the
        // player's choice comes back through rate.
        coroutineScopeUi.launch { rateAppPopup.show(activity) { rate(it) } }
        return true
    }

    override fun rate(rate: Int): Boolean {
        eventsTracker.track(eventName = "rate_app", value1 = rate, isOnline = true)
        // The status is set for every rate, low ones too, so after any answer showPopup returns
        // false.
        sharedPreferencesSayKit.edit().putBoolean(KEY, true).apply()
        // Example: 4 or 5 tries the store launch and returns its result; 1 to 3 returns false
        // without launching.
        return rate >= GOOD_RATE && storeDeepLinkLauncher.launch()
    }
}

private const val KEY = "rate_app_status"
private const val GOOD_RATE = 4
