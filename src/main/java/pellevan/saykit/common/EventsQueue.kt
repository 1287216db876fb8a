package pellevan.saykit.common

interface EventsQueue {
    interface Dependencies
}

internal fun EventsQueue(dependencies: EventsQueue.Dependencies) = object : EventsQueue {}
