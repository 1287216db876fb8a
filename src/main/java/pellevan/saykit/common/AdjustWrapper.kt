package pellevan.saykit.common

interface AdjustWrapper {
    interface Dependencies
}

internal fun AdjustWrapper(dependencies: AdjustWrapper.Dependencies) = object : AdjustWrapper {}
