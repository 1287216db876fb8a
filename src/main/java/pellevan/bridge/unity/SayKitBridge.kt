/*
 * Exposes the SayKit SDK to a host runtime as a flat set of static JVM methods, each forwarding to
 * one SayKit call and translating between plain ints, strings and JSON on the host side and SayKit
 * types on the SDK side. Events flow back the other way through the single mutable bridgeCallback
 * field: the init block and four callback fields each relay to it with a safe call, so anything
 * raised while no callback is set is not forwarded. JsonManager does every JSON step, decoding
 * config, stack traces and event params and encoding localization and runtime info. Because any
 * first call, including initIfNeeded, runs the init block before its body, SayKit listeners are
 * always registered before initialization is requested, but the host still needs setCallback first
 * to receive early init-state events.
 */
package pellevan.bridge.unity

import java.util.Locale

import pellevan.bridge.unity.manager.JsonManager
import pellevan.saykit.SayKit
import pellevan.saykit.SayKitInAppProductCallback
import pellevan.saykit.SayKitInitState
import pellevan.saykit.SayKitInterstitialClosedCallback
import pellevan.saykit.SayKitItemSourceType
import pellevan.saykit.SayKitLanguage
import pellevan.saykit.SayKitLocalization
import pellevan.saykit.SayKitRewardedClosedCallback
import pellevan.saykit.SayKitSayCatalogShownCallback

object SayKitBridge {
    /**
     * The only mutable state; every relay below reads it at delivery time, so events go to
     * whichever callback is current when they fire, and a null value silently drops them.
     */
    private var bridgeCallback: SayKitBridgeCallback? = null

    /**
     * One shared instance for all checkInAppProduct calls; since it reads bridgeCallback when
     * invoked, a result for an earlier request reaches the callback set at delivery, not the one
     * set when the request was made.
     */
    private val inAppProductCallback = SayKitInAppProductCallback { productId ->
        bridgeCallback?.onInAppProductChecked(productId)
    }

    /**
     * Shared by showInterstitial and showInterstitialWithPopup, so the host gets the same
     * onInterstitialClosed event from either path and cannot tell them apart from the event alone.
     */
    private val interstitialClosedCallback = SayKitInterstitialClosedCallback {
        bridgeCallback?.onInterstitialClosed()
    }

    /**
     * The rewarded flag is passed through unchanged; the host must use it to decide whether to
     * grant the reward, because closing alone does not imply one.
     */
    private val rewardedClosedCallback = SayKitRewardedClosedCallback { isRewarded ->
        bridgeCallback?.onRewardedClosed(isRewarded)
    }

    /**
     * Whatever result SayKit reports is handed to onSayCatalogueShown as-is, with no conversion.
     */
    private val sayCatalogShownCallback = SayKitSayCatalogShownCallback { result ->
        bridgeCallback?.onSayCatalogueShown(result)
    }

    /**
     * Runs once, on the first access to the object, and replaces any listeners previously set on
     * SayKit.Callbacks for these slots.
     */
    init {
        // Ad-shown details are forwarded field by field in the same order they arrive.
        SayKit.Callbacks.setAdShownCallback { format, placement, network, revenue -> bridgeCallback?.onAdShown(format, placement, network, revenue) }
        // The init state is flattened into its number and progress so the host never handles
        // SayKitInitState directly.
        SayKit.Callbacks.setInitStateChangedCallback { state -> bridgeCallback?.onInitStateChanged(state.number, state.progress) }
        SayKit.Callbacks.setNotificationTokenReceivedCallback { token -> bridgeCallback?.onNotificationTokenReceived(token) }
        // The config path is read via getRemoteConfigPath at the moment of each update rather than
        // captured earlier, so the host always receives the current path.
        SayKit.Callbacks.setRemoteConfigUpdatedCallback(true) { bridgeCallback?.onRemoteConfigUpdated(SayKit.getRemoteConfigPath()) }
        // The three ad formats share two host methods, onAdDisplayed and onAdRevenuePaid, and are
        // told apart only by these literal labels, so renaming a label changes what the host
        // receives.
        SayKit.Callbacks.setBannerDisplayedCallback { source -> bridgeCallback?.onAdDisplayed("Banner", source) }
        SayKit.Callbacks.setBannerRevenuePaidCallback { source -> bridgeCallback?.onAdRevenuePaid("Banner", source) }
        SayKit.Callbacks.setInterstitialDisplayedCallback { source -> bridgeCallback?.onAdDisplayed("Interstitial", source) }
        SayKit.Callbacks.setInterstitialRevenuePaidCallback { source -> bridgeCallback?.onAdRevenuePaid("Interstitial", source) }
        SayKit.Callbacks.setRewardedDisplayedCallback { source -> bridgeCallback?.onAdDisplayed("Rewarded", source) }
        SayKit.Callbacks.setRewardedRevenuePaidCallback { source -> bridgeCallback?.onAdRevenuePaid("Rewarded", source) }
    }

