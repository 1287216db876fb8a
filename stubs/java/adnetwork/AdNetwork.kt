// Stand-in for the ad network (ad services are not rebuilt): full-screen ads as a dialog with a
// Close button, the banner as an "Ad" strip at the bottom, and a debugger dialog.
package adnetwork

import android.app.Activity
import android.app.AlertDialog
import android.graphics.Color
import android.os.SystemClock
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

class AdInfo(val format: String, val placement: String, val network: String, val revenue: Double)

object AdNetwork {
    fun showMediationDebugger(activity: Activity) {
        AlertDialog.Builder(activity)
            .setTitle("Mediation debugger")
            .setPositiveButton("OK", null)
            .show()
    }
}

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

class BannerAd {
    var listener: FullscreenAd.Listener? = null
    private var view: TextView? = null

    val heightPx: Int get() = view?.layoutParams?.height ?: 0

    fun show(activity: Activity, placement: String) {
        if (view != null) return
        val content = activity.findViewById<FrameLayout>(android.R.id.content) ?: return
        val height = (50 * activity.resources.displayMetrics.density).toInt()
        view = TextView(activity).apply {
            text = "Ad"
            gravity = Gravity.CENTER
            setTextColor(Color.WHITE)
            setBackgroundColor(Color.DKGRAY)
            content.addView(this, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height, Gravity.BOTTOM))
        }
        val info = AdInfo("Banner", placement, "stand-in", 0.0)
        listener?.onDisplayed(info)
        listener?.onRevenuePaid(info)
    }

    fun hide() {
        (view?.parent as? ViewGroup)?.removeView(view)
        view = null
    }
}
