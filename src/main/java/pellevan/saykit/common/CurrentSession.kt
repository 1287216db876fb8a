/*
 * A random UUID fixed when the object is made, so one instance gives one session id.
 */
package pellevan.saykit.common

import java.util.UUID

interface CurrentSession {
    val id: String
}

internal fun CurrentSession(dependencies: Any) = object : CurrentSession {
    override val id = UUID.randomUUID().toString()
}