    @JvmStatic
    fun changeLanguage(language: Int) {
        // The host's integer is turned into a language through SayKitLanguage.create and applied
        // through the Debug API, unlike overrideSystemLanguage, which uses
        // SayKit.overrideLanguage.
        SayKit.Debug.changeLanguage(SayKitLanguage.create(language))
    }

    @JvmStatic
    fun checkInAppProduct(json: String) {
        // Returns nothing; the check's result reaches the host only through onInAppProductChecked
        // on the shared callback.
        SayKit.checkInAppProduct(json, inAppProductCallback)
    }

    @JvmStatic
    fun disableLogs() {
        SayKit.Debug.setLogsEnabled(false)
    }

    @JvmStatic
    fun disablePremium() {
        SayKit.disablePremium()
    }

    @JvmStatic
    fun enablePremium() {
        SayKit.enablePremium()
    }

    @JvmStatic
    fun getAppVersionCode(): Int {
        return SayKit.Version.App.code
    }

    @JvmStatic
    fun getAppVersionFullName(): String {
        return SayKit.Version.App.Name.full
    }

    @JvmStatic
    fun getAppVersionOriginalName(): String {
        return SayKit.Version.App.Name.original
    }

    @JvmStatic
    fun getBackgroundBannerSize(): Int {
        return SayKit.getBackgroundBannerSize()
    }

    @JvmStatic
    fun getCurrentLanguage(): Int {
        // Reports the current language as its unityCode integer rather than as a SayKitLanguage
        // object.
        return SayKit.getCurrentLanguage().unityCode
    }

    @JvmStatic
    fun getFreeMemory(): Int {
        return SayKit.getFreeMemory()
    }

    @JvmStatic
    fun getGdprStatus(): Boolean {
        return SayKit.getGdprStatus()
    }

    @JvmStatic
    fun getInitStateNumber(): Int {
        // getInitStateNumber and getInitStateProgress each fetch the state separately, so two
        // back-to-back calls can describe different states if initialization advances in between.
        return SayKit.getInitState().number
    }

    @JvmStatic
    fun getInitStateProgress(): Float {
        return SayKit.getInitState().progress
    }

    @JvmStatic
    fun getLocalizedString(key: String, val1: String, val2: String, val3: String, val4: String, val5: String): String {
        // The when covers all three result kinds and each yields a string, so the host always gets
        // text; a missing key falls back to the key itself, e.g. an unknown "menu.play" returns
        // "menu.play".
        return when (val result = SayKit.getLocalization(key, val1, val2, val3, val4, val5)) {
            is SayKitLocalization.Default -> result.text
            is SayKitLocalization.NotFound -> result.key
            is SayKitLocalization.Translated -> result.text
        }
    }

    @JvmStatic
    fun getLocalizedTuple(key: String, val1: String, val2: String, val3: String, val4: String, val5: String): String? {
        // Same lookup as getLocalizedString, but the whole result, including which kind it was, is
        // serialized, letting the host tell a translation from a fallback; the JSON may be null.
        return JsonManager.serializeLocalization(SayKit.getLocalization(key, val1, val2, val3, val4, val5))
    }

