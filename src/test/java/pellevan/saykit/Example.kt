package pellevan.saykit

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import pellevan.bridge.unity.SayKitBridge
import pellevan.bridge.unity.SayKitBridgeRequestLiveServerCallback

/**
 * Plays the game's part against stubs/server.py and prints what comes back; TestGame's bridge
 * callback prints the callbacks. Not a test: the normal run leaves it out, the README starts it.
 */
@RunWith(RobolectricTestRunner::class)
class Example {
    @Test
    fun play() {
        TestGame.start()
        TestGame.init()
        println("remote config ${SayKit.getRemoteConfigPath()}: ${java.io.File(SayKit.getRemoteConfigPath()).readText()}")

        SayKitBridge.setPlayerId("player-1")
        SayKitBridge.trackLevelStarted(3, 0, 1, "easy", "", "")
        SayKitBridge.trackSoftIncome(50, 150, "chest", "")
        SayKitBridge.trackItem("sword", 1, 2, "{}")
        SayKitBridge.trackLevelCompleted(3, 1200, 1, "easy", "", "")
        SayKitBridge.trackAvailableMemory()
        println("localized ${SayKitBridge.getLocalizedString("hello", "Ann", "", "", "", "")} ${SayKitBridge.getLocalizedTuple("missing", "", "", "", "", "")}")
        println("runtime info ${SayKitBridge.getRuntimeInfo()}")
        println("interstitial available ${SayKitBridge.isInterstitialAvailable("level_end", 40)}; shown ${SayKitBridge.showInterstitial("level_end", 40)}")
        TestGame.await { ShadowDialog.getLatestDialog()?.isShowing == true }
        ShadowDialog.getLatestDialog().dismiss()
        SayKitBridge.requestLiveServer("leaderboard", """{"score": 1200}""", object : SayKitBridgeRequestLiveServerCallback {
            override fun invoke(result: String?) = println("live answer $result")
        })
        SayKitBridge.showSayCatalogue("shop", "{}")
        SayKitBridge.trackSayCatalogueOffer("menu")
        SayKitBridge.requestNotificationToken()
        SayKitBridge.checkInAppProduct("""{"productId": "coins_100", "orderId": "GPA.1"}""")
        // Events go out every five seconds.
        val end = System.currentTimeMillis() + 6_000
        TestGame.await { System.currentTimeMillis() > end }
    }
}
