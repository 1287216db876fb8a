/*
 * Exercises SayKit's jobs through SayKitBridge: texts, ads and premium, purchases, rating, support
 * and consent, runtime info and playing time, tokens and crash logs, the ANR tracker, live
 * requests, catalogue back handling and callback removal. Most tests go through play, which starts
 * the activity, initializes with app key test, and runs the body with the bridge as receiver.
 * TestGame's mock backend and recorded callbacks supply what the assertions read.
 */
package pellevan.saykit

import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import java.time.Duration
import kotlin.time.Duration.Companion.seconds
import okhttp3.HttpUrl.Companion.toHttpUrl
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.util.ReflectionHelpers
import pellevan.bridge.unity.SayKitBridge
import pellevan.bridge.unity.manager.JsonManager
import pellevan.saykit.common.AnrTracker
import pellevan.saykit.model.AnrType
import pellevan.saykit.model.CurrentView
import pellevan.saykit.platform.AnrHandler
import pellevan.saykit.platform.ApplicationStatus
import pellevan.saykit.platform.GameKiller

// A test a job, through the bridge. Robolectric clears the events thread after the first test,
// so the events have a class of their own.
@RunWith(RobolectricTestRunner::class)
class JobsTest {
    // The game has started SayKit before it calls the bridge.
    private fun play(test: SayKitBridge.() -> Unit) {
        TestGame.start()
        TestGame.init()
        SayKitBridge.test()
    }

    @Test
    fun textsComeFromTheConfigInTheCurrentLanguage() = play {
        // text returns the resolved string. tuple returns JSON naming its source: translated,
        // default, or not_found with the key. Ann fills the first placeholder.
        fun text(key: String) = getLocalizedString(key, "Ann", "", "", "", "")
        fun tuple(key: String) = getLocalizedTuple(key, "Ann", "", "", "", "")
        assertEquals(SayKitLanguage.English.unityCode, getCurrentLanguage())
        assertEquals("""{"type":"translated","text":"Hello, Ann!"}""", tuple("hello"))
        // Takes a Unity language code, and getCurrentLanguage reports German from then on.
        overrideSystemLanguage(SayKitLanguage.German.unityCode)
        assertEquals(SayKitLanguage.German.unityCode, getCurrentLanguage())
        assertEquals("Hallo, Ann!", text("hello"))
        // For German, bye has type default rather than translated, so the default text is
        // returned.
        assertEquals("""{"type":"default","text":"Bye"}""", tuple("bye"))
        // An unknown key comes back as the key itself.
        assertEquals("nothing", text("nothing"))
        assertEquals("""{"type":"not_found","key":"nothing"}""", tuple("nothing"))
        assertFalse(hasLocalizedMessage("nothing"))
        // Sets English back because SayKit's state outlives this test within the process. With the
        // arguments {1} and X, the inserted {1} is not replaced again.
        changeLanguage(SayKitLanguage.English.unityCode)
        // Each placeholder is filled once.
        assertEquals("Hello, {1}!", getLocalizedString("hello", "{1}", "X", "", "", ""))
    }

    @Test
    fun adsShowAndCallBackUnlessPremium() = play {
        // Waits for the ad's dialog to show, then dismisses it, which ends the ad.
        fun closeAd() {
            TestGame.await { ShadowDialog.getLatestDialog()?.isShowing == true }
            ShadowDialog.getLatestDialog().dismiss()
        }
        // level_end is unavailable at 10 but shows at 40. The off placement is refused even at 40.
        assertFalse(isInterstitialAvailable("level_end", 10))
        assertFalse(showInterstitial("off", 40))
        assertTrue(showInterstitial("level_end", 40))
        TestGame.awaitCallback("onAdDisplayed Interstitial stand-in")
        closeAd()
        TestGame.awaitCallback("onInterstitialClosed")

        assertTrue(showRewarded("double_coins"))
        TestGame.awaitCallback("onAdDisplayed Rewarded stand-in")
        // A rewarded ad reports completion only after five seconds on screen, so advancing the
        // clock 6 seconds makes closing it report true.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(6))
        closeAd()
        TestGame.awaitCallback("onRewardedClosed true")

        showBanner()
        // The banner size follows the banner view's height and drops to 0 once hidden. Each change
        // needs looper rounds.
        TestGame.await { getBackgroundBannerSize() > 0 }
        hideBanner()
        TestGame.await { getBackgroundBannerSize() == 0 }

        // Premium blocks interstitials but leaves rewarded ads available.
        enablePremium()
        assertFalse(showInterstitial("level_end", 40))
        assertTrue(isRewardedAvailable("double_coins"))
    }

