/*
 * Stores the migration source version as a string in SharedPreferences, read fresh on every
 * access.
 */
package pellevan.saykit.manager

import android.content.SharedPreferences

// The config version the game migrates from; stored until the next config request carries it.
interface MigrationManager {
    interface Dependencies {
        val sharedPreferencesSayKit: SharedPreferences
    }

    var sourceVersion: String?
}

internal fun MigrationManager(dependencies: MigrationManager.Dependencies): MigrationManager = object : MigrationManager, MigrationManager.Dependencies by dependencies {
    // Putting a null string removes the entry from SharedPreferences, and apply writes it to disk
    // in the background.
    override var sourceVersion: String?
        get() = sharedPreferencesSayKit.getString("migration_source_version", null)
        set(value) = sharedPreferencesSayKit.edit().putString("migration_source_version", value).apply()
}
