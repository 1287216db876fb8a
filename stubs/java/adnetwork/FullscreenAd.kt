// Stand-in for the ad network's interstitial/rewarded ads (ad services are not rebuilt): a plain dialog with a Close button.
package adnetwork

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.os.SystemClock
import android.util.Log
import android.view.Gravity
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

class FullscreenAd(val format: String) {
    interface Listener {
        fun onDisplayed(info: AdInfo)
        fun onRevenuePaid(info: AdInfo)
        fun onHidden(info: AdInfo, isCompleted: Boolean)
    }

    var listener: Listener? = null
    private var loaded = false
    private var showing = false

    val isReady: Boolean get() = loaded && !showing

    fun load() {
        loaded = true
    }

    fun show(activity: Activity, placement: String) {
        if (!isReady) {
            Log.w(AdNetwork.TAG, "$format not ready for $placement")
            return
        }
        val info = AdInfo(format, placement, AdNetwork.NETWORK, 0.0)
        val shownAt = SystemClock.elapsedRealtime()
        val dialog = Dialog(activity)
        val label = TextView(activity).apply {
            text = format
            setTextColor(Color.WHITE)
            gravity = Gravity.CENTER
        }
        val close = Button(activity).apply {
            text = "Close"
            setOnClickListener { dialog.dismiss() }
        }
        dialog.setContentView(LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(Color.DKGRAY)
            setPadding(48, 48, 48, 48)
            addView(label)
            addView(close)
        })
        dialog.setOnDismissListener {
            val completed = format != "Rewarded" || SystemClock.elapsedRealtime() - shownAt >= 5_000
            showing = false
            loaded = false
            listener?.onHidden(info, completed)
            load()
        }
        showing = true
        dialog.show()
        listener?.onDisplayed(info)
        listener?.onRevenuePaid(info)
    }
}
