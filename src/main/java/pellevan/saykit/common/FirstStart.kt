package pellevan.saykit.common

interface FirstStart {
    interface Dependencies
}

internal fun FirstStart(dependencies: FirstStart.Dependencies) = object : FirstStart {}
