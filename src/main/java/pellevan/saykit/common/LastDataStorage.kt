package pellevan.saykit.common

interface LastDataStorage {
    interface Dependencies
}

internal fun LastDataStorage(dependencies: LastDataStorage.Dependencies) = object : LastDataStorage {}
