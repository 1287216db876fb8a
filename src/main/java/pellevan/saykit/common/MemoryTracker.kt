package pellevan.saykit.common

interface MemoryTracker {
    interface Dependencies {
        val eventsTracker: EventsTracker
        val memoryInfo: MemoryInfo
    }

    fun track()
}

internal fun MemoryTracker(dependencies: MemoryTracker.Dependencies): MemoryTracker = object : MemoryTracker, MemoryTracker.Dependencies by dependencies {
    override fun track() {
        eventsTracker.track(eventName = "memory", value1 = memoryInfo.freeMegabytes, value2 = memoryInfo.totalMegabytes)
    }
}
