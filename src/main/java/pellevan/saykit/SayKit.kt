/*
 * Exposes the SDK as one object, with nested objects for hooks, debug switches, version and
 * runtime queries, and catalogue calls. Every collaborator is resolved through ServiceLocator
 * delegates. Initialization runs once: it is guarded by a lock, then walks its stages on the logic
 * scope and publishes each one through setInitState. Remote config refreshes share one update path
 * and one updated hook. Most other methods forward to a manager or send an event through
 * eventsTracker under a fixed name.
 */
package pellevan.saykit

import adnetwork.AdNetwork
import android.os.Bundle
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.launch
import kotlin.time.Duration

// The SDK's public face: work that blocks or waits runs on the logic scope, views on the UI scope.
object SayKit {
    /**
     * Each collaborator is a delegated property over a ServiceLocator value, so it is fetched
     * through the delegate on access rather than wired in here.
     */
    private val adBannerManager by ServiceLocator.adBannerManager
    private val adInterstitialLoader by ServiceLocator.adInterstitialLoader
    private val adRewardedLoader by ServiceLocator.adRewardedLoader
    private val anrTracker by ServiceLocator.anrTracker
    private val appEventsLoggerWrapper by ServiceLocator.appEventsLoggerWrapper
    private val consentManager by ServiceLocator.consentManager
    private val coroutineScopeLogic by ServiceLocator.coroutineScopeLogic
    private val coroutineScopeUi by ServiceLocator.coroutineScopeUi
    private val currentSession by ServiceLocator.currentSession
    private val eventsSender by ServiceLocator.eventsSender
    private val eventsTracker by ServiceLocator.eventsTracker
    private val experimentDeviceId by ServiceLocator.experimentDeviceId
    private val facebookSdkWrapper by ServiceLocator.facebookSdkWrapper
    private val firebaseAnalyticsWrapper by ServiceLocator.firebaseAnalyticsWrapper
    private val firebaseCrashlyticsWrapper by ServiceLocator.firebaseCrashlyticsWrapper
    private val firebaseMessagingWrapper by ServiceLocator.firebaseMessagingWrapper
    private val gameActivity by ServiceLocator.gameActivity
    private val googlePlaySubscriptions by ServiceLocator.googlePlaySubscriptions
    private val languageManager by ServiceLocator.languageManager
    private val liveRequestsManager by ServiceLocator.liveRequestsManager
    private val localConfig by ServiceLocator.localConfig
    private val localizationManager by ServiceLocator.localizationManager
    private val logger by ServiceLocator.logger
    private val memoryInfo by ServiceLocator.memoryInfo
    private val migrationManager by ServiceLocator.migrationManager
    private val playerId by ServiceLocator.playerId
    private val playingTimeManager by ServiceLocator.playingTimeManager
    private val purchaseChecker by ServiceLocator.purchaseChecker
    private val rateAppManager by ServiceLocator.rateAppManager
    private val remoteConfigManager by ServiceLocator.remoteConfigManager
    private val sayCatalogueManager by ServiceLocator.sayCatalogueManager
    private val storage by ServiceLocator.storage
    private val supportPage by ServiceLocator.supportPage

    /**
     * getInitState reads this from any thread without the lock, hence the volatile. Only
     * setInitState writes it: first under the lock, then from the init coroutine.
     */
    @Volatile
    private var initState = SayKitInitState.None
    /**
     * Environment parameters fixed by the first initIfNeeded and passed to every remote config
     * update; empty before that.
     */
    private var environment = ""
    /**
     * Guards requestRemoteConfigUpdate so that at most one requested update runs at a time.
     */
    private val isRemoteConfigUpdating = AtomicBoolean(false)
    /**
     * Last token delivered by Firebase messaging, written in the loader's success callback and
     * read by getNotificationToken; null until the first success.
     */
    @Volatile
    private var notificationToken: String? = null

