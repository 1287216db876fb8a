/*
 * Adds up time spent between resume and pause. Closed spans are kept in SharedPreferences, while
 * the start of the open span is kept only in memory. Time comes from the monotonic
 * elapsed-realtime clock.
 */
package pellevan.saykit.feature.playing_time

import android.content.SharedPreferences
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import android.os.SystemClock

interface PlayingTimeManager {
    interface Dependencies {
        val sharedPreferencesSayKit: SharedPreferences
    }

    val playingTime: Duration

    fun resume()
    fun pause()
}

internal fun PlayingTimeManager(dependencies: PlayingTimeManager.Dependencies): PlayingTimeManager = object : PlayingTimeManager, PlayingTimeManager.Dependencies by dependencies {
    private var resumedAt: Duration? = null
    private val now get() = SystemClock.elapsedRealtime().milliseconds

    private var stored: Duration
        get() = sharedPreferencesSayKit.getLong(KEY, 0).milliseconds
        set(value) = sharedPreferencesSayKit.edit().putLong(KEY, value.inWholeMilliseconds).apply()

    override val playingTime: Duration
        // Example: with 60 s stored, a resume at 10 s elapsed and a read at 25 s, the result is 75
        // s.
        @Synchronized get() = stored + (resumedAt?.let { now - it } ?: Duration.ZERO)

    @Synchronized
    override fun resume() {
        // A second resume keeps the first start, so the open span is not cut short.
        if (resumedAt == null) resumedAt = now
    }

    @Synchronized
    override fun pause() {
        // A pause without an earlier resume writes back the same stored value.
        stored = playingTime
        resumedAt = null
    }
}

private const val KEY = "playing_time_millis"
