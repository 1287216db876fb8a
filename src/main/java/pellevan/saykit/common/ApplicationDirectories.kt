package pellevan.saykit.common

interface ApplicationDirectories {
    interface Dependencies
}

internal fun ApplicationDirectories(dependencies: ApplicationDirectories.Dependencies) = object : ApplicationDirectories {}
