// Stand-in for the ad network's mediation SDK (ad services are not rebuilt): plain local ads and a debugger dialog.
package adnetwork

import android.app.Activity
import android.app.AlertDialog

class AdInfo(val format: String, val placement: String, val network: String, val revenue: Double)

object AdNetwork {
    internal const val TAG = "AdNetwork"
    internal const val NETWORK = "stand-in"
    private val formats = arrayOf("Banner", "Interstitial", "Rewarded")

    @JvmStatic
    fun showMediationDebugger(activity: Activity) {
        AlertDialog.Builder(activity)
            .setTitle("Mediation debugger")
            .setItems(formats, null)
            .setPositiveButton("OK", null)
            .show()
    }
}