    @JvmStatic
    fun getNotificationToken(): String? {
        return SayKit.getNotificationToken()
    }

    @JvmStatic
    fun getPlayingTime(): Int {
        return SayKit.getPlayingTime()
    }

    @JvmStatic
    fun getPrivacyPolicyLink(): String {
        return SayKit.getPrivacyPolicyLink()
    }

    @JvmStatic
    fun getRateAppStatus(): Boolean {
        return SayKit.getRateAppStatus()
    }

    @JvmStatic
    fun getRequestConfigTimestamp(): Int {
        return SayKit.getRequestConfigTimestamp()
    }

    @JvmStatic
    fun getRuntimeInfo(): String {
        // Packs all six runtime values into one JSON string for a single crossing; the advertising
        // id may be null, as its own getter's nullable type shows.
        return JsonManager.serializeRuntimeInfo(
            advertisingId = SayKit.RuntimeInfo.getAdvertisingId(),
            appVersion = SayKit.RuntimeInfo.getAppVersion(),
            deviceId = SayKit.RuntimeInfo.getDeviceId(),
            deviceModel = SayKit.RuntimeInfo.getDeviceModel(),
            deviceOs = SayKit.RuntimeInfo.getDeviceOs(),
            language = SayKit.RuntimeInfo.getLanguage(),
        )
    }

    @JvmStatic
    fun getRuntimeInfoAdvertisingId(): String? {
        return SayKit.RuntimeInfo.getAdvertisingId()
    }

    @JvmStatic
    fun getRuntimeInfoAppVersion(): String {
        return SayKit.RuntimeInfo.getAppVersion()
    }

    @JvmStatic
    fun getRuntimeInfoDeviceId(): String {
        return SayKit.RuntimeInfo.getDeviceId()
    }

    @JvmStatic
    fun getRuntimeInfoDeviceModel(): String {
        return SayKit.RuntimeInfo.getDeviceModel()
    }

    @JvmStatic
    fun getRuntimeInfoDeviceOs(): String {
        return SayKit.RuntimeInfo.getDeviceOs()
    }

    @JvmStatic
    fun getRuntimeInfoLanguage(): String {
        return SayKit.RuntimeInfo.getLanguage()
    }

    @JvmStatic
    fun getSdkVersionCode(): Int {
        return SayKit.Version.Sdk.code
    }

    @JvmStatic
    fun getSdkVersionName(): String {
        return SayKit.Version.Sdk.name
    }

    @JvmStatic
    fun getSessionId(): String {
        return SayKit.getSessionId()
    }

    @JvmStatic
    fun getSubscriptionExpirationTimestamp(): Int {
        return SayKit.getSubscriptionExpirationTimestamp()
    }

    @JvmStatic
    fun getSystemLanguage(): String {
        // Reads the JVM default locale directly instead of asking SayKit, and returns only its
        // language code, such as "en".
        return Locale.getDefault().language
    }

    @JvmStatic
    fun getThermalState(): String {
        return SayKit.Debug.getThermalState()
    }

    @JvmStatic
    fun getTotalMemory(): Int {
        return SayKit.getTotalMemory()
    }

    @JvmStatic
    fun hasLocalizedMessage(key: String): Boolean {
        return SayKit.hasLocalization(key)
    }

    @JvmStatic
    fun hideBanner() {
        SayKit.hideBanner()
    }

    @JvmStatic
    fun initIfNeeded(configJson: String, environmentParams: String) {
        // Skips the call whenever the state is anything but None, so a repeat call during or after
        // initialization does not even deserialize configJson.
        if (SayKit.getInitState() == SayKitInitState.None) {
            SayKit.initIfNeeded(JsonManager.deserializeSayKitConfig(configJson), environmentParams)
        }
    }

    @JvmStatic
    fun isFacebookSdkInitialized(): Boolean {
        return SayKit.isFacebookSdkInitialized()
    }

    @JvmStatic
    fun isGdprApplicable(): Boolean {
        return SayKit.isGdprApplicable()
    }

