package pellevan.saykit

/**
 * Where an item came from or went to; Unity passes the int.
 */
enum class SayKitItemSourceType(val value: String) {
    Unknown("unknown"),
    Purchase("purchase"),
    Reward("reward"),
    Gameplay("gameplay");

    companion object {
        fun create(value: Int): SayKitItemSourceType = entries.getOrNull(value) ?: Unknown
    }
}