    /**
     * Hooks the host installs. Each setter replaces the previous hook, and an event raised before
     * its hook is set is not replayed, e.g. an init state hook set after Done never hears of Done.
     */
    object Callbacks {
        internal var adShownCallback: ((String, String, String, Double) -> Unit)? = null
        internal var initStateChangedCallback: ((SayKitInitState) -> Unit)? = null
        internal var notificationTokenReceivedCallback: ((String?) -> Unit)? = null
        internal var remoteConfigUpdatedCallback: (() -> Unit)? = null
        /**
         * Read once, when the init coroutine starts; changing it later has no effect on that run.
         */
        internal var callIfLoaded = false
        internal var bannerDisplayedCallback: ((String) -> Unit)? = null
        internal var bannerRevenuePaidCallback: ((String) -> Unit)? = null
        internal var interstitialDisplayedCallback: ((String) -> Unit)? = null
        internal var interstitialRevenuePaidCallback: ((String) -> Unit)? = null
        internal var rewardedDisplayedCallback: ((String) -> Unit)? = null
        internal var rewardedRevenuePaidCallback: ((String) -> Unit)? = null

        // The ad's format, placement, network and revenue; the other ad callbacks get the network.
        fun setAdShownCallback(callback: (String, String, String, Double) -> Unit) { adShownCallback = callback }
        fun setInitStateChangedCallback(callback: (SayKitInitState) -> Unit) { initStateChangedCallback = callback }
        fun setNotificationTokenReceivedCallback(callback: (String?) -> Unit) { notificationTokenReceivedCallback = callback }
        // With callIfLoaded, a config kept from an earlier start is reported when init starts.
        fun setRemoteConfigUpdatedCallback(callIfLoaded: Boolean, callback: () -> Unit) {
            remoteConfigUpdatedCallback = callback
            this.callIfLoaded = callIfLoaded
        }

        fun setBannerDisplayedCallback(callback: (String) -> Unit) { bannerDisplayedCallback = callback }
        fun setBannerRevenuePaidCallback(callback: (String) -> Unit) { bannerRevenuePaidCallback = callback }
        fun setInterstitialDisplayedCallback(callback: (String) -> Unit) { interstitialDisplayedCallback = callback }
        fun setInterstitialRevenuePaidCallback(callback: (String) -> Unit) { interstitialRevenuePaidCallback = callback }
        fun setRewardedDisplayedCallback(callback: (String) -> Unit) { rewardedDisplayedCallback = callback }
        fun setRewardedRevenuePaidCallback(callback: (String) -> Unit) { rewardedRevenuePaidCallback = callback }
    }

    /**
     * Test switches that write straight into shared managers, so they affect every later call in
     * the process.
     */
    object Debug {
        private val powerTracker by ServiceLocator.powerTracker

        fun changeLanguage(language: SayKitLanguage) {
            languageManager.debugLanguage = language
        }

        fun getThermalState(): String = powerTracker.thermalState

        fun overrideTrackLevel(level: Int) {
            // Every event then carries this level instead of the one set by level calls. Because
            // the parameter is an Int, this switch cannot clear the override.
            eventsTracker.overriddenLevel = level
        }

        fun setLogsEnabled(isEnabled: Boolean) {
            logger.isEnabled = isEnabled
        }

        fun showMediationDebugger() {
            // Without a current activity the call does nothing. Otherwise the debugger opens on
            // the UI scope, since it shows views.
            val activity = gameActivity.activity ?: return
            coroutineScopeUi.launch { AdNetwork.showMediationDebugger(activity) }
        }
    }

    object Version {
        private val appInfo by ServiceLocator.appInfo

        object App {
            val code: Int
                get() = appInfo.versionCode

            object Name {
                private val appVersionWithSegment by ServiceLocator.appVersionWithSegment

                /**
                 * The version name plus the remote config segment when one is set, e.g. "1.4" and
                 * "b" give "1.4.b"; original never has the suffix.
                 */
                val full: String
                    get() = appVersionWithSegment.value
                val original: String
                    get() = appInfo.versionName
            }
        }

        object Sdk {
            private val sdkInfo by ServiceLocator.sdkInfo

            val code: Int
                get() = sdkInfo.versionCode
            val name: String
                get() = sdkInfo.versionName
        }
    }

    object RuntimeInfo {
        private val advertisingIdManager by ServiceLocator.advertisingIdManager
        private val appInfo by ServiceLocator.appInfo
        private val deviceIdManager by ServiceLocator.deviceIdManager
        private val systemInfo by ServiceLocator.systemInfo

