/*
 * Receives the nullable result string of a live server request; being a fun interface, a lambda
 * can implement it.
 */
package pellevan.bridge.unity

fun interface SayKitBridgeRequestLiveServerCallback {
    fun invoke(result: String?)
}
