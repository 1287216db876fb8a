/*
 * Keeps the current remote config in memory and in a JSON file in the app's files directory. The
 * file is loaded once at construction, and both copies are replaced on a successful fetch. update
 * is synchronized, so fetches never overlap, and remoteConfig is volatile, so readers on other
 * threads see each replacement whole. A successful fetch also clears the stored migration source
 * version, so later config URLs no longer carry it.
 */
package pellevan.saykit.feature.remote_config

import android.app.Application
import android.content.SharedPreferences
import com.google.gson.Gson
import java.io.File
import kotlin.time.Duration.Companion.seconds
import pellevan.saykit.common.EventsTracker
import pellevan.saykit.common.NetworkClient
import pellevan.saykit.manager.MigrationManager
import pellevan.saykit.platform.Logger

interface RemoteConfigManager {
    interface Dependencies {
        val context: Application
        val eventsTracker: EventsTracker
        val gson: Gson
        val logger: Logger
        val migrationManager: MigrationManager
        val networkClient: NetworkClient
        val remoteConfigUrlFactory: RemoteConfigUrlFactory
        val sharedPreferencesSayKit: SharedPreferences
    }

    // The last config fetched, kept in the file at path; an empty one until the first fetch.
    val remoteConfig: RemoteConfig
    val path: String
    val requestTimestamp: Int

    fun update(appKey: String, environment: String): Boolean
}

internal fun RemoteConfigManager(dependencies: RemoteConfigManager.Dependencies): RemoteConfigManager = object : RemoteConfigManager, RemoteConfigManager.Dependencies by dependencies {
    // The file is read during construction on the creating thread, so building this manager does
    // disk I/O.
    private val file = File(context.filesDir, "saykit_remote_config.json")

    @Volatile
    override var remoteConfig: RemoteConfig = read(file) ?: RemoteConfig()

    override val path: String = file.absolutePath

    override val requestTimestamp get() = sharedPreferencesSayKit.getInt("remote_config_request_timestamp", 0)

    // A missing or unparsable file gives null, and the field then falls back to an empty
    // RemoteConfig.
    private fun read(file: File): RemoteConfig? = if (file.exists()) runCatching { parse(file.readText()) }.getOrNull() else null

    // Gson returns null for empty input, which update turns into an error.
    private fun parse(json: String): RemoteConfig? = gson.fromJson(json, RemoteConfig::class.java)

    @Synchronized
    override fun update(appKey: String, environment: String): Boolean {
        val url = remoteConfigUrlFactory.create(appKey, environment)
        val log = "[RemoteConfigManager][update] url=$url"
        logger.logDebug(log)
        // The timestamp is stored in Unix seconds before the request, so it records the attempt
        // even when the fetch fails.
        sharedPreferencesSayKit.edit().putInt("remote_config_request_timestamp", (System.currentTimeMillis() / 1000).toInt()).apply()
        return try {
            val json = networkClient.get(url, 10.seconds).use { it.body!!.string() }
            // Parsed before it is written, so a broken answer never replaces a good file.
            remoteConfig = parse(json) ?: throw IllegalStateException("empty config")
            file.writeText(json)
            // This is reached only after the file write, so a failed fetch keeps the migration
            // version for the next attempt.
            migrationManager.sourceVersion = null
            true
        } catch (exception: Exception) {
            logger.logError(log, exception)
            eventsTracker.track(eventName = "sk_exception", extra = log, extra2 = exception.message)
            false
        }
    }
}
