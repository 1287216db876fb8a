/*
 * Walks through one session via the bridge. It starts and initializes, prints the fetched remote
 * config, sets a player, starts a level, and shows and closes an interstitial. It then opens the
 * catalogue, tracks an offer and checks a purchase. Finally it keeps the looper running past one
 * event flush so the queued events are sent.
 */
package pellevan.saykit

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import pellevan.bridge.unity.SayKitBridge

/**
 * Plays the game against stubs/server.py; TestGame prints the callbacks. Not a test: the normal
 * run leaves it out, the README starts it.
 */
@RunWith(RobolectricTestRunner::class)
class Example {
    @Test
    fun play() {
        TestGame.start()
        TestGame.init()
        println("remote config: ${java.io.File(SayKit.getRemoteConfigPath()).readText()}")
        SayKitBridge.setPlayerId("player-1")
        SayKitBridge.trackLevelStarted(3, 0, 1, "easy", "", "")
        println("interstitial shown: ${SayKitBridge.showInterstitial("level_end", 40)}")
        // The ad appears as a dialog. The test waits for it and dismisses it so the ad closes.
        TestGame.await { ShadowDialog.getLatestDialog()?.isShowing == true }
        ShadowDialog.getLatestDialog().dismiss()
        SayKitBridge.showSayCatalogue("shop", "{}")
        SayKitBridge.trackSayCatalogueOffer("menu")
        SayKitBridge.checkInAppProduct("""{"productId": "coins_100", "orderId": "GPA.1"}""")
        // Events go out every five seconds.
        val end = System.currentTimeMillis() + 6_000
        TestGame.await { System.currentTimeMillis() > end }
    }
}
