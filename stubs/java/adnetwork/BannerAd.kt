// Stand-in for the ad network's banner: an "Ad" strip at the bottom.
package adnetwork

import android.app.Activity
import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

class BannerAd {
    var listener: FullscreenAd.Listener? = null
    private var view: TextView? = null

    val isShowing: Boolean get() = view != null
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
