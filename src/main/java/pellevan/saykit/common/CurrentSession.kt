package pellevan.saykit.common

import java.util.UUID

interface CurrentSession {
    val id: String
}

internal fun CurrentSession(dependencies: Any): CurrentSession = object : CurrentSession {
    override val id = UUID.randomUUID().toString()
}
