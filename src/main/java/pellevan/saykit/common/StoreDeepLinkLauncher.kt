/*
 * Opens this app's store page from the current game activity.
 */
package pellevan.saykit.common

import android.content.ActivityNotFoundException
import android.content.Intent

interface StoreDeepLinkLauncher {
    interface Dependencies {
        val gameActivity: GameActivity
        val storeDeepLinkFactory: StoreDeepLinkFactory
    }

    fun launch(): Boolean
}

internal fun StoreDeepLinkLauncher(dependencies: StoreDeepLinkLauncher.Dependencies): StoreDeepLinkLauncher = object : StoreDeepLinkLauncher, StoreDeepLinkLauncher.Dependencies by dependencies {
    // Returns false when no activity is set or no installed app handles the URI. True only means
    // the intent was started, not that the page appeared, and other exceptions propagate.
    override fun launch(): Boolean {
        val activity = gameActivity.activity ?: return false
        return try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, storeDeepLinkFactory.create()))
            true
        } catch (exception: ActivityNotFoundException) {
            false
        }
    }
}