    @JvmStatic
    fun isInitialized(): Boolean {
        // True only for Done; every in-progress or other state reports false.
        return SayKit.getInitState() == SayKitInitState.Done
    }

    @JvmStatic
    fun isInterstitialAvailable(place: String, countdown: Int): Boolean {
        return SayKit.isInterstitialAvailable(place, countdown)
    }

    @JvmStatic
    fun isInterstitialWithCustomPopup(place: String): Boolean {
        return SayKit.isInterstitialWithCustomPopup(place)
    }

    @JvmStatic
    fun isPremium(): Boolean {
        return SayKit.isPremium()
    }

    @JvmStatic
    fun isRewardedAvailable(place: String): Boolean {
        return SayKit.isRewardedAvailable(place)
    }

    @JvmStatic
    fun isRewardedPlacementAvailable(place: String): Boolean {
        return SayKit.isRewardedPlacementAvailable(place)
    }

    @JvmStatic
    fun logCrashlytics(message: String) {
        SayKit.logCrashlytics(message)
    }

    @JvmStatic
    fun logCrashlyticsException(message: String, stackTraceJson: String) {
        // The stack trace of this synthetic Throwable would point into the bridge, so it is
        // overwritten with frames decoded from the host's JSON before logging.
        SayKit.logCrashlyticsException(Throwable(message).also { throwable -> throwable.stackTrace = JsonManager.deserializeStackTrace(stackTraceJson) })
    }

    @JvmStatic
    fun logCrashlyticsException(message: String) {
        // Without a stack-trace JSON, the trace captured at construction is kept, and it lists
        // this bridge's frames.
        SayKit.logCrashlyticsException(Throwable(message))
    }

    @JvmStatic
    fun logFacebookEvent(name: String, valueToSum: Float, paramsJson: String?) {
        // A null params string stays null; only a non-null one is decoded into a bundle by
        // JsonManager.
        SayKit.logFacebookEvent(name, valueToSum, if (paramsJson != null) JsonManager.deserializeBundle(paramsJson) else null)
    }

    @JvmStatic
    fun logFirebaseEvent(name: String, valueToSum: Float, paramsJson: String?) {
        // Same null handling as logFacebookEvent, sent to Firebase instead.
        SayKit.logFirebaseEvent(name, valueToSum, if (paramsJson != null) JsonManager.deserializeBundle(paramsJson) else null)
    }

    @JvmStatic
    fun openGooglePlaySubscriptionCenter(productId: String?) {
        SayKit.openGooglePlaySubscriptionCenter(productId)
    }

    @JvmStatic
    fun openSupportPage(extra: String): String {
        return SayKit.openSupportPage(extra)
    }

    @JvmStatic
    fun overrideSystemLanguage(language: Int) {
        SayKit.overrideLanguage(SayKitLanguage.create(language))
    }

    @JvmStatic
    fun overrideTrackLevel(level: Int) {
        SayKit.Debug.overrideTrackLevel(level)
    }

    @JvmStatic
    fun requestConfigMigration(sourceVersion: String?) {
        SayKit.requestConfigMigration(sourceVersion)
    }

    @JvmStatic
    fun requestLiveServer(name: String, json: String, callback: SayKitBridgeRequestLiveServerCallback?) {
        // Unlike other events, the response goes to the per-request callback, not bridgeCallback;
        // a null callback passes null so no response handler is registered at all.
        if (callback == null) SayKit.requestLiveServer(name, json, null) else SayKit.requestLiveServer(name, json) { callback.invoke(it) }
    }

    @JvmStatic
    fun requestNotificationToken() {
        SayKit.requestNotificationToken()
    }

    @JvmStatic
    fun requestRemoteConfigUpdate(): Boolean {
        return SayKit.requestRemoteConfigUpdate()
    }

    @JvmStatic
    fun revokeGdprConsent() {
        SayKit.revokeGdprConsent()
    }

    @JvmStatic
    fun setCallback(callback: SayKitBridgeCallback?) {
        // Only one host callback exists at a time; a new one replaces the old, and null detaches
        // the host so all relayed events are dropped.
        bridgeCallback = callback
    }

