package pellevan.saykit.platform

interface AmazonMessagingManager {
    interface Dependencies
}

internal fun AmazonMessagingManager(dependencies: AmazonMessagingManager.Dependencies) = object : AmazonMessagingManager {}
