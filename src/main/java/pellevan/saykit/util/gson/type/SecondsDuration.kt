package pellevan.saykit.util.gson.type

import kotlin.time.Duration

/**
 * A duration that the backend sends as a number of seconds.
 */
class SecondsDuration(val value: Duration)