        fun getAdvertisingId(): String? = advertisingIdManager.advertisingId
        fun getAppVersion(): String = appInfo.versionName
        fun getDeviceId(): String = deviceIdManager.deviceId
        fun getDeviceModel(): String = systemInfo.deviceModel
        fun getDeviceOs(): String = systemInfo.deviceOs
        /**
         * The code string of the current language, which is empty for Unknown.
         */
        fun getLanguage(): String = languageManager.currentLanguage.code
    }

    /**
     * Catalogue calls are queued on the logic scope and return at once; any result arrives later
     * through the callback.
     */
    object NonPublic {
        object SayCatalogue {
            fun show(placement: String, params: String, callback: SayKitSayCatalogShownCallback?) {
                coroutineScopeLogic.launch { sayCatalogueManager.show(placement, params, callback) }
            }

            fun trackOffer(source: String) {
                coroutineScopeLogic.launch { sayCatalogueManager.trackOffer(source) }
            }
        }
    }

    fun getInitState(): SayKitInitState = initState

    /**
     * Stores the state, logs it, then calls the hook on whichever thread is running. For Started
     * that is the caller's thread, still holding the lock; later stages run on a logic-scope
     * thread.
     */
    private fun setInitState(state: SayKitInitState) {
        initState = state
        logger.logDebug("[SayKit][initState] $state")
        Callbacks.initStateChangedCallback?.invoke(state)
    }

    /**
     * Only the first call does anything. Later calls, even with another config, return at once
     * because the state has left None.
     */
    fun initIfNeeded(config: SayKitConfig, environmentParams: String) {
        // The None check and the move to Started happen under one lock, so two concurrent first
        // calls cannot both start. The slow stages are launched only after the lock is released.
        synchronized(this) {
            if (initState != SayKitInitState.None) return
            localConfig.config = config
            environment = environmentParams
            setInitState(SayKitInitState.Started)
        }
        coroutineScopeLogic.launch {
            // Before any network update, a config file already on disk from an earlier start is
            // announced, so the host can read it at once. This needs
            // setRemoteConfigUpdatedCallback(true, ...) to have been called before initIfNeeded.
            if (Callbacks.callIfLoaded && java.io.File(remoteConfigManager.path).exists()) Callbacks.remoteConfigUpdatedCallback?.invoke()
            updateRemoteConfig(config.appKey)
            // RemoteConfigLoaded is reported whether or not the update returned true; only the
            // updated hook depends on that result.
            setInitState(SayKitInitState.RemoteConfigLoaded)
            eventsSender.startSending(config.appKey)
            setInitState(SayKitInitState.EventsSending)
            // Read after the update, so the ANR settings come from the freshest config available.
            val runtime = remoteConfigManager.remoteConfig.runtime
            // A config without a timeout gets the tracker's default, which it warns of.
            anrTracker.start(runtime.anr_timeout?.value ?: Duration.ZERO, runtime.anr_type)
            setInitState(SayKitInitState.AnrTracking)
            // Catalogue setup is last, so Done means every earlier stage has run. An exception in
            // a stage ends the coroutine and leaves the state at the last stage reached.
            sayCatalogueManager.init()
            setInitState(SayKitInitState.Done)
        }
    }

    private fun updateRemoteConfig(appKey: String) {
        // Shared by init and explicit requests; the updated hook fires only when update returns
        // true.
        if (remoteConfigManager.update(appKey, environment)) Callbacks.remoteConfigUpdatedCallback?.invoke()
    }

    // True when a request starts: not before init, nor while one runs.
    fun requestRemoteConfigUpdate(): Boolean {
        // localConfig.config is set only by initIfNeeded, so before init this returns false.
        val appKey = localConfig.config?.appKey ?: return false
        // A second call while an update runs returns false, e.g. two quick calls start one update.
        // The update inside initIfNeeded does not take this flag.
        if (!isRemoteConfigUpdating.compareAndSet(false, true)) return false
        coroutineScopeLogic.launch {
            try {
                updateRemoteConfig(appKey)
            } finally {
                isRemoteConfigUpdating.set(false)
            }
        }
        return true
    }

    fun getRemoteConfigPath(): String = remoteConfigManager.path

    fun getRequestConfigTimestamp(): Int = remoteConfigManager.requestTimestamp