    @Test
    fun purchaseRateSupportAndConsent() = play {
        val game = shadowOf(ServiceLocator.gameActivity.value.activity)
        // The default purchase answer is a refusal. The check therefore reports null, and the
        // expiration stays 0 whatever the receipt's expiryTimeMillis says.
        checkInAppProduct("""{"productId": "coins", "expiryTimeMillis": 1893456000000}""")
        TestGame.awaitCallback("onInAppProductChecked null")
        assertEquals(0, getSubscriptionExpirationTimestamp())
        // A valid answer's expiration is returned unchanged by getSubscriptionExpirationTimestamp.
        TestGame.purchase = """{"valid": true, "expiration": 1893456000}"""
        checkInAppProduct("""{"productId": "vip"}""")
        TestGame.awaitCallback("onInAppProductChecked vip")
        assertEquals(1893456000, getSubscriptionExpirationTimestamp())

        // A rating of 1 opens nothing and returns false. A rating of 5 opens the market page for
        // this package and sets the rate status.
        assertFalse(showCustomRateAppPopup(1))
        assertNull(game.nextStartedActivity)
        assertTrue(showCustomRateAppPopup(5))
        assertEquals("market://details?id=${RuntimeEnvironment.getApplication().packageName}", game.nextStartedActivity.dataString)
        assertTrue(getRateAppStatus())

        // Returns the URL it opened. Its data parameter is JSON whose extra field holds the given
        // text.
        val url = openSupportPage("order 42")
        assertEquals(url, game.nextStartedActivity.dataString)
        assertEquals("order 42", JSONObject(url.toHttpUrl().queryParameter("data")!!).getString("extra"))

        // GDPR does not apply here, and consent starts granted until it is revoked.
        assertFalse(isGdprApplicable())
        assertTrue(getGdprStatus())
        revokeGdprConsent()
        assertFalse(getGdprStatus())
        // From this point, starting an intent that no activity resolves throws, and the popup
        // returns false.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
        assertFalse(showCustomRateAppPopup(5))
    }

    @Test
    fun runtimeFactsAndPlayingTime() {
        val game = TestGame.start()
        val info = JSONObject(SayKitBridge.getRuntimeInfo())
        with(SayKitBridge) {
            // Each field of getRuntimeInfo must match its own getter. advertisingId is JSON null
            // because this device has no advertising_id setting.
            assertEquals(
                listOf(null, getRuntimeInfoAppVersion(), getRuntimeInfoDeviceId(), getRuntimeInfoDeviceModel(), getRuntimeInfoDeviceOs(), getRuntimeInfoLanguage()),
                listOf("advertisingId", "appVersion", "deviceId", "deviceModel", "deviceOs", "language").map { info.opt(it).takeIf { it != JSONObject.NULL } },
            )

            // Playing time is counted in seconds and only while the game is resumed. The 10 s
            // before pausing count, the 100 s while paused add nothing, and 5 s after resuming
            // make 15.
            val resumed = getPlayingTime()
            ShadowSystemClock.advanceBy(Duration.ofSeconds(10))
            game.pause()
            assertEquals(resumed + 10, getPlayingTime())
            ShadowSystemClock.advanceBy(Duration.ofSeconds(100))
            assertEquals(resumed + 10, getPlayingTime())
            game.resume()
            ShadowSystemClock.advanceBy(Duration.ofSeconds(5))
            assertEquals(resumed + 15, getPlayingTime())
        }
    }

    @Test
    fun tokenStackTraceAndParams() = play {
        requestNotificationToken()
        TestGame.awaitCallback("onNotificationTokenReceived ${getNotificationToken()}")

        // Each JSON frame becomes one StackTraceElement of the exception logged under the
        // FirebaseCrashlytics tag.
        logCrashlyticsException("boom", """[{"className": "Game", "methodName": "Update", "fileName": "Game.cs", "lineNumber": 12}]""")
        val recorded = ShadowLog.getLogsForTag("FirebaseCrashlytics").last().throwable
        assertEquals("boom", recorded.message)
        assertEquals(listOf(StackTraceElement("Game", "Update", "Game.cs", 12)), recorded.stackTrace.toList())

        // JSON types survive in the bundle: 3 stays an Int, 1.5 a Double, and null stays null.
        val bundle = JsonManager.deserializeBundle("""{"s": "x", "i": 3, "d": 1.5, "b": true, "n": null}""")
        assertEquals(listOf("x", 3, 1.5, true, null), listOf("s", "i", "d", "b", "n").map { bundle.get(it) })
    }

