// Stand-in for the ad network's full-screen ads: a dialog with a Close button.
package adnetwork

import android.app.Activity
import android.app.AlertDialog
import android.os.SystemClock

class FullscreenAd(val format: String) {
    interface Listener {
        fun onDisplayed(info: AdInfo)
        fun onRevenuePaid(info: AdInfo)
        fun onHidden(info: AdInfo, isCompleted: Boolean)
    }

    var listener: Listener? = null
    var isReady = false
        private set

    fun load() {
        isReady = true
    }

    fun show(activity: Activity, placement: String) {
        if (!isReady) return
        val info = AdInfo(format, placement, "stand-in", 0.0)
        val shownAt = SystemClock.elapsedRealtime()
        isReady = false
        AlertDialog.Builder(activity)
            .setMessage(format)
            .setPositiveButton("Close", null)
            .setOnDismissListener {
                listener?.onHidden(info, format != "Rewarded" || SystemClock.elapsedRealtime() - shownAt >= 5_000)
                isReady = true
            }
            .show()
        listener?.onDisplayed(info)
        listener?.onRevenuePaid(info)
    }
}
