package pellevan.saykit.di

import android.app.Application
import android.content.SharedPreferences
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import okhttp3.OkHttpClient
import pellevan.saykit.ServiceLocator
import pellevan.saykit.common.*
import pellevan.saykit.feature.ad.amazon.*
import pellevan.saykit.feature.ad.banner.*
import pellevan.saykit.feature.ad.banner.native_.*
import pellevan.saykit.feature.ad.banner.web.*
import pellevan.saykit.feature.ad.intersitial.*
import pellevan.saykit.feature.ad.rewarded.*
import pellevan.saykit.feature.app_update.*
import pellevan.saykit.feature.attribution.*
import pellevan.saykit.feature.chrome_tabs.*
import pellevan.saykit.feature.consent.*
import pellevan.saykit.feature.consent.google.*
import pellevan.saykit.feature.consent.unity.*
import pellevan.saykit.feature.google_play_subscriptions.*
import pellevan.saykit.feature.install_referrer.*
import pellevan.saykit.feature.language.*
import pellevan.saykit.feature.live_requests.*
import pellevan.saykit.feature.live_updates.*
import pellevan.saykit.feature.loader.*
import pellevan.saykit.feature.localization.*
import pellevan.saykit.feature.player_prefs.*
import pellevan.saykit.feature.playing_time.*
import pellevan.saykit.feature.purchase.checker.*
import pellevan.saykit.feature.rate_app.*
import pellevan.saykit.feature.remote_config.*
import pellevan.saykit.feature.say_catalogue.*
import pellevan.saykit.feature.support_page.*
import pellevan.saykit.feature.tiktok.*
import pellevan.saykit.manager.*
import pellevan.saykit.platform.*
import pellevan.saykit.ui.*
import pellevan.saypromo.*
import pellevan.shared.common.*
import pellevan.shared.manager.*
import pellevan.shared.platform.*

/**
 * Hands every service the shared instances it depends on, each read from the locator on first use.
 * It implements the Dependencies of every service, so it imports their packages whole.
 */
