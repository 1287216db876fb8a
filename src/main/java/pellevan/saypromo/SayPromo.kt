/*
 * Declares a SayPromo type with no members and a factory that returns a new empty object of it.
 */
package pellevan.saypromo

interface SayPromo

internal fun SayPromo(dependencies: Any) = object : SayPromo {}
