package pellevan.bridge.unity

interface SayKitBridgeRequestLiveServerCallback {
    fun invoke(result: String?)
}
