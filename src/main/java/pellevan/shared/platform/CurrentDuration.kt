package pellevan.shared.platform

import android.os.SystemClock
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds

/**
 * Time since boot, which wall-clock changes do not move.
 */
interface CurrentDuration {
    val value: Duration
}

internal fun CurrentDuration(): CurrentDuration = object : CurrentDuration {
    override val value: Duration
        get() = SystemClock.elapsedRealtime().milliseconds
}
