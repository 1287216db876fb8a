package pellevan.saykit.common

interface DeviceId {
    interface Dependencies
}

internal fun DeviceId(dependencies: DeviceId.Dependencies) = object : DeviceId {}
