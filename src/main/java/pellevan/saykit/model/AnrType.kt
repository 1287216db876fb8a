/*
 * Lists the ANR handling modes; the constant names must match the config strings exactly.
 */
package pellevan.saykit.model

// When an ANR also kills the game; read by name from the remote config.
enum class AnrType {
    All,
    AdsBackground,
    AdsAll,
    AdsAllOrGameBackground,
    GameBackground,
    AdsBackgroundAndGameBackground,
}
