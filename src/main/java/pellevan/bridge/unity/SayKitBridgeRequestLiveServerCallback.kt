package pellevan.bridge.unity

/**
 * Gets the live server's answer, or null when the request failed.
 */
interface SayKitBridgeRequestLiveServerCallback {
    fun invoke(result: String?)
}
