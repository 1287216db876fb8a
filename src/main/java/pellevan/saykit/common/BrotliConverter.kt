package pellevan.saykit.common

interface BrotliConverter

internal fun BrotliConverter() = object : BrotliConverter {}
