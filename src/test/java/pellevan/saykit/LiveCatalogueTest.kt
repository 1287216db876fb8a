package pellevan.saykit

import android.app.Activity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import pellevan.bridge.unity.SayKitBridge
import pellevan.bridge.unity.SayKitBridgeRequestLiveServerCallback
import pellevan.shared.util.BackPressedCallback

@RunWith(RobolectricTestRunner::class)
class LiveCatalogueTest {
    private fun live(name: String): String {
        var answer: String? = null
        SayKitBridge.requestLiveServer(name, """{"score": 7}""", object : SayKitBridgeRequestLiveServerCallback {
            override fun invoke(result: String?) {
                answer = result
            }
        })
        TestGame.await { answer != null }
        return answer!!
    }

    @Test
    fun liveRequestsCatalogueAndCallbacks() {
        TestGame.start()
        TestGame.init()
        assertEquals("""answer to {"score": 7}""", live("top"))
        assertEquals("""POST /live/top?app_key=test {"score": 7}""", TestGame.requests.last())

        SayKitBridge.showSayCatalogue("shop", "{}")
        TestGame.awaitCallback("onSayCatalogueShown shop")
        SayKitBridge.trackSayCatalogueOffer("menu")
        TestGame.await { TestGame.requests.any { it.startsWith("GET /catalogue/offer?") && "source=menu" in it } }

        SayKitBridge.setCallback(null)
        SayKitBridge.checkInAppProduct("""{"productId": "dropped"}""")
        // Runs after the check on the same thread, so the dropped callback has fired by its answer.
        live("sync")
        SayKitBridge.setCallback(TestGame.callback)
        SayKitBridge.checkInAppProduct("""{"productId": "kept"}""")
        TestGame.awaitCallback("onInAppProductChecked kept")
        assertFalse(TestGame.callbacks.any { "dropped" in it })
    }

    @Test
    fun backPressedCallbackRunsOncePerBackEvent() {
        // As a game that opts in to the back callbacks.
        RuntimeEnvironment.getApplication().applicationInfo.setEnableOnBackInvokedCallback(true)
        val game = Robolectric.buildActivity(Activity::class.java).setup().get()
        var backs = 0
        BackPressedCallback(game) { backs++ }.onBackPressed()
        val dispatcher = game.window.decorView.viewRootImpl.onBackInvokedDispatcher
        dispatcher.topCallback.onBackInvoked()
        dispatcher.topCallback.onBackInvoked()
        assertEquals(2, backs)
    }
}
