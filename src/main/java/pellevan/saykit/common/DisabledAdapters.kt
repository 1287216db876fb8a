package pellevan.saykit.common

interface DisabledAdapters

internal fun DisabledAdapters() = object : DisabledAdapters {}
