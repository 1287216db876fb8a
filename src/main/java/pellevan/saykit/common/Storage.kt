/*
 * Persists the premium flag in the SayKit preferences under premium. It reads false until set, and
 * writes apply asynchronously while the in-memory value updates at once.
 */
package pellevan.saykit.common

import android.content.SharedPreferences

interface Storage {
    interface Dependencies {
        val sharedPreferencesSayKit: SharedPreferences
    }

    // Premium players see no banner or interstitial.
    var isPremium: Boolean
}

internal fun Storage(dependencies: Storage.Dependencies): Storage = object : Storage, Storage.Dependencies by dependencies {
    override var isPremium: Boolean
        get() = sharedPreferencesSayKit.getBoolean("premium", false)
        set(value) = sharedPreferencesSayKit.edit().putBoolean("premium", value).apply()
}
