/*
 * Shows a list dialog with one to five stars and reports the picked count to the callback.
 */
package pellevan.saykit.feature.rate_app

import android.app.Activity
import android.app.AlertDialog

interface RateAppPopup {
    fun show(activity: Activity, callback: (Int) -> Unit)
}

internal fun RateAppPopup(dependencies: Any) = object : RateAppPopup {
    override fun show(activity: Activity, callback: (Int) -> Unit) {
        val rates = Array(5) { "★".repeat(it + 1) }
        // which is the zero-based item index, so adding one gives the star count; Not now closes
        // the dialog without calling back.
        AlertDialog.Builder(activity)
            .setTitle("Rate this game")
            .setItems(rates) { _, which -> callback(which + 1) }
            .setNegativeButton("Not now", null)
            .show()
    }
}
