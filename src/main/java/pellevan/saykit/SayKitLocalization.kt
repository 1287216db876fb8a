/*
 * Result of a localization lookup: text marked as translated or as default, or the key that had no
 * entry.
 */
package pellevan.saykit

sealed class SayKitLocalization {
    class Translated(val text: String) : SayKitLocalization()
    class Default(val text: String) : SayKitLocalization()
    class NotFound(val key: String) : SayKitLocalization()
}
