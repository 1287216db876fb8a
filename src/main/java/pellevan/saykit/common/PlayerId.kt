/*
 * Persists the player id as a string under player_id in the SayKit preferences; it is null when
 * never stored, and assigning null removes the key.
 */
package pellevan.saykit.common

import android.content.SharedPreferences

interface PlayerId {
    interface Dependencies {
        val sharedPreferencesSayKit: SharedPreferences
    }

    var value: String?
}

internal fun PlayerId(dependencies: PlayerId.Dependencies): PlayerId = object : PlayerId, PlayerId.Dependencies by dependencies {
    override var value: String?
        get() = sharedPreferencesSayKit.getString("player_id", null)
        set(value) = sharedPreferencesSayKit.edit().putString("player_id", value).apply()
}