    @JvmStatic
    fun setCrashlyticsParam(key: String, value: String) {
        SayKit.setCrashlyticsParam(key, value)
    }

    @JvmStatic
    fun setExperimentDeviceId(value: String) {
        SayKit.setExperimentDeviceId(value)
    }

    @JvmStatic
    fun setFirebaseUserProperty(key: String, value: String?) {
        SayKit.setFirebaseUserProperty(key, value)
    }

    @JvmStatic
    fun setPlayerId(value: String) {
        SayKit.setPlayerId(value)
    }

    @JvmStatic
    fun showBanner() {
        SayKit.showBanner()
    }

    @JvmStatic
    fun showCustomRateAppPopup(rate: Int): Boolean {
        return SayKit.showCustomRateAppPopup(rate)
    }

    @JvmStatic
    fun showInterstitial(place: String, countdown: Int): Boolean {
        // The Boolean is SayKit's return value; the close itself is reported later through
        // onInterstitialClosed.
        return SayKit.showInterstitial(place, countdown, interstitialClosedCallback)
    }

    @JvmStatic
    fun showInterstitialWithPopup(place: String, countdown: Int): Boolean {
        // Uses the same closed callback as showInterstitial, so both variants produce identical
        // close events.
        return SayKit.showInterstitialWithPopup(place, countdown, interstitialClosedCallback)
    }

    @JvmStatic
    fun showMediationDebugger() {
        SayKit.Debug.showMediationDebugger()
    }

    @JvmStatic
    fun showRateAppPopup(): Boolean {
        return SayKit.showRateAppPopup()
    }

    @JvmStatic
    fun showRewarded(place: String): Boolean {
        // The returned flag comes straight from SayKit; whether the user earned the reward arrives
        // separately via onRewardedClosed.
        return SayKit.showRewarded(place, rewardedClosedCallback)
    }

    @JvmStatic
    fun showSayCatalogue(placement: String, params: String) {
        // The params string is passed through unparsed; the outcome arrives via
        // onSayCatalogueShown.
        SayKit.NonPublic.SayCatalogue.show(placement, params, sayCatalogShownCallback)
    }

    @JvmStatic
    fun trackApplicationLoaded() {
        SayKit.trackApplicationLoaded()
    }

    @JvmStatic
    fun trackAvailableMemory() {
        SayKit.trackAvailableMemory()
    }

    @JvmStatic
    fun trackChunkCompleted(paramsJson: String) {
        SayKit.trackChunkCompleted(paramsJson)
    }

    @JvmStatic
    fun trackChunkFailed(paramsJson: String) {
        SayKit.trackChunkFailed(paramsJson)
    }

    @JvmStatic
    fun trackChunkStarted(name: String, number: Int, paramsJson: String) {
        SayKit.trackChunkStarted(name, number, paramsJson)
    }

    @JvmStatic
    fun trackClick(screen: String, element: String) {
        SayKit.trackClick(screen, element)
    }

    @JvmStatic
    fun trackEvent(name: String, param1: Int, param2: Int, param3: Int, param4: Int, extra1: String, extra2: String, tag: String) {
        SayKit.trackEvent(name, param1, param2, param3, param4, extra1, extra2, tag)
    }

    @JvmStatic
    fun trackHardIncome(amount: Int, total: Int, place: String, extra: String) {
        SayKit.trackHardIncome(amount, total, place, extra)
    }

    @JvmStatic
    fun trackHardOutcome(amount: Int, total: Int, place: String, extra: String) {
        SayKit.trackHardOutcome(amount, total, place, extra)
    }

    @JvmStatic
    fun trackInAppOffer(place: String, extra: String) {
        SayKit.trackInAppOffer(place, extra)
    }

    @JvmStatic
    fun trackInterstitialOffer(place: String, extra: String) {
        SayKit.trackInterstitialOffer(place, extra)
    }

