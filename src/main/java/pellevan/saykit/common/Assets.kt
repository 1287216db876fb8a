package pellevan.saykit.common

interface Assets {
    interface Dependencies
}

internal fun Assets(dependencies: Assets.Dependencies) = object : Assets {}
