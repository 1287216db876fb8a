/*
 * Languages the SDK can report or be told to use, each with a code. Conversion from Unity goes
 * through the ordinal, and conversion from Android through the code text; both fall back to
 * Unknown.
 */
package pellevan.saykit

// Unity's SystemLanguage values with their ISO 639-1 codes.
enum class SayKitLanguage(val code: String) {
    Afrikaans("af"), Arabic("ar"), Basque("eu"), Belarusian("be"), Bulgarian("bg"), Catalan("ca"),
    Chinese("zh"), Czech("cs"), Danish("da"), Dutch("nl"), English("en"), Estonian("et"),
    Faroese("fo"), Finnish("fi"), French("fr"), German("de"), Greek("el"), Hebrew("he"),
    Hungarian("hu"), Icelandic("is"), Indonesian("id"), Italian("it"), Japanese("ja"), Korean("ko"),
    Latvian("lv"), Lithuanian("lt"), Norwegian("no"), Polish("pl"), Portuguese("pt"),
    Romanian("ro"), Russian("ru"), SerboCroatian("sh"), Slovak("sk"), Slovenian("sl"),
    Spanish("es"), Swedish("sv"), Thai("th"), Turkish("tr"), Ukrainian("uk"), Vietnamese("vi"),
    /**
     * Entries must keep this order because unityCode is the ordinal, which is why Hindi sits after
     * Unknown. Unknown has an empty code.
     */
    ChineseSimplified("zh-Hans"), ChineseTraditional("zh-Hant"), Unknown(""), Hindi("hi");

    // Unity numbers its languages in this order.
    val unityCode: Int
        get() = ordinal

    /**
     * create(10) gives English, and an index past the end gives Unknown. fromCode matches exactly
     * and is case-sensitive, so "EN" gives Unknown.
     */
    companion object {
        fun create(unityCode: Int): SayKitLanguage = entries.getOrNull(unityCode) ?: Unknown

        // Android names Norwegian by its written form, Bokmål.
        fun fromCode(code: String): SayKitLanguage = entries.firstOrNull { it.code == code } ?: if (code == "nb") Norwegian else Unknown
    }
}
