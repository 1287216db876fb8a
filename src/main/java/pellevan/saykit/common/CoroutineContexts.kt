/*
 * Provides the coroutine contexts used across the kit. logic is a single dedicated daemon thread
 * named "logic", ui is the immediate main dispatcher, and work is the IO dispatcher. All three are
 * created lazily on first access. createSingleWork returns an IO-backed context that runs its
 * tasks one at a time.
 */
package pellevan.saykit.common

import java.util.concurrent.Executors
import java.util.concurrent.ThreadFactory
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainCoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher

interface CoroutineContexts {
    val logic: CoroutineContext
    val ui: MainCoroutineDispatcher
    val work: CoroutineDispatcher

    fun createSingleWork(): CoroutineContext
}

internal fun CoroutineContexts(): CoroutineContexts = object : CoroutineContexts {

    // Lazy, so the logic thread and its executor are only created the first time logic is read.
    override val logic: CoroutineContext by lazy {
        createLogicCoroutineContext()
    }

    override val ui: MainCoroutineDispatcher by lazy {
        Dispatchers.Main.immediate
    }

    override val work: CoroutineDispatcher by lazy {
        Dispatchers.IO
    }

    override fun createSingleWork(): CoroutineContext {
        // Each call returns a new view of IO capped at one parallel task. Work sent to one
        // returned context is serialized, but separate calls produce separate views.
        return work.limitedParallelism(1)
    }

    private fun createLogicCoroutineContext(): CoroutineContext {
        val threadFactory = ThreadFactory { runnable: Runnable -> getLogicThread(runnable) }
        return Executors.newSingleThreadScheduledExecutor(threadFactory).asCoroutineDispatcher()
    }

    private fun getLogicThread(runnable: Runnable): Thread {
        val thread = Thread(runnable, "logic")
        // As a daemon, the logic thread does not keep the JVM alive on its own.
        thread.isDaemon = true
        return thread
    }
}
