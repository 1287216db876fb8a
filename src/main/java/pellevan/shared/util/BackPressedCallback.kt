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
            // With the game's opt-in, API 33+ hands back events to this callback, not to views.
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

    // For back events that the dispatcher did not take: below API 33, or without the opt-in.
    fun onBackPressed() {
        backCallback()
    }
}
