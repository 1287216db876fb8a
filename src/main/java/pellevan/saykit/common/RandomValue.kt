package pellevan.saykit.common

interface RandomValue

internal fun RandomValue() = object : RandomValue {}