    /**
     * Only records the source version on the migration manager; nothing runs here.
     */
    fun requestConfigMigration(sourceVersion: String?) {
        migrationManager.sourceVersion = sourceVersion
    }

    fun getCurrentLanguage(): SayKitLanguage = languageManager.currentLanguage

    fun overrideLanguage(language: SayKitLanguage) {
        languageManager.overriddenLanguage = language
    }

    /**
     * Passes the key and val1 to val5 straight through. The result says whether a translated text,
     * a default text or nothing was found.
     */
    fun getLocalization(key: String, val1: String, val2: String, val3: String, val4: String, val5: String): SayKitLocalization =
        localizationManager.get(key, val1, val2, val3, val4, val5)

    fun hasLocalization(key: String): Boolean = localizationManager.has(key)

    /**
     * Hides the banner at once. disablePremium does not show it again, so the host must call
     * showBanner itself.
     */
    fun enablePremium() {
        storage.isPremium = true
        adBannerManager.hide()
    }

    fun disablePremium() {
        storage.isPremium = false
    }

    fun isPremium(): Boolean = storage.isPremium

    fun showBanner() = adBannerManager.show()

    fun hideBanner() = adBannerManager.hide()

    fun getBackgroundBannerSize(): Int = adBannerManager.backgroundBannerSize

    fun isInterstitialAvailable(place: String, countdown: Int): Boolean = adInterstitialLoader.isAvailable(place, countdown)

    fun isInterstitialWithCustomPopup(place: String): Boolean = adInterstitialLoader.isWithCustomPopup(place)

    /**
     * The two show calls differ only in the popup flag passed to the loader: false here and true
     * below.
     */
    fun showInterstitial(place: String, countdown: Int, callback: SayKitInterstitialClosedCallback?): Boolean =
        adInterstitialLoader.show(place, countdown, false, callback)

    fun showInterstitialWithPopup(place: String, countdown: Int, callback: SayKitInterstitialClosedCallback?): Boolean =
        adInterstitialLoader.show(place, countdown, true, callback)

    fun isRewardedAvailable(place: String): Boolean = adRewardedLoader.isAvailable(place)

    fun isRewardedPlacementAvailable(place: String): Boolean = adRewardedLoader.isPlacementAvailable(place)

    fun showRewarded(place: String, callback: SayKitRewardedClosedCallback?): Boolean = adRewardedLoader.show(place, callback)

    fun checkInAppProduct(json: String, callback: SayKitInAppProductCallback?) {
        // The check runs on the logic scope, and the callback is called from there with its
        // result. With a null callback the check still runs.
        coroutineScopeLogic.launch { callback?.onInAppProductChecked(purchaseChecker.check(json)) }
    }

    fun getSubscriptionExpirationTimestamp(): Int = googlePlaySubscriptions.expirationTimestamp

    fun openGooglePlaySubscriptionCenter(productId: String?) = googlePlaySubscriptions.open(productId)

    fun getGdprStatus(): Boolean = consentManager.status

    fun isGdprApplicable(): Boolean = consentManager.isApplicable

    fun revokeGdprConsent() = consentManager.revoke()

    fun getRateAppStatus(): Boolean = rateAppManager.status

    fun showRateAppPopup(): Boolean = rateAppManager.showPopup()

    fun showCustomRateAppPopup(rate: Int): Boolean = rateAppManager.rate(rate)

    fun openSupportPage(extra: String): String = supportPage.open(extra)

    /**
     * Empty when the config has no policy URL.
     */
    fun getPrivacyPolicyLink(): String = remoteConfigManager.remoteConfig.runtime.privacy_policy_url.orEmpty()

    fun getSessionId(): String = currentSession.id

    /**
     * Truncated to whole seconds, e.g. 90.9 seconds gives 90.
     */
    fun getPlayingTime(): Int = playingTimeManager.playingTime.inWholeSeconds.toInt()

    fun getFreeMemory(): Int = memoryInfo.freeMegabytes

    fun getTotalMemory(): Int = memoryInfo.totalMegabytes

    fun getNotificationToken(): String? = notificationToken

