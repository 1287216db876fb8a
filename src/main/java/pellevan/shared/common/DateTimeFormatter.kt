package pellevan.shared.common

interface DateTimeFormatter

internal fun DateTimeFormatter() = object : DateTimeFormatter {}
