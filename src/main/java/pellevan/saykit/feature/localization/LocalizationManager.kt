/*
 * Looks texts up in the remote config's localization map, keyed first by language code and then by
 * text key, and fills numbered placeholders in the text found. The result type tells whether the
 * text came from the current language, from the default language, or was not found.
 */
package pellevan.saykit.feature.localization

import pellevan.saykit.SayKitLocalization
import pellevan.saykit.feature.language.LanguageManager
import pellevan.saykit.feature.remote_config.RemoteConfigManager

// Texts from the remote config in the current language, else in the config's default language.
interface LocalizationManager {
    interface Dependencies {
        val languageManager: LanguageManager
        val remoteConfigManager: RemoteConfigManager
    }

    // values fill the text's placeholders {0} to {4}, each once.
    fun get(key: String, vararg values: String): SayKitLocalization
    fun has(key: String): Boolean
}

internal fun LocalizationManager(dependencies: LocalizationManager.Dependencies): LocalizationManager = object : LocalizationManager, LocalizationManager.Dependencies by dependencies {
    override fun get(key: String, vararg values: String): SayKitLocalization {
        val remoteConfig = remoteConfigManager.remoteConfig
        val texts = remoteConfig.localization
        // Example: with current language code "de" and texts["de"]["title"] present, the result is
        // Translated; a missing entry falls through to the default language.
        texts[languageManager.currentLanguage.code]?.get(key)?.let { return SayKitLocalization.Translated(fill(it, values)) }
        val defaultLanguage = remoteConfig.runtime.default_language ?: return SayKitLocalization.NotFound(key)
        texts[defaultLanguage.code]?.get(key)?.let { return SayKitLocalization.Default(fill(it, values)) }
        return SayKitLocalization.NotFound(key)
    }

    // has runs a full lookup with no values, so it follows the same current-then-default order as
    // get.
    override fun has(key: String) = get(key) !is SayKitLocalization.NotFound

    // Every {d} with a single digit d is replaced by values[d], and one with no matching value
    // stays as written. Example: "{0} of {2}" with values ("3", "5") becomes "3 of {2}".
    private fun fill(text: String, values: Array<out String>): String =
        Regex("""\{(\d)}""").replace(text) { values.getOrNull(it.groupValues[1].toInt()) ?: it.value }
}