    /**
     * On success the token is stored before the hook runs, so getNotificationToken inside the hook
     * already returns it. A failure is only logged and keeps the earlier token.
     */
    fun requestNotificationToken() {
        firebaseMessagingWrapper.loadToken({ token ->
            notificationToken = token
            Callbacks.notificationTokenReceivedCallback?.invoke(token)
        }) { throwable -> logger.logError("[SayKit][requestNotificationToken]", throwable) }
    }

    fun logCrashlytics(message: String) = firebaseCrashlyticsWrapper.log(message)

    fun logCrashlyticsException(throwable: Throwable) = firebaseCrashlyticsWrapper.recordException(throwable)

    fun setCrashlyticsParam(key: String, value: String) = firebaseCrashlyticsWrapper.setCustomKey(key, value)

    // Firebase takes the value to sum as the "value" parameter.
    fun logFirebaseEvent(name: String, valueToSum: Float, params: Bundle?) {
        // A bundle passed in is changed in place, and any "value" key in it is overwritten. The
        // Float widens to Double, so 0.1f is sent as about 0.10000000149.
        firebaseAnalyticsWrapper.logEvent(name, (params ?: Bundle()).apply { putDouble("value", valueToSum.toDouble()) })
    }

    // A null value is not sent: the wrapper takes set values only.
    fun setFirebaseUserProperty(key: String, value: String?) {
        if (value != null) firebaseAnalyticsWrapper.setUserProperty(key, value)
    }

    fun logFacebookEvent(name: String, valueToSum: Float, params: Bundle?) {
        // Unlike Firebase, the value to sum travels as its own argument and the bundle is left as
        // given.
        appEventsLoggerWrapper.logEvent(name, valueToSum.toDouble(), params)
    }

    fun isFacebookSdkInitialized(): Boolean = facebookSdkWrapper.isInitialized

    /**
     * The id goes to the player id holder, which every tracked event reads, and to Firebase as the
     * user id.
     */
    fun setPlayerId(value: String) {
        playerId.value = value
        firebaseAnalyticsWrapper.setUserId(value)
    }

    fun setExperimentDeviceId(value: String) {
        experimentDeviceId.value = value
    }

    /**
     * Returns at once; the manager receives the callback, which may be null.
     */
    fun requestLiveServer(name: String, json: String, callback: ((String?) -> Unit)?) {
        coroutineScopeLogic.launch { liveRequestsManager.request(name, json, callback) }
    }

    /**
     * Free megabytes go in value1 and total megabytes in value2.
     */
    fun trackAvailableMemory() = eventsTracker.track(eventName = "memory", value1 = getFreeMemory(), value2 = getTotalMemory())

    fun trackApplicationLoaded() = track("app_loaded")

    /**
     * number goes in value1, name in extra and paramsJson in extra2.
     */
    fun trackChunkStarted(name: String, number: Int, paramsJson: String) =
        eventsTracker.track(eventName = "chunk_started", value1 = number, extra = name, extra2 = paramsJson)

    fun trackChunkCompleted(paramsJson: String) = track("chunk_completed", extra2 = paramsJson)

    fun trackChunkFailed(paramsJson: String) = track("chunk_failed", extra2 = paramsJson)

    fun trackClick(screen: String, element: String) = track("click", screen, element)

    fun trackScreen(screen: String) = track("screen", screen)

    /**
     * Maps one to one: param1 to param4 into value1 to value4, extra1 and extra2 into extra and
     * extra2, and tag into tag.
     */
    fun trackEvent(name: String, param1: Int, param2: Int, param3: Int, param4: Int, extra1: String, extra2: String, tag: String) =
        eventsTracker.track(eventName = name, value1 = param1, value2 = param2, value3 = param3, value4 = param4, extra = extra1, extra2 = extra2, tag = tag)

    fun trackSoftIncome(amount: Int, total: Int, place: String, extra: String) = trackCurrency("soft_income", amount, total, place, extra)

    fun trackSoftOutcome(amount: Int, total: Int, place: String, extra: String) = trackCurrency("soft_outcome", amount, total, place, extra)

    fun trackHardIncome(amount: Int, total: Int, place: String, extra: String) = trackCurrency("hard_income", amount, total, place, extra)

    fun trackHardOutcome(amount: Int, total: Int, place: String, extra: String) = trackCurrency("hard_outcome", amount, total, place, extra)