class DependencyProvider(serviceLocator: ServiceLocator) :
    AdAmazonManager.Dependencies,
    AdBannerManager.Dependencies,
    AdBannerNativeLoader.Dependencies,
    AdBannerWebLoader.Dependencies,
    AdInterstitialLoader.Dependencies,
    AdRewardedLoader.Dependencies,
    AdjustWrapper.Dependencies,
    AdvertisingClient.Dependencies,
    AdvertisingId.Dependencies,
    AdvertisingIdManager.Dependencies,
    AmazonMessagingManager.Dependencies,
    AmazonStorage.Dependencies,
    AnrTracker.Dependencies,
    AppEventsLoggerWrapper.Dependencies,
    AppInfo.Dependencies,
    AppInstanceIdTracker.Dependencies,
    AppUpdateManager.Dependencies,
    AppUpdatePopup.Dependencies,
    AppVersionWithSegment.Dependencies,
    ApplicationDirectories.Dependencies,
    ApplicationStatus.Dependencies,
    Assets.Dependencies,
    AttributionJsonFactory.Dependencies,
    AttributionUrlFactory.Dependencies,
    ChromeTabs.Dependencies,
    ConsentManager.Dependencies,
    ConsentMediation.Dependencies,
    ConsentStorage.Dependencies,
    CountryCode.Dependencies,
    CrashTracker.Dependencies,
    CurrentDateTime.Dependencies,
    CurrentSession.Dependencies,
    CurrentViewManager.Dependencies,
    DeviceId.Dependencies,
    DeviceIdManager.Dependencies,
    DeviceInfo.Dependencies,
    EventsQueue.Dependencies,
    EventsSender.Dependencies,
    EventsTracker.Dependencies,
    ExitReasonInfo.Dependencies,
    ExitReasonTracker.Dependencies,
    ExperimentDeviceId.Dependencies,
    ExternalBrowser.Dependencies,
    FacebookSdkWrapper.Dependencies,
    FirebaseAnalyticsWrapper.Dependencies,
    FirebaseCrashlyticsWrapper.Dependencies,
    FirebaseMessagingWrapper.Dependencies,
    FirstStart.Dependencies,
    GameKiller.Dependencies,
    GoogleConsentController.Dependencies,
    GoogleConsentPopup.Dependencies,
    GooglePlaySubscriptions.Dependencies,
    InstallReferrerLoader.Dependencies,
    InstallReferrerManager.Dependencies,
    InstallerInfo.Dependencies,
    InstallerInfoTracker.Dependencies,
    JsonManager.Dependencies,
    JsonParser.Dependencies,
    JwtParser.Dependencies,
    LanguageManager.Dependencies,
    LastDataStorage.Dependencies,
    LiveRequestsManager.Dependencies,
    LiveUpdatesCommandSender.Dependencies,
    LiveUpdatesHttpUrlFactory.Dependencies,
    LiveUpdatesInteractor.Dependencies,
    LiveUpdatesManager.Dependencies,
    LiveUpdatesRepository.Dependencies,
    LiveUpdatesTimer.Dependencies,
    LoaderPopup.Dependencies,
    LocalizationManager.Dependencies,
    ManifestParameters.Dependencies,
    MemoryInfo.Dependencies,
    MemoryTracker.Dependencies,
    MigrationManager.Dependencies,
    NetworkClient.Dependencies,
    NotificationTracker.Dependencies,
    PlayerId.Dependencies,
    PlayerPrefs.Dependencies,
    PlayingTimeManager.Dependencies,
    PowerHandler.Dependencies,
    PowerTracker.Dependencies,
    PurchaseChecker.Dependencies,
    RateAppManager.Dependencies,
    RateAppPopup.Dependencies,
    RemoteConfigJsonFactory.Dependencies,
    RemoteConfigManager.Dependencies,
    RemoteConfigUrlFactory.Dependencies,
    RemoteConfigsCleaner.Dependencies,
    SayCatalogue.Dependencies,
    SayCatalogueHttpUrlFactory.Dependencies,
    SayCatalogueManager.Dependencies,
    SayPromo.Dependencies,
    SdkInfo.Dependencies,
    SdkVersionsTracker.Dependencies,
    SettingsProperty.Dependencies,
    SharedPreferencesFactory.Dependencies,
    SharedPreferencesNames.Dependencies,
    Storage.Dependencies,
    StorageFile.Dependencies,
    StoreDeepLinkFactory.Dependencies,
    StoreDeepLinkLauncher.Dependencies,
    SupportPage.Dependencies,
    SupportPageJsonFactory.Dependencies,
    SupportPageUrlFactory.Dependencies,
    SystemInfo.Dependencies,
    TikTokSdk.Dependencies,
    TimeDiffer.Dependencies,
    TimeFromAppStart.Dependencies,
    UnityConsentController.Dependencies,
    UnityConsentPopup.Dependencies,
    UserId.Dependencies,
    WebViewVersionTracker.Dependencies {
    override val anrHandler: AnrHandler by serviceLocator.anrHandler
    override val appInfo: AppInfo by serviceLocator.appInfo
    override val applicationStatus: ApplicationStatus by serviceLocator.applicationStatus
    override val consentStorage: ConsentStorage by serviceLocator.consentStorage
    override val context: Application by serviceLocator.context
    override val coroutineContexts: CoroutineContexts by serviceLocator.coroutineContexts
    override val coroutineScopeUi: CoroutineScope by serviceLocator.coroutineScopeUi
    override val coroutineScopeWork: CoroutineScope by serviceLocator.coroutineScopeWork
    override val countryCode: CountryCode by serviceLocator.countryCode
    override val crashHandler: CrashHandler by serviceLocator.crashHandler
    override val currentDateTime: CurrentDateTime by serviceLocator.currentDateTime
    override val currentDuration: CurrentDuration by serviceLocator.currentDuration
    override val currentSequence: CurrentSequence by serviceLocator.currentSequence
    override val currentSession: CurrentSession by serviceLocator.currentSession
    override val currentViewManager: CurrentViewManager by serviceLocator.currentViewManager
    override val deviceIdManager: DeviceIdManager by serviceLocator.deviceIdManager
    override val eventsSender: EventsSender by serviceLocator.eventsSender
    override val eventsTracker: EventsTracker by serviceLocator.eventsTracker
    override val experimentDeviceId: ExperimentDeviceId by serviceLocator.experimentDeviceId
    override val externalBrowser: ExternalBrowser by serviceLocator.externalBrowser
    override val facebookSdkWrapper: FacebookSdkWrapper by serviceLocator.facebookSdkWrapper
    override val firebaseAnalyticsWrapper: FirebaseAnalyticsWrapper by serviceLocator.firebaseAnalyticsWrapper
    override val firebaseCrashlyticsWrapper: FirebaseCrashlyticsWrapper by serviceLocator.firebaseCrashlyticsWrapper
    override val gameActivity: GameActivity by serviceLocator.gameActivity
    override val gameKiller: GameKiller by serviceLocator.gameKiller
    override val googlePlaySubscriptions: GooglePlaySubscriptions by serviceLocator.googlePlaySubscriptions
    override val gson: Gson by serviceLocator.gson
    override val idGenerator: IdGenerator by serviceLocator.idGenerator
    override val languageManager: LanguageManager by serviceLocator.languageManager
    override val loaderPopup: LoaderPopup by serviceLocator.loaderPopup
    override val localConfig: LocalConfig by serviceLocator.localConfig
    override val logger: Logger by serviceLocator.logger
    override val memoryInfo: MemoryInfo by serviceLocator.memoryInfo
    override val migrationManager: MigrationManager by serviceLocator.migrationManager
    override val networkClient: NetworkClient by serviceLocator.networkClient
    // Events go out through the network client's OkHttp client, and so honour its settings.
    override val okHttpClientEvents: OkHttpClient by lazy { serviceLocator.networkClient.value.okHttpClient }
    override val playerId: PlayerId by serviceLocator.playerId
    override val playingTimeManager: PlayingTimeManager by serviceLocator.playingTimeManager
    override val powerHandler: PowerHandler by serviceLocator.powerHandler
    override val rateAppPopup: RateAppPopup by serviceLocator.rateAppPopup
    override val remoteConfigManager: RemoteConfigManager by serviceLocator.remoteConfigManager
    override val remoteConfigUrlFactory: RemoteConfigUrlFactory by serviceLocator.remoteConfigUrlFactory
    override val sayCatalogue: SayCatalogue by serviceLocator.sayCatalogue
    override val sayCatalogueHttpUrlFactory: SayCatalogueHttpUrlFactory by serviceLocator.sayCatalogueHttpUrlFactory
    override val settingsProperty: SettingsProperty by serviceLocator.settingsProperty
    override val sharedPreferencesSayKit: SharedPreferences by serviceLocator.sharedPreferencesSayKit
    override val storage: Storage by serviceLocator.storage
    override val storeDeepLinkFactory: StoreDeepLinkFactory by serviceLocator.storeDeepLinkFactory
    override val storeDeepLinkLauncher: StoreDeepLinkLauncher by serviceLocator.storeDeepLinkLauncher
    override val supportPageJsonFactory: SupportPageJsonFactory by serviceLocator.supportPageJsonFactory
    override val supportPageUrlFactory: SupportPageUrlFactory by serviceLocator.supportPageUrlFactory
    override val throwableFormatter: ThrowableFormatter by serviceLocator.throwableFormatter
}
