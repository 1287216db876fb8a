package pellevan.shared.util

import android.app.Activity
import android.os.Build
import android.window.OnBackInvokedCallback
import android.window.OnBackInvokedDispatcher

/**
 * Runs backCallback on back events at every API level.
 */
class BackPressedCallback(private val activity: Activity, private val backCallback: () -> Unit) {
    // Kept so that unregister can take it off the dispatcher again.
    private var onBackInvokedCallback: OnBackInvokedCallback? = null

    init {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // On API 33+ the dispatcher calls backCallback itself, so onBackPressed does nothing
            // there and each back event triggers it once.
            onBackInvokedCallback = OnBackInvokedCallback(::invokeCallback)
            activity.onBackInvokedDispatcher.registerOnBackInvokedCallback(
                OnBackInvokedDispatcher.PRIORITY_DEFAULT,
                onBackInvokedCallback!!
            )
        }
    }

    private fun invokeCallback() {
        backCallback()
    }

    // From then on back events go past this callback.
    fun unregister() {
        onBackInvokedCallback?.let { activity.onBackInvokedDispatcher.unregisterOnBackInvokedCallback(it) }
    }

    // On API 33+ the dispatcher delivers back events, so only older versions forward them here.
    fun onBackPressed() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            backCallback()
        }
    }
}
