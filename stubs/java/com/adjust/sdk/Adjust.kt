// Stand-in for Adjust's SDK: the push token goes to the log.
package com.adjust.sdk

import android.content.Context
import android.util.Log

object Adjust {
    fun setPushToken(token: String, context: Context) {
        // Adjust's SDK sends this token to Adjust.
        Log.i("Adjust", "setPushToken $token")
    }
}
