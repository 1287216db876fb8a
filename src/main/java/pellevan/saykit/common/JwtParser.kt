package pellevan.saykit.common

interface JwtParser {
    interface Dependencies
}

internal fun JwtParser(dependencies: JwtParser.Dependencies) = object : JwtParser {}
