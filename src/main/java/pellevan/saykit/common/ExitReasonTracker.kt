package pellevan.saykit.common

interface ExitReasonTracker {
    interface Dependencies
}

internal fun ExitReasonTracker(dependencies: ExitReasonTracker.Dependencies) = object : ExitReasonTracker {}