    @Test
    fun anrTrackerClampsTheTimeoutAndKillsByType() {
        TestGame.start()
        var started = kotlin.time.Duration.ZERO
        var onAnr: (Throwable) -> Unit = {}
        var kills = ""
        var paused = false
        // Overrides only the handler, status and killer; everything else comes from the locator.
        val tracker = AnrTracker(object : AnrTracker.Dependencies by ServiceLocator.dependencies {
            override val anrHandler = AnrHandler { timeout, callback -> started = timeout; onAnr = callback }
            override val applicationStatus = object : ApplicationStatus {
                override val isPaused get() = paused
                override fun init() {}
            }
            override val gameKiller = GameKiller { kills += "1" }
        })
        // Timeouts from 5 to 15 seconds are used as given. Both 2 s and 30 s become 10 s, not the
        // nearer bound.
        for ((requested, used) in listOf(2 to 10, 5 to 5, 15 to 15, 30 to 10)) {
            tracker.start(requested.seconds, null)
            assertEquals(used.seconds, started)
        }
        // Kills for: game running, game paused, ad running, ad paused.
        val expected = mapOf(
            null to "0000", AnrType.All to "1111", AnrType.AdsBackground to "0001", AnrType.AdsAll to "0011",
            AnrType.AdsAllOrGameBackground to "0111", AnrType.GameBackground to "0100", AnrType.AdsBackgroundAndGameBackground to "0101",
        )
        // For each type, fires an ANR in four states: game or interstitial current, each either
        // running or paused. It writes 1 when the killer ran and 0 otherwise. For example, AdsAll
        // gives 0011, killing only while the interstitial is current.
        for ((type, result) in expected) {
            // Restarting with the type gives onAnr a new callback.
            tracker.start(10.seconds, type)
            kills = ""
            for (view in listOf(CurrentView.Game, CurrentView.Interstitial("end"))) for (isPaused in listOf(false, true)) {
                ServiceLocator.currentViewManager.value.value = view
                paused = isPaused
                val before = kills.length
                onAnr(Throwable("anr"))
                if (kills.length == before) kills += "0"
            }
            assertEquals("$type", result, kills)
        }
    }

    /**
     * Sends a live request with a fixed body and pumps the looper until its answer arrives.
     */
    private fun live(name: String): String? {
        var answer: String? = null
        SayKitBridge.requestLiveServer(name, """{"score": 7}""") { answer = it }
        TestGame.await { answer != null }
        return answer
    }

    @Test
    fun liveRequestsCatalogueWithBackAndCallbacks() = play {
        // The mock echoes the body. The request is a POST to /live/top with app_key test in its
        // query.
        assertEquals("""answer to {"score": 7}""", live("top"))
        assertEquals("""POST /live/top?app_key=test {"score": 7}""", TestGame.requests.last())

        showSayCatalogue("shop", "{}")
        TestGame.awaitCallback("onSayCatalogueShown shop")
        val game = ServiceLocator.gameActivity.value.activity!!
        // Without the game's opt-in back reaches the page as a key (Robolectric's WebView drops keys).
        val page = game.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0)
        val onKey = ReflectionHelpers.getField<View.OnKeyListener>(ReflectionHelpers.getField(page, "mListenerInfo"), "mOnKeyListener")
        assertTrue(onKey.onKey(page, KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)))
        assertEquals(CurrentView.Game, ServiceLocator.currentViewManager.value.value)
        // With it, the dispatcher takes back.
        game.applicationInfo.setEnableOnBackInvokedCallback(true)
        showSayCatalogue("bag", "{}")
        TestGame.awaitCallback("onSayCatalogueShown bag")
        game.window.decorView.viewRootImpl.onBackInvokedDispatcher.topCallback.onBackInvoked()
        assertEquals(CurrentView.Game, ServiceLocator.currentViewManager.value.value)
        trackSayCatalogueOffer("menu")
        TestGame.await { TestGame.requests.any { it.startsWith("GET /catalogue/offer?") && "source=menu" in it } }

        val count = TestGame.callbacks.size
        // With no callback set, the first check's answer is dropped. Only the check made after the
        // callback is restored gets recorded.
        setCallback(null)
        checkInAppProduct("{}")
        // Runs after the check on the same thread, so the dropped callback has fired by its answer.
        live("sync")
        setCallback(TestGame.callback)
        checkInAppProduct("{}")
        TestGame.await { TestGame.callbacks.size > count }
        assertEquals(listOf("onInAppProductChecked null"), TestGame.callbacks.drop(count))
    }
}
