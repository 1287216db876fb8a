package pellevan.shared.platform

import android.app.Application
import android.provider.Settings

interface SettingsProperty {
    interface Dependencies {
        val context: Application
    }

    fun getSecureInt(name: String): Int?
    fun getSecureString(name: String): String?
}

internal fun SettingsProperty(dependencies: SettingsProperty.Dependencies): SettingsProperty = object : SettingsProperty, SettingsProperty.Dependencies by dependencies {
    override fun getSecureInt(name: String): Int? = try {
        Settings.Secure.getInt(context.contentResolver, name)
    } catch (exception: Settings.SettingNotFoundException) {
        null
    }

    override fun getSecureString(name: String): String? = Settings.Secure.getString(context.contentResolver, name)
}
