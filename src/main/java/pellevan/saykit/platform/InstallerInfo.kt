package pellevan.saykit.platform

interface InstallerInfo {
    interface Dependencies
}

internal fun InstallerInfo(dependencies: InstallerInfo.Dependencies) = object : InstallerInfo {}
