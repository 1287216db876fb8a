package pellevan.shared.common

interface Md5Generator

internal fun Md5Generator() = object : Md5Generator {}
