// Stand-in for Facebook's SDK core.
package com.facebook

import android.content.Context

object FacebookSdk {
    @Volatile
    private var initialized = false

    fun sdkInitialize(context: Context) {
        // Ignores the context, from which Facebook's SDK loads its settings.
        initialized = true
    }

    fun isInitialized() = initialized
}
