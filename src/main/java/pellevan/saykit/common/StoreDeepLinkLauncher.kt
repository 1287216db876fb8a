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
    // Opens the store app, or the store's web page where no app takes the link.
    override fun launch(): Boolean {
        val activity = gameActivity.activity ?: return false
        return try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, storeDeepLinkFactory.create()))
            true
        } catch (exception: ActivityNotFoundException) {
            activity.startActivity(Intent(Intent.ACTION_VIEW, storeDeepLinkFactory.createWeb()))
            true
        }
    }
}
