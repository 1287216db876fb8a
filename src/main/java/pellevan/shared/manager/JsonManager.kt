/*
 * Declares a JsonManager type with no members and a factory that returns a new empty object of it.
 */
package pellevan.shared.manager

interface JsonManager

internal fun JsonManager(dependencies: Any) = object : JsonManager {}
