/*
 * Opens the support page in an external browser with the app's details packed as JSON into the
 * URL, and returns that URL.
 */
package pellevan.saykit.feature.support_page

import pellevan.saykit.ui.ExternalBrowser

interface SupportPage {
    interface Dependencies {
        val externalBrowser: ExternalBrowser
        val supportPageJsonFactory: SupportPageJsonFactory
        val supportPageUrlFactory: SupportPageUrlFactory
    }

    fun open(extra: String): String
}

internal fun SupportPage(dependencies: SupportPage.Dependencies): SupportPage = object : SupportPage, SupportPage.Dependencies by dependencies {
    override fun open(extra: String): String {
        // The JSON passes through query encoding, so its quotes and braces are percent-encoded in
        // the returned string.
        val url = supportPageUrlFactory.create(supportPageJsonFactory.create(extra)).toString()
        externalBrowser.open(url)
        return url
    }
}
