package pellevan.saykit.common

interface FirstLaunchTime

internal fun FirstLaunchTime() = object : FirstLaunchTime {}
