package pellevan.shared.platform

import android.os.SystemClock
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds

interface CurrentDuration {
    val value: Duration
}

internal fun CurrentDuration(): CurrentDuration = object : CurrentDuration {
    override val value get() = SystemClock.elapsedRealtime().milliseconds
}
