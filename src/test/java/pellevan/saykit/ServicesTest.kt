package pellevan.saykit

import okhttp3.HttpUrl.Companion.toHttpUrl
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pellevan.bridge.unity.SayKitBridge

@RunWith(RobolectricTestRunner::class)
class ServicesTest {
    @Test
    fun purchaseRateSupportAndConsent() {
        val activity = TestGame.start().get()
        val game = shadowOf(activity)
        SayKitBridge.checkInAppProduct("""{"productId": "coins", "orderId": "GPA.1"}""")
        TestGame.awaitCallback("onInAppProductChecked coins")
        assertEquals(0, SayKitBridge.getSubscriptionExpirationTimestamp())

        assertFalse(SayKitBridge.showCustomRateAppPopup(1))
        assertNull(game.nextStartedActivity)
        assertTrue(SayKitBridge.showCustomRateAppPopup(5))
        assertEquals("market://details?id=${activity.packageName}", game.nextStartedActivity.dataString)
        assertTrue(SayKitBridge.getRateAppStatus())

        val url = SayKitBridge.openSupportPage("order 42")
        assertEquals(url, game.nextStartedActivity.dataString)
        assertEquals("order 42", JSONObject(url.toHttpUrl().queryParameter("data")!!).getString("extra"))

        assertFalse(SayKitBridge.isGdprApplicable())
        assertTrue(SayKitBridge.getGdprStatus())
        SayKitBridge.revokeGdprConsent()
        assertFalse(SayKitBridge.getGdprStatus())
    }
}
