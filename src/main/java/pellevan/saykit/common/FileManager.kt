package pellevan.saykit.common

interface FileManager

internal fun FileManager() = object : FileManager {}
