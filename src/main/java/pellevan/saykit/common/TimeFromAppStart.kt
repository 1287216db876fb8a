package pellevan.saykit.common

interface TimeFromAppStart {
    interface Dependencies
}

internal fun TimeFromAppStart(dependencies: TimeFromAppStart.Dependencies) = object : TimeFromAppStart {}
