/*
 * Tracks the foreground activity and the pause state through activity lifecycle callbacks, and
 * drives the playing-time clock: a resume starts it, and a pause stops and stores it. Nothing is
 * tracked until init registers the callbacks.
 */
package pellevan.saykit.platform

import android.app.Activity
import android.app.Application
import android.os.Bundle
import pellevan.saykit.common.GameActivity
import pellevan.saykit.feature.playing_time.PlayingTimeManager

interface ApplicationStatus {
    interface Dependencies {
        val context: Application
        val gameActivity: GameActivity
        val playingTimeManager: PlayingTimeManager
    }

    val isPaused: Boolean

    fun init()
}

internal fun ApplicationStatus(dependencies: ApplicationStatus.Dependencies): ApplicationStatus = object : ApplicationStatus, ApplicationStatus.Dependencies by dependencies, Application.ActivityLifecycleCallbacks {

    // Starts as true, so the app counts as paused until the first resume.
    @Volatile
    override var isPaused = true

    override fun init() {
        context.registerActivityLifecycleCallbacks(this)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        gameActivity.activity = activity
    }

    override fun onActivityResumed(activity: Activity) {
        gameActivity.activity = activity
        isPaused = false
        playingTimeManager.resume()
    }

    // A pause does not clear the activity, so the activity stays set while the app is paused.
    override fun onActivityPaused(activity: Activity) {
        isPaused = true
        playingTimeManager.pause()
    }

    override fun onActivityDestroyed(activity: Activity) {
        // The activity is cleared only when the destroyed one is the current one. So if an older
        // activity is destroyed after a newer one has resumed, the newer reference is kept.
        if (gameActivity.activity === activity) gameActivity.activity = null
    }

    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}
