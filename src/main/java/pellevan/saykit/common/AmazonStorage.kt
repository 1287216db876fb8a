package pellevan.saykit.common

interface AmazonStorage {
    interface Dependencies
}

internal fun AmazonStorage(dependencies: AmazonStorage.Dependencies) = object : AmazonStorage {}
