// Stand-in for Adjust (an ad-attribution service, not rebuilt): keeps the last push token and logs it.
package com.adjust.sdk

import android.content.Context
import android.util.Log

object Adjust {
    @JvmStatic
    @Volatile
    var pushToken: String? = null
        private set

    @JvmStatic
    fun setPushToken(token: String, context: Context) {
        pushToken = token
        Log.i("Adjust", "setPushToken $token")
    }
}
