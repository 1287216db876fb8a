package pellevan.saykit.common

interface StorageFile {
    interface Dependencies
}

internal fun StorageFile(dependencies: StorageFile.Dependencies) = object : StorageFile {}
