package pellevan.saykit

sealed class SayKitLocalization {
    // The text in the current language.
    class Translated(val text: String) : SayKitLocalization()
    // The text in the config's default language, the current one has none.
    class Default(val text: String) : SayKitLocalization()
    class NotFound(val key: String) : SayKitLocalization()
}
