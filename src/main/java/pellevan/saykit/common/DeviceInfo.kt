package pellevan.saykit.common

interface DeviceInfo {
    interface Dependencies
}

internal fun DeviceInfo(dependencies: DeviceInfo.Dependencies) = object : DeviceInfo {}
