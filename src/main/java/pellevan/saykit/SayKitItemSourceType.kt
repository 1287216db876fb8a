/*
 * Where an item came from, with the string that events carry; create(2) gives Reward and create(9)
 * gives Unknown.
 */
package pellevan.saykit

enum class SayKitItemSourceType(val value: String) {
    Unknown("unknown"),
    Purchase("purchase"),
    Reward("reward"),
    Gameplay("gameplay");

    companion object {
        fun create(value: Int): SayKitItemSourceType = entries.getOrNull(value) ?: Unknown
    }
}
