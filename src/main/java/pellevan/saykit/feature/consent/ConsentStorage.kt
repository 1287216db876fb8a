/*
 * Stores the consent answer in three states: absent, true or false.
 */
package pellevan.saykit.feature.consent

import android.content.SharedPreferences

interface ConsentStorage {
    interface Dependencies {
        val sharedPreferencesSayKit: SharedPreferences
    }

    var status: Boolean?
}

internal fun ConsentStorage(dependencies: ConsentStorage.Dependencies): ConsentStorage = object : ConsentStorage, ConsentStorage.Dependencies by dependencies {
    // contains is checked first because getBoolean alone cannot tell a stored false from no
    // answer. Assigning null removes the key and restores the unanswered state.
    override var status: Boolean?
        get() = if (sharedPreferencesSayKit.contains(KEY)) sharedPreferencesSayKit.getBoolean(KEY, false) else null
        set(value) {
            val editor = sharedPreferencesSayKit.edit()
            if (value == null) editor.remove(KEY) else editor.putBoolean(KEY, value)
            editor.apply()
        }
}

private const val KEY = "gdpr_consent"
