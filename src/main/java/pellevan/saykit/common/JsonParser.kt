package pellevan.saykit.common

interface JsonParser {
    interface Dependencies
}

internal fun JsonParser(dependencies: JsonParser.Dependencies) = object : JsonParser {}
