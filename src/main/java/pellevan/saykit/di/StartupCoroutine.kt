package pellevan.saykit.di

import kotlinx.coroutines.CoroutineScope
import pellevan.saykit.ServiceLocator

/**
 * What runs once the locator has the application: the trackers that watch the whole process.
 */
internal fun StartupCoroutine(): suspend CoroutineScope.() -> Unit = {
    ServiceLocator.crashTracker.value.start()
    ServiceLocator.powerTracker.value.init()
    ServiceLocator.appInstanceIdTracker.value.track()
}
