package pellevan.saykit.common

interface PriorityChecker

internal fun PriorityChecker() = object : PriorityChecker {}
