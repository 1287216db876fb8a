package pellevan.saykit.common

interface SharedPreferencesNames {
    interface Dependencies
}

internal fun SharedPreferencesNames(dependencies: SharedPreferencesNames.Dependencies) = object : SharedPreferencesNames {}
