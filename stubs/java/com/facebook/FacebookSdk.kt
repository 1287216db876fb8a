// Stand-in for Facebook's SDK core.
package com.facebook

import android.content.Context
import android.util.Log

object FacebookSdk {
    @Volatile
    private var initialized = false

    @JvmStatic
    fun sdkInitialize(context: Context) {
        initialized = true
        Log.i("FacebookSdk", "sdkInitialize")
    }

    @JvmStatic
    fun isInitialized() = initialized
}
