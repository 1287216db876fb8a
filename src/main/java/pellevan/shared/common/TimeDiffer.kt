package pellevan.shared.common

interface TimeDiffer {
    interface Dependencies
}

internal fun TimeDiffer(dependencies: TimeDiffer.Dependencies) = object : TimeDiffer {}
