package pellevan.shared.common

interface CurrentDateTime {
    interface Dependencies

    // Wall-clock time in milliseconds since the epoch.
    val millis: Long
}

internal fun CurrentDateTime(dependencies: CurrentDateTime.Dependencies): CurrentDateTime = object : CurrentDateTime, CurrentDateTime.Dependencies by dependencies {
    override val millis get() = System.currentTimeMillis()
}
