package pellevan.shared.manager

interface JsonManager {
    interface Dependencies
}

internal fun JsonManager(dependencies: JsonManager.Dependencies) = object : JsonManager {}
