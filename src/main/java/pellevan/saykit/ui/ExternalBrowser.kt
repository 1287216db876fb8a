/*
 * Opens a URL outside the game by sending an ACTION_VIEW intent through the game's current
 * activity. When that activity is null, the call does nothing.
 */
package pellevan.saykit.ui

import android.content.Intent
import android.net.Uri
import pellevan.saykit.common.GameActivity

interface ExternalBrowser {
    interface Dependencies {
        val gameActivity: GameActivity
    }

    fun open(url: String)
}

internal fun ExternalBrowser(dependencies: ExternalBrowser.Dependencies): ExternalBrowser = object : ExternalBrowser, ExternalBrowser.Dependencies by dependencies {
    override fun open(url: String) {
        gameActivity.activity?.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }
}
