/*
 * Returns a suspend block that resolves and starts the crash tracker, the power tracker and the
 * app instance id tracker, in that order.
 */
package pellevan.saykit.di

import kotlinx.coroutines.CoroutineScope
import pellevan.saykit.ServiceLocator

internal fun StartupCoroutine(): suspend CoroutineScope.() -> Unit = {
    ServiceLocator.crashTracker.value.start()
    ServiceLocator.powerTracker.value.init()
    ServiceLocator.appInstanceIdTracker.value.track()
}
