package pellevan.shared.util

import android.app.Activity
import android.os.Build
import android.window.OnBackInvokedDispatcher

// Runs backCallback on back events at every API level.
class BackPressedCallback(activity: Activity, private val backCallback: () -> Unit) {

    init {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // On API 33+ the dispatcher calls backCallback itself, so onBackPressed does nothing
            // there and each back event triggers it once.
            activity.onBackInvokedDispatcher.registerOnBackInvokedCallback(
                OnBackInvokedDispatcher.PRIORITY_DEFAULT,
                ::invokeCallback
            )
        }
    }

    private fun invokeCallback() {
        backCallback()
    }

    // On API 33+ the dispatcher delivers back events, so only older versions forward them here.
    fun onBackPressed() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            backCallback()
        }
    }
}
