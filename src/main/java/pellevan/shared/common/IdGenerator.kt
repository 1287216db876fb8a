package pellevan.shared.common

import java.util.UUID

interface IdGenerator {
    fun generate(): String
}

internal fun IdGenerator(): IdGenerator = object : IdGenerator {
    override fun generate() = UUID.randomUUID().toString()
}