    @JvmStatic
    fun trackItem(name: String, ownedItems: Int, sourceType: Int, paramsJson: String) {
        // The host's integer source type is converted with SayKitItemSourceType.create before
        // forwarding; the other arguments pass unchanged.
        SayKit.trackItem(name, ownedItems, SayKitItemSourceType.create(sourceType), paramsJson)
    }

    @JvmStatic
    fun trackItemLoss(name: String, ownedItems: Int, sourceType: Int, paramsJson: String) {
        // Same conversion of sourceType as trackItem, sent to the loss variant.
        SayKit.trackItemLoss(name, ownedItems, SayKitItemSourceType.create(sourceType), paramsJson)
    }

    @JvmStatic
    fun trackLevelCompleted(level: Int, score: Int, number: Int, extra1: String, extra2: String, tag: String) {
        // Level number, score and attempt-style number pass through unchanged in this order; the
        // Started and Failed level methods share this shape.
        SayKit.trackLevelCompleted(level, score, number, extra1, extra2, tag)
    }

    @JvmStatic
    fun trackLevelExtraCompleted(score: Int, number: Int, extra1: String, extra2: String, tag: String) {
        // The Extra and Stage level methods drop the level argument and otherwise mirror
        // trackLevelCompleted.
        SayKit.trackLevelExtraCompleted(score, number, extra1, extra2, tag)
    }

    @JvmStatic
    fun trackLevelExtraFailed(score: Int, number: Int, extra1: String, extra2: String, tag: String) {
        SayKit.trackLevelExtraFailed(score, number, extra1, extra2, tag)
    }

    @JvmStatic
    fun trackLevelExtraStarted(number: Int, extra1: String, extra2: String, tag: String) {
        SayKit.trackLevelExtraStarted(number, extra1, extra2, tag)
    }

    @JvmStatic
    fun trackLevelFailed(level: Int, score: Int, number: Int, extra1: String, extra2: String, tag: String) {
        SayKit.trackLevelFailed(level, score, number, extra1, extra2, tag)
    }

    @JvmStatic
    fun trackLevelStageCompleted(score: Int, number: Int, extra1: String, extra2: String, tag: String) {
        SayKit.trackLevelStageCompleted(score, number, extra1, extra2, tag)
    }

    @JvmStatic
    fun trackLevelStageFailed(score: Int, number: Int, extra1: String, extra2: String, tag: String) {
        SayKit.trackLevelStageFailed(score, number, extra1, extra2, tag)
    }

    @JvmStatic
    fun trackLevelStageStarted(number: Int, extra1: String, extra2: String, tag: String) {
        SayKit.trackLevelStageStarted(number, extra1, extra2, tag)
    }

    @JvmStatic
    fun trackLevelStarted(level: Int, score: Int, number: Int, extra1: String, extra2: String, tag: String) {
        SayKit.trackLevelStarted(level, score, number, extra1, extra2, tag)
    }

    @JvmStatic
    fun trackRewardedOffer(place: String, extra: String) {
        SayKit.trackRewardedOffer(place, extra)
    }

    @JvmStatic
    fun trackSayCatalogueOffer(source: String) {
        SayKit.NonPublic.SayCatalogue.trackOffer(source)
    }

    @JvmStatic
    fun trackScreen(screen: String) {
        SayKit.trackScreen(screen)
    }

    @JvmStatic
    fun trackSoftIncome(amount: Int, total: Int, place: String, extra: String) {
        // Same four arguments as trackHardIncome, forwarded to SayKit's soft variant.
        SayKit.trackSoftIncome(amount, total, place, extra)
    }

    @JvmStatic
    fun trackSoftOutcome(amount: Int, total: Int, place: String, extra: String) {
        SayKit.trackSoftOutcome(amount, total, place, extra)
    }

    @JvmStatic
    fun trackTutorialCompleted() {
        SayKit.trackTutorialCompleted()
    }

    @JvmStatic
    fun trackTutorialStep(name: String, step: String) {
        // Both strings are forwarded as given; nothing here checks that steps arrive in order.
        SayKit.trackTutorialStep(name, step)
    }
}
