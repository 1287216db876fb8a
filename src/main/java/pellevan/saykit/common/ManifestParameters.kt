package pellevan.saykit.common

interface ManifestParameters {
    interface Dependencies
}

internal fun ManifestParameters(dependencies: ManifestParameters.Dependencies) = object : ManifestParameters {}
