// Stand-in for the ad network's mediation SDK.
package adnetwork

import android.app.Activity
import android.app.AlertDialog

class AdInfo(val format: String, val placement: String, val network: String, val revenue: Double)

object AdNetwork {
    @JvmStatic
    fun showMediationDebugger(activity: Activity) {
        AlertDialog.Builder(activity)
            .setTitle("Mediation debugger")
            .setItems(arrayOf("Banner", "Interstitial", "Rewarded"), null)
            .setPositiveButton("OK", null)
            .show()
    }
}
