// Stand-in for the ad network's banner (ad services are not rebuilt): a plain "Ad" strip at the bottom of the screen.
package adnetwork

import android.app.Activity
import android.graphics.Color
import android.util.TypedValue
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
        val height = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 50f, activity.resources.displayMetrics,
        ).toInt()
        val banner = TextView(activity).apply {
            text = "Ad"
            gravity = Gravity.CENTER
            setTextColor(Color.WHITE)
            setBackgroundColor(Color.DKGRAY)
        }
        content.addView(banner, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height, Gravity.BOTTOM))
        view = banner
        val info = AdInfo("Banner", placement, AdNetwork.NETWORK, 0.0)
        listener?.onDisplayed(info)
        listener?.onRevenuePaid(info)
    }

    fun hide() {
        val banner = view ?: return
        (banner.parent as? ViewGroup)?.removeView(banner)
        view = null
    }
}