    /**
     * amount goes in value1, total in value2, place in extra and extra in extra2, e.g.
     * trackSoftIncome(50, 350, "shop", "") sends soft_income with 50 and 350.
     */
    private fun trackCurrency(eventName: String, amount: Int, total: Int, place: String, extra: String) =
        eventsTracker.track(eventName = eventName, value1 = amount, value2 = total, extra = place, extra2 = extra)

    fun trackInAppOffer(place: String, extra: String) = track("inapp_offer", place, extra)

    fun trackInterstitialOffer(place: String, extra: String) = track("interstitial_offer", place, extra)

    fun trackRewardedOffer(place: String, extra: String) = track("rewarded_offer", place, extra)

    /**
     * ownedItems goes in value1, name in extra, the source string in extra2 and paramsJson in tag,
     * e.g. Reward sends "reward".
     */
    fun trackItem(name: String, ownedItems: Int, sourceType: SayKitItemSourceType, paramsJson: String) =
        eventsTracker.track(eventName = "item", value1 = ownedItems, extra = name, extra2 = sourceType.value, tag = paramsJson)

    fun trackItemLoss(name: String, ownedItems: Int, sourceType: SayKitItemSourceType, paramsJson: String) =
        eventsTracker.track(eventName = "item_loss", value1 = ownedItems, extra = name, extra2 = sourceType.value, tag = paramsJson)

    fun trackLevelStarted(level: Int, score: Int, number: Int, extra1: String, extra2: String, tag: String) =
        trackLevel("level_started", level, score, number, extra1, extra2, tag)

    fun trackLevelCompleted(level: Int, score: Int, number: Int, extra1: String, extra2: String, tag: String) =
        trackLevel("level_completed", level, score, number, extra1, extra2, tag)

    fun trackLevelFailed(level: Int, score: Int, number: Int, extra1: String, extra2: String, tag: String) =
        trackLevel("level_failed", level, score, number, extra1, extra2, tag)

    /**
     * The level is stored before the event is built, so this event and every later one carry it
     * unless Debug overrides it. For example, trackLevelStarted(3, 0, 1, ...) sets level 3 and
     * sends value1 = 3.
     */
    private fun trackLevel(eventName: String, level: Int, score: Int, number: Int, extra1: String, extra2: String, tag: String) {
        eventsTracker.level = level
        eventsTracker.track(eventName = eventName, value1 = level, value2 = score, value3 = number, extra = extra1, extra2 = extra2, tag = tag)
    }

    /**
     * Started steps have no score, so value2 is null and left out of the event, while number goes
     * in value3.
     */
    fun trackLevelExtraStarted(number: Int, extra1: String, extra2: String, tag: String) = trackStep("level_extra_started", null, number, extra1, extra2, tag)

    fun trackLevelExtraCompleted(score: Int, number: Int, extra1: String, extra2: String, tag: String) = trackStep("level_extra_completed", score, number, extra1, extra2, tag)

    fun trackLevelExtraFailed(score: Int, number: Int, extra1: String, extra2: String, tag: String) = trackStep("level_extra_failed", score, number, extra1, extra2, tag)

    fun trackLevelStageStarted(number: Int, extra1: String, extra2: String, tag: String) = trackStep("level_stage_started", null, number, extra1, extra2, tag)

    fun trackLevelStageCompleted(score: Int, number: Int, extra1: String, extra2: String, tag: String) = trackStep("level_stage_completed", score, number, extra1, extra2, tag)

    fun trackLevelStageFailed(score: Int, number: Int, extra1: String, extra2: String, tag: String) = trackStep("level_stage_failed", score, number, extra1, extra2, tag)

    // Steps within the current level: they carry it but do not change it.
    private fun trackStep(eventName: String, score: Int?, number: Int, extra1: String, extra2: String, tag: String) =
        eventsTracker.track(eventName = eventName, value2 = score, value3 = number, extra = extra1, extra2 = extra2, tag = tag)

    fun trackTutorialStep(name: String, step: String) = track("tutorial_step", name, step)

    fun trackTutorialCompleted() = track("tutorial_completed")

    /**
     * For events with at most two strings and no numbers; every value field stays null.
     */
    private fun track(eventName: String, extra: String? = null, extra2: String? = null) = eventsTracker.track(eventName = eventName, extra = extra, extra2 = extra2)
}
