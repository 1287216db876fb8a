package pellevan.saykit

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSystemClock
import pellevan.bridge.unity.SayKitBridge
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AdsTest {
    private fun closeAd() {
        TestGame.await { ShadowDialog.getLatestDialog()?.isShowing == true }
        ShadowDialog.getLatestDialog().dismiss()
    }

    @Test
    fun adsShowAndCallBackUnlessPremium() {
        TestGame.start()
        TestGame.init()
        assertFalse(SayKitBridge.isInterstitialAvailable("level_end", 10))
        assertFalse(SayKitBridge.showInterstitial("off", 40))
        assertTrue(SayKitBridge.showInterstitial("level_end", 40))
        TestGame.awaitCallback("onAdDisplayed Interstitial stand-in")
        closeAd()
        TestGame.awaitCallback("onInterstitialClosed")

        assertTrue(SayKitBridge.showRewarded("double_coins"))
        TestGame.awaitCallback("onAdDisplayed Rewarded stand-in")
        ShadowSystemClock.advanceBy(Duration.ofSeconds(6))
        closeAd()
        TestGame.awaitCallback("onRewardedClosed true")

        SayKitBridge.showBanner()
        TestGame.await { SayKitBridge.getBackgroundBannerSize() > 0 }
        SayKitBridge.hideBanner()
        TestGame.await { SayKitBridge.getBackgroundBannerSize() == 0 }

        SayKitBridge.enablePremium()
        assertTrue(SayKitBridge.isPremium())
        assertFalse(SayKitBridge.isInterstitialAvailable("level_end", 40))
        assertFalse(SayKitBridge.showInterstitial("level_end", 40))
        assertTrue(SayKitBridge.isRewardedAvailable("double_coins"))
        assertEquals(1, TestGame.callbacks.count { it == "onInterstitialClosed" })
    }
}
