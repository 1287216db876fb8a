package pellevan.saykit.common

interface GzipConverter

internal fun GzipConverter() = object : GzipConverter {}
