/*
 * Keeps an application-not-responding watchdog running and decides what to do when it fires.
 * start() checks the requested timeout against a 5–15 second window and falls back to 10 seconds
 * otherwise, then passes anrHandler a callback bound to the chosen AnrType. Each throwable
 * delivered through that callback is logged and reported as an "anr" event. The AnrType, the
 * current view and the pause state then decide whether to also send "anr_exit" and call
 * gameKiller.kill(). A null AnrType means report only; the dependencies are delegated, so their
 * members are read as if they were the object's own.
 */
package pellevan.saykit.common

import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import pellevan.saykit.model.AnrType
import pellevan.saykit.model.CurrentView
import pellevan.saykit.manager.CurrentViewManager
import pellevan.saykit.platform.AnrHandler
import pellevan.saykit.platform.ApplicationStatus
import pellevan.saykit.platform.GameKiller
import pellevan.saykit.platform.Logger

interface AnrTracker {
    interface Dependencies {
        val anrHandler: AnrHandler
        val applicationStatus: ApplicationStatus
        val currentViewManager: CurrentViewManager
        val eventsTracker: EventsTracker
        val gameKiller: GameKiller
        val logger: Logger
        val throwableFormatter: ThrowableFormatter
    }

    fun start(timeout: Duration, anrType: AnrType?)
}

/**
 * Used when the requested timeout falls outside the inclusive TIMEOUT_MINIMUM..TIMEOUT_MAXIMUM
 * range.
 */
private val TIMEOUT_DEFAULT = 10.toDuration(DurationUnit.SECONDS)
private val TIMEOUT_MINIMUM = 5.toDuration(DurationUnit.SECONDS)
private val TIMEOUT_MAXIMUM = 15.toDuration(DurationUnit.SECONDS)

internal fun AnrTracker(
    dependencies: AnrTracker.Dependencies
): AnrTracker = object : AnrTracker, AnrTracker.Dependencies by dependencies {

    override fun start(
        timeout: Duration,
        anrType: AnrType?
    ) {
        // The range is inclusive at both ends: 5 s and 15 s are kept as given, while 3 s or 20 s
        // become 10 s.
        val correctedTimeout = if (timeout in TIMEOUT_MINIMUM..TIMEOUT_MAXIMUM) {
            timeout
        } else {
            // also runs only in the fallback branch, so the warning log and the "sk_warning" event
            // appear only for rejected values and quote the original timeout.
            TIMEOUT_DEFAULT.also {
                val message = "[AnrTracker] timeout=$timeout"
                logger.logWarning(message)
                eventsTracker.track(
                    name = "sk_warning",
                    statErr = message,
                )
            }
        }

        // The lambda captures this call's anrType, so every throwable the handler delivers is
        // judged against the type given at start.
        anrHandler.start(
            timeout = correctedTimeout,
        ) { throwable: Throwable ->
            handleThrowable(throwable = throwable, anrType = anrType)
        }
    }

    // Reads the pause state, stack trace and current view once, so the "anr" event and any
    // "anr_exit" event carry the same values.
    private fun handleThrowable(
        throwable: Throwable,
        anrType: AnrType?
    ) {
        logger.logWarning("[AnrTracker]", throwable)

        val isApplicationPaused = applicationStatus.isPaused
        val stackTrace = throwableFormatter.getStackTrace(throwable)
        val currentView = currentViewManager.value

        sendEvent(
            name = "anr",
            currentView = currentView,
            isApplicationPaused = isApplicationPaused,
            stackTrace = stackTrace,
        )

        // With a null anrType the "anr" event above is the only action and nothing is killed.
        if (anrType != null) {
            // Only a CurrentView.Game counts as the game being active; every other view kind is
            // treated as not the game.
            val isGameActive = currentView is CurrentView.Game

            // Kill rules: All always kills. AdsBackground kills when the view is not the game and
            // the app is paused. AdsAll kills when the view is not the game.
            // AdsAllOrGameBackground kills when the view is not the game, or when it is the game
            // and the app is paused. GameBackground kills only when the view is the game and the
            // app is paused. AdsBackgroundAndGameBackground kills whenever the app is paused. For
            // example, with the game showing and the app not paused, only All kills.
            when (anrType) {
                AnrType.All -> {
                    finishActivity(
                        currentView = currentView,
                        isApplicationPaused = isApplicationPaused,
                        stackTrace = stackTrace,
                    )
                }

                AnrType.AdsBackground -> {
                    if (!isGameActive && isApplicationPaused) {
                        finishActivity(
                            currentView = currentView,
                            isApplicationPaused = isApplicationPaused,
                            stackTrace = stackTrace,
                        )
                    }
                }

                AnrType.AdsAll -> {
                    if (!isGameActive) {
                        finishActivity(
                            currentView = currentView,
                            isApplicationPaused = isApplicationPaused,
                            stackTrace = stackTrace,
                        )
                    }
                }

                AnrType.AdsAllOrGameBackground -> {
                    if (isGameActive) {
                        if (isApplicationPaused) {
                            finishActivity(
                                currentView = currentView,
                                isApplicationPaused = isApplicationPaused,
                                stackTrace = stackTrace,
                            )
                        }
                    } else {
                        finishActivity(
                            currentView = currentView,
                            isApplicationPaused = isApplicationPaused,
                            stackTrace = stackTrace,
                        )
                    }
                }

                AnrType.GameBackground -> {
                    if (isGameActive) {
                        if (isApplicationPaused) {
                            finishActivity(
                                currentView = currentView,
                                isApplicationPaused = isApplicationPaused,
                                stackTrace = stackTrace,
                            )
                        }
                    }
                }

                AnrType.AdsBackgroundAndGameBackground -> {
                    if (isApplicationPaused) {
                        finishActivity(
                            currentView = currentView,
                            isApplicationPaused = isApplicationPaused,
                            stackTrace = stackTrace,
                        )
                    }
                }
            }
        }
    }

    // The "anr_exit" event is sent before gameKiller.kill(), so the exit is tracked ahead of
    // whatever the kill does.
    private fun finishActivity(
        currentView: CurrentView,
        isApplicationPaused: Boolean,
        stackTrace: String,
    ) {
        sendEvent(
            name = "anr_exit",
            currentView = currentView,
            isApplicationPaused = isApplicationPaused,
            stackTrace = stackTrace,
        )

        gameKiller.kill()
    }

    private fun sendEvent(
        name: String,
        currentView: CurrentView,
        isApplicationPaused: Boolean,
        stackTrace: String,
    ) {
        // Both events are marked online and saved locally. The view type goes in statCode, the
        // view name in placementId and the stack trace in statErr. statNum is 0 when the app is
        // paused and 1 when it is not.
        eventsTracker.track(
            name = name,
            isOnline = true,
            saveLocally = true,
            statCode = currentView.type,
            statNum = if (isApplicationPaused) 0 else 1,
            statErr = stackTrace,
            placementId = currentView.name,
        )
    }
}
