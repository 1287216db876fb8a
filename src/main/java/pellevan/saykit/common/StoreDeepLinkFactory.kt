package pellevan.saykit.common

import android.app.Application
import android.net.Uri

interface StoreDeepLinkFactory {
    interface Dependencies {
        val context: Application
    }

    fun create(): Uri
}

/**
 * Delegation makes context resolve to the passed dependencies' Application each time create runs.
 */
internal fun StoreDeepLinkFactory(dependencies: StoreDeepLinkFactory.Dependencies): StoreDeepLinkFactory = object : StoreDeepLinkFactory, StoreDeepLinkFactory.Dependencies by dependencies {
    override fun create() = Uri.parse("market://details?id=${context.packageName}")
}
