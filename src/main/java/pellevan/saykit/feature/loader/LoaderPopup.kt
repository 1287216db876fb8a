/*
 * Shows a non-cancelable progress dialog for one second, then dismisses it, suspending the caller
 * meanwhile.
 */
package pellevan.saykit.feature.loader

import android.app.Activity
import android.app.Dialog
import android.widget.ProgressBar
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.delay

interface LoaderPopup {
    // Shows a loading popup over the activity for a moment, so an ad does not appear unannounced.
    suspend fun show(activity: Activity)
}

internal fun LoaderPopup(dependencies: Any) = object : LoaderPopup {
    override suspend fun show(activity: Activity) {
        // Building and showing a Dialog needs the main thread, so show must be called from a UI
        // dispatcher.
        val dialog = Dialog(activity).apply {
            setTitle("Loading")
            setContentView(ProgressBar(activity))
            setCancelable(false)
            show()
        }
        try {
            delay(1.seconds)
        } finally {
            dialog.dismiss()
        }
    }
}
