package pellevan.saykit.common

import android.app.Application
import android.net.Uri

interface StoreDeepLinkFactory {
    interface Dependencies {
        val context: Application
    }

    // The store's page of this app: the store app's link, and the web page for devices without it.
    fun create(): Uri
    fun createWeb(): Uri
}

internal fun StoreDeepLinkFactory(dependencies: StoreDeepLinkFactory.Dependencies): StoreDeepLinkFactory = object : StoreDeepLinkFactory, StoreDeepLinkFactory.Dependencies by dependencies {
    override fun create(): Uri = Uri.parse("market://details?id=${context.packageName}")

    override fun createWeb(): Uri = Uri.parse("https://play.google.com/store/apps/details?id=${context.packageName}")
}
