package pellevan.saykit.common

import java.util.concurrent.atomic.AtomicLong

/**
 * Numbers this process's events in the order they are tracked, from 1.
 */
interface CurrentSequence {
    fun next(): Long
}

internal fun CurrentSequence(): CurrentSequence = object : CurrentSequence {
    private val value = AtomicLong()

    override fun next(): Long = value.incrementAndGet()
}
