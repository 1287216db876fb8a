/*
 * Wraps a Duration so that Gson reads it from a number of seconds through
 * SecondsDurationTypeAdapter.
 */
package pellevan.saykit.util.gson.type

import kotlin.time.Duration

class SecondsDuration(val value: Duration)
