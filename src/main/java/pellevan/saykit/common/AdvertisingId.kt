package pellevan.saykit.common

interface AdvertisingId {
    interface Dependencies
}

internal fun AdvertisingId(dependencies: AdvertisingId.Dependencies) = object : AdvertisingId {}
