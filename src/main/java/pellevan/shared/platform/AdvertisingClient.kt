package pellevan.shared.platform

interface AdvertisingClient {
    interface Dependencies
}

internal fun AdvertisingClient(dependencies: AdvertisingClient.Dependencies) = object : AdvertisingClient {}
