package pellevan.saykit

import android.app.Activity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import pellevan.bridge.unity.SayKitBridge
import pellevan.bridge.unity.SayKitBridgeCallback
import pellevan.bridge.unity.SayKitBridgeRequestLiveServerCallback

/**
 * Plays the game's part against stubs/server.py: not a test, so the normal run leaves it out.
 * Started by the README's command.
 */
@RunWith(RobolectricTestRunner::class)
class Example {
    private val callback = object : SayKitBridgeCallback {
        override fun onAdDisplayed(adType: String, source: String) = println("callback onAdDisplayed $adType $source")
        override fun onAdRevenuePaid(adType: String, source: String) = println("callback onAdRevenuePaid $adType $source")
        override fun onAdShown(format: String, placement: String, network: String, revenue: Double) = println("callback onAdShown $format $placement $network $revenue")
        override fun onInAppProductChecked(productId: String?) = println("callback onInAppProductChecked $productId")
        override fun onInitStateChanged(number: Int, progress: Float) = println("callback onInitStateChanged $number $progress")
        override fun onInterstitialClosed() = println("callback onInterstitialClosed")
        override fun onNotificationTokenReceived(token: String?) = println("callback onNotificationTokenReceived $token")
        override fun onRemoteConfigUpdated(path: String) = println("callback onRemoteConfigUpdated $path")
        override fun onRewardedClosed(isRewarded: Boolean) = println("callback onRewardedClosed $isRewarded")
        override fun onSayCatalogueShown(placement: String) = println("callback onSayCatalogueShown $placement")
    }

    @Test
    fun play() {
        val game: Activity = TestGame.start().get()
        SayKitBridge.setCallback(callback)
        SayKitBridge.initIfNeeded("""{"appKey": "demo"}""", "production")
        TestGame.await { SayKitBridge.isInitialized() }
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
        SayKitBridge.requestNotificationToken()
        SayKitBridge.checkInAppProduct("""{"productId": "coins_100", "orderId": "GPA.1"}""")
        // Events go out every five seconds.
        val end = System.currentTimeMillis() + 6_000
        TestGame.await { System.currentTimeMillis() > end }
    }
}
