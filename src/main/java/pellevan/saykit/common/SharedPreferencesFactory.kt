/*
 * Opens the app's private preference files by name: the Android default file, SayKit's own file
 * and the file Unity uses.
 */
package pellevan.saykit.common

import android.app.Application
import android.content.Context
import android.content.SharedPreferences

interface SharedPreferencesFactory {
    interface Dependencies {
        val context: Application
    }

    fun createDefault(): SharedPreferences
    fun createSayKit(): SharedPreferences
    fun createUnity(): SharedPreferences
}

internal fun SharedPreferencesFactory(dependencies: SharedPreferencesFactory.Dependencies): SharedPreferencesFactory = object : SharedPreferencesFactory, SharedPreferencesFactory.Dependencies by dependencies {
    // This is the name Android's default preferences use, so values are shared with any code
    // reading that default file.
    override fun createDefault() = create("${context.packageName}_preferences")

    override fun createSayKit() = create("saykit")

    // The file Unity keeps its PlayerPrefs in.
    override fun createUnity() = create("${context.packageName}.v2.playerprefs")

    // MODE_PRIVATE limits the file to this app, and Android caches one instance per name, so
    // repeated calls return the same object.
    private fun create(name: String): SharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE)
}
