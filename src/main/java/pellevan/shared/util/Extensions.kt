/*
 * Trims a string and turns null, empty or all-whitespace input into null; "  a " gives "a".
 */
package pellevan.shared.util

val String?.trimOrNullIfBlank: String?
    get() = this?.trim()?.ifEmpty { null }
