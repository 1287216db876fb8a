/*
 * Resolves the game's language from an in-memory debug choice, a stored override and the system
 * locale.
 */
package pellevan.saykit.feature.language

import android.content.SharedPreferences
import java.util.Locale
import pellevan.saykit.SayKitLanguage

// The language the game shows: a debug change first, then the stored override, else the system's.
interface LanguageManager {
    interface Dependencies {
        val sharedPreferencesSayKit: SharedPreferences
    }

    val currentLanguage: SayKitLanguage
    var debugLanguage: SayKitLanguage?
    var overriddenLanguage: SayKitLanguage?
}

internal fun LanguageManager(dependencies: LanguageManager.Dependencies): LanguageManager = object : LanguageManager, LanguageManager.Dependencies by dependencies {
    // Held in memory only, so it lasts until the process ends.
    @Volatile
    override var debugLanguage: SayKitLanguage? = null

    // Stored as the language's unityCode under language_override. The value -1, also written for
    // null, means no override, and any negative value reads as null.
    override var overriddenLanguage: SayKitLanguage?
        get() = sharedPreferencesSayKit.getInt(KEY, -1).takeIf { it >= 0 }?.let { SayKitLanguage.create(it) }
        set(value) = sharedPreferencesSayKit.edit().putInt(KEY, value?.unityCode ?: -1).apply()

    // The system tag is cut at the first hyphen, so pt-BR is looked up as pt.
    override val currentLanguage get() = debugLanguage ?: overriddenLanguage ?: SayKitLanguage.fromCode(Locale.getDefault().toLanguageTag().substringBefore('-'))
}

private const val KEY = "language_override"
