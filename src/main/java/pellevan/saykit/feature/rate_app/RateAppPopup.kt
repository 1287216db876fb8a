package pellevan.saykit.feature.rate_app

import android.app.Activity
import android.app.AlertDialog

interface RateAppPopup {
    interface Dependencies

    // Asks for a rate from 1 to 5 stars; the callback gets it, or nothing when dismissed.
    fun show(activity: Activity, callback: (Int) -> Unit)
}

internal fun RateAppPopup(dependencies: RateAppPopup.Dependencies): RateAppPopup = object : RateAppPopup, RateAppPopup.Dependencies by dependencies {
    override fun show(activity: Activity, callback: (Int) -> Unit) {
        val rates = Array(5) { "★".repeat(it + 1) }
        AlertDialog.Builder(activity)
            .setTitle("Rate this game")
            .setItems(rates) { _, which -> callback(which + 1) }
            .setNegativeButton("Not now", null)
            .show()
    }
}
