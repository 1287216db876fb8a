package pellevan.saykit.common

interface UserId {
    interface Dependencies
}

internal fun UserId(dependencies: UserId.Dependencies) = object : UserId {}
