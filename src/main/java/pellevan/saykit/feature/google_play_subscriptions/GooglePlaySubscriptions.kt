/*
 * Stores the subscription expiry in the SayKit preferences and opens the Play Store's subscription
 * management page from the current activity.
 */
package pellevan.saykit.feature.google_play_subscriptions

import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import pellevan.saykit.common.GameActivity
import pellevan.shared.common.AppInfo

interface GooglePlaySubscriptions {
    interface Dependencies {
        val appInfo: AppInfo
        val gameActivity: GameActivity
        val sharedPreferencesSayKit: SharedPreferences
    }

    // When the last valid subscription runs out, in seconds since the epoch; 0 when none was.
    var expirationTimestamp: Int

    fun open(productId: String?)
}

internal fun GooglePlaySubscriptions(dependencies: GooglePlaySubscriptions.Dependencies): GooglePlaySubscriptions = object : GooglePlaySubscriptions, GooglePlaySubscriptions.Dependencies by dependencies {
    // Kept as an Int of seconds under subscription_expiration; it reads 0 until written.
    override var expirationTimestamp: Int
        get() = sharedPreferencesSayKit.getInt("subscription_expiration", 0)
        set(value) = sharedPreferencesSayKit.edit().putInt("subscription_expiration", value).apply()

    override fun open(productId: String?) {
        // Without a product id the general subscriptions page opens; with one, the sku and package
        // parameters point at that subscription of this app.
        val uri = Uri.parse("https://play.google.com/store/account/subscriptions").buildUpon()
        if (productId != null) {
            uri.appendQueryParameter("sku", productId).appendQueryParameter("package", appInfo.packageName)
        }
        // With no activity set, nothing happens.
        gameActivity.activity?.startActivity(Intent(Intent.ACTION_VIEW, uri.build()))
    }
}
