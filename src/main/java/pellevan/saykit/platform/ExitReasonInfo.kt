package pellevan.saykit.platform

interface ExitReasonInfo {
    interface Dependencies
}

internal fun ExitReasonInfo(dependencies: ExitReasonInfo.Dependencies) = object : ExitReasonInfo {}
