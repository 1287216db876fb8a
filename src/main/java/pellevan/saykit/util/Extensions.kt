/*
 * Narrows a Long to an Int and converts Int flags to and from Boolean, where true is 1.
 */
package pellevan.saykit.util

// Clamped to the Int range rather than wrapped.
val Long.asInt: Int
    get() = coerceIn(Int.MIN_VALUE.toLong(), Int.MAX_VALUE.toLong()).toInt()

// The backend sends flags as 0 or 1; null and 0 are false.
val Int?.asBoolean: Boolean
    get() = this != null && this != 0

val Boolean.asInt: Int
    get() = if (this) 1 else 0
