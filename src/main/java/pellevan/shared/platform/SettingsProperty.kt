package pellevan.shared.platform

import android.app.Application
import android.provider.Settings

interface SettingsProperty {
    interface Dependencies {
        val context: Application
    }

    fun getSecureString(name: String): String?
}

internal fun SettingsProperty(dependencies: SettingsProperty.Dependencies): SettingsProperty = object : SettingsProperty, SettingsProperty.Dependencies by dependencies {
    override fun getSecureString(name: String) = Settings.Secure.getString(context.contentResolver, name)
}
