/*
 * Hands out increasing numbers starting at 1. The atomic increment means concurrent callers never
 * get the same number, and EventsTracker stamps each event with one.
 */
package pellevan.saykit.common

import java.util.concurrent.atomic.AtomicLong

interface CurrentSequence {
    fun next(): Long
}

internal fun CurrentSequence(): CurrentSequence = object : CurrentSequence {
    private val value = AtomicLong()

    override fun next() = value.incrementAndGet()
}
