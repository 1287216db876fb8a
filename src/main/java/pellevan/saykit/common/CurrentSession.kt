package pellevan.saykit.common

import pellevan.shared.common.IdGenerator

interface CurrentSession {
    interface Dependencies {
        val idGenerator: IdGenerator
    }

    val id: String
}

internal fun CurrentSession(dependencies: CurrentSession.Dependencies): CurrentSession = object : CurrentSession, CurrentSession.Dependencies by dependencies {
    override val id: String = idGenerator.generate()
}
