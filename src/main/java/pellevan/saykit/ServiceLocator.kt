/*
 * Keeps one process-wide registry of the SDK's services, each wrapped in a Kotlin Lazy so nothing
 * is built until a caller reads its value. Most services get the shared DependencyProvider, which
 * is built around this same object. Services therefore reach each other through that provider, not
 * through separate constructor arguments. The host must call init with the Application before
 * anything reads context, because application is a lateinit property. init stores the Application,
 * forces a few entries into existence and hands further startup to a coroutine on the logic scope;
 * Gson, the coroutine scopes and the SharedPreferences handles are built on demand like everything
 * else.
 */
package pellevan.saykit

import android.app.Application
import android.content.SharedPreferences

import com.google.gson.Gson
import com.google.gson.GsonBuilder

import kotlin.coroutines.EmptyCoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import pellevan.saykit.di.DependencyProvider
import pellevan.saykit.di.StartupCoroutine
import pellevan.saykit.common.AdjustWrapper
import pellevan.saykit.common.AdvertisingId
import pellevan.saykit.common.AmazonStorage
import pellevan.saykit.common.AnrTracker
import pellevan.saykit.common.AppInstanceIdTracker
import pellevan.saykit.common.AppVersionWithSegment
import pellevan.saykit.common.ApplicationDirectories
import pellevan.saykit.common.Assets
import pellevan.saykit.common.BrotliConverter
import pellevan.saykit.common.CoroutineContexts
import pellevan.saykit.common.CountryCode
import pellevan.saykit.common.CrashHandler
import pellevan.saykit.common.CrashTracker
import pellevan.saykit.common.CurrentSequence
import pellevan.saykit.common.CurrentSession
import pellevan.saykit.common.DeviceId
import pellevan.saykit.common.DeviceInfo
import pellevan.saykit.common.DisabledAdapters
import pellevan.saykit.common.EventsQueue
import pellevan.saykit.common.EventsTracker
import pellevan.saykit.common.ExitReasonTracker
import pellevan.saykit.common.ExperimentDeviceId
import pellevan.saykit.common.FileManager
import pellevan.saykit.common.FirstLaunchTime
import pellevan.saykit.common.FirstStart
import pellevan.saykit.common.GameActivity
import pellevan.saykit.common.GzipConverter
import pellevan.saykit.common.InstallerInfoTracker
import pellevan.saykit.common.JsonParser
import pellevan.saykit.common.JwtParser
import pellevan.saykit.common.LastDataStorage
import pellevan.saykit.common.LocalConfig
import pellevan.saykit.common.ManifestParameters
import pellevan.saykit.common.MemoryInfo
import pellevan.saykit.common.MemoryTracker
import pellevan.saykit.common.NetworkClient
import pellevan.saykit.common.NotificationTracker
import pellevan.saykit.common.PlayerId
import pellevan.saykit.common.PowerTracker
import pellevan.saykit.common.PriorityChecker
import pellevan.saykit.common.RandomValue
import pellevan.saykit.common.RemoteConfigsCleaner
import pellevan.saykit.common.SdkInfo
import pellevan.saykit.common.SdkVersions
import pellevan.saykit.common.SdkVersionsTracker
import pellevan.saykit.common.SharedPreferencesFactory
import pellevan.saykit.common.SharedPreferencesNames
import pellevan.saykit.common.Storage
import pellevan.saykit.common.StorageFile
import pellevan.saykit.common.StoreDeepLinkFactory
import pellevan.saykit.common.StoreDeepLinkLauncher
import pellevan.saykit.common.ThrowableFormatter
import pellevan.saykit.common.TimeFromAppStart
import pellevan.saykit.common.UserId
import pellevan.saykit.common.WebViewVersionTracker
import pellevan.saykit.feature.ad.amazon.AdAmazonLoader
import pellevan.saykit.feature.ad.amazon.AdAmazonManager
import pellevan.saykit.feature.ad.banner.AdBannerManager
import pellevan.saykit.feature.ad.banner.native_.AdBannerNativeLoader
import pellevan.saykit.feature.ad.banner.web.AdBannerWebLoader
import pellevan.saykit.feature.ad.intersitial.AdInterstitialLoader
import pellevan.saykit.feature.ad.rewarded.AdRewardedLoader
import pellevan.saykit.feature.app_update.AppUpdateManager
import pellevan.saykit.feature.app_update.AppUpdatePopup
import pellevan.saykit.feature.attribution.AttributionJsonFactory
import pellevan.saykit.feature.attribution.AttributionUrlFactory
import pellevan.saykit.feature.chrome_tabs.ChromeTabs
import pellevan.saykit.feature.consent.ConsentManager
import pellevan.saykit.feature.consent.ConsentMediation
import pellevan.saykit.feature.consent.ConsentStorage
import pellevan.saykit.feature.consent.google.GoogleConsentController
import pellevan.saykit.feature.consent.google.GoogleConsentPopup
import pellevan.saykit.feature.consent.unity.UnityConsentController
import pellevan.saykit.feature.consent.unity.UnityConsentPopup
import pellevan.saykit.feature.google_play_subscriptions.GooglePlaySubscriptions
import pellevan.saykit.feature.install_referrer.InstallReferrerLoader
import pellevan.saykit.feature.install_referrer.InstallReferrerManager
import pellevan.saykit.feature.language.LanguageManager
import pellevan.saykit.feature.live_requests.LiveRequestsManager
import pellevan.saykit.feature.live_updates.LiveUpdatesCommandSender
import pellevan.saykit.feature.live_updates.LiveUpdatesHttpUrlFactory
import pellevan.saykit.feature.live_updates.LiveUpdatesInteractor
import pellevan.saykit.feature.live_updates.LiveUpdatesManager
import pellevan.saykit.feature.live_updates.LiveUpdatesRepository
import pellevan.saykit.feature.live_updates.LiveUpdatesTimer
import pellevan.saykit.feature.loader.LoaderPopup
import pellevan.saykit.feature.localization.LocalizationManager
import pellevan.saykit.feature.player_prefs.PlayerPrefs
import pellevan.saykit.feature.playing_time.PlayingTimeManager
import pellevan.saykit.feature.purchase.checker.PurchaseChecker
import pellevan.saykit.feature.rate_app.RateAppManager
import pellevan.saykit.feature.rate_app.RateAppPopup
import pellevan.saykit.feature.remote_config.RemoteConfigJsonFactory
import pellevan.saykit.feature.remote_config.RemoteConfigManager
import pellevan.saykit.feature.remote_config.RemoteConfigUrlFactory
import pellevan.saykit.feature.say_catalogue.SayCatalogue
import pellevan.saykit.feature.say_catalogue.SayCatalogueHttpUrlFactory
import pellevan.saykit.feature.say_catalogue.SayCatalogueManager
import pellevan.saykit.feature.support_page.SupportPage
import pellevan.saykit.feature.support_page.SupportPageJsonFactory
import pellevan.saykit.feature.support_page.SupportPageUrlFactory
import pellevan.saykit.feature.tiktok.TikTokSdk
import pellevan.saykit.manager.CurrentViewManager
import pellevan.saykit.manager.MigrationManager
import pellevan.saykit.platform.AmazonMessagingManager
import pellevan.saykit.platform.AnrHandler
import pellevan.saykit.platform.AppEventsLoggerWrapper
import pellevan.saykit.platform.ApplicationStatus
import pellevan.saykit.platform.EventsSender
import pellevan.saykit.platform.ExitReasonInfo
import pellevan.saykit.platform.FacebookSdkWrapper
import pellevan.saykit.platform.FirebaseAnalyticsWrapper
import pellevan.saykit.platform.FirebaseCrashlyticsWrapper
import pellevan.saykit.platform.FirebaseMessagingWrapper
import pellevan.saykit.platform.GameKiller
import pellevan.saykit.platform.InstallerInfo
import pellevan.saykit.platform.Logger
import pellevan.saykit.platform.PowerHandler
import pellevan.saykit.ui.ExternalBrowser
import pellevan.saykit.util.gson.type.IntBoolean
import pellevan.saykit.util.gson.type.SecondsDuration
import pellevan.saykit.util.gson.type_adapter.IntBooleanTypeAdapter
import pellevan.saykit.util.gson.type_adapter.SayKitLanguageTypeAdapter
import pellevan.saykit.util.gson.type_adapter.SecondsDurationTypeAdapter
import pellevan.saypromo.SayPromo
import pellevan.shared.common.AppInfo
import pellevan.shared.common.CurrentDateTime
import pellevan.shared.common.DateTimeFormatter
import pellevan.shared.common.IdGenerator
import pellevan.shared.common.Md5Generator
import pellevan.shared.common.TimeDiffer
import pellevan.shared.manager.AdvertisingIdManager
import pellevan.shared.manager.DeviceIdManager
import pellevan.shared.manager.JsonManager
import pellevan.shared.platform.AdvertisingClient
import pellevan.shared.platform.CurrentDuration
import pellevan.shared.platform.SettingsProperty
import pellevan.shared.platform.SystemInfo

object ServiceLocator {
    /**
     * Public entries are typed Lazy rather than delegated with by, so callers hold the Lazy and
     * choose when construction happens by reading .value. The default lazy mode is synchronized,
     * so concurrent first reads from several threads still produce one instance. The lambdas touch
     * dependencies only when they run, which lets dependencies be declared further down as long as
     * no initializer above reads a .value while the object itself is still being set up.
     */
    val adAmazonLoader: Lazy<AdAmazonLoader> = lazy { AdAmazonLoader() }
    /**
     * Construction order follows first reads, not declaration order, so the alphabetical listing
     * says nothing about which entry exists first; an entry is built at whatever moment and on
     * whatever thread first reads it.
     */
    val adAmazonManager: Lazy<AdAmazonManager> = lazy { AdAmazonManager(dependencies) }
    val adBannerManager: Lazy<AdBannerManager> = lazy { AdBannerManager(dependencies) }
    val adBannerNativeLoader: Lazy<AdBannerNativeLoader> = lazy { AdBannerNativeLoader(dependencies) }
    val adBannerWebLoader: Lazy<AdBannerWebLoader> = lazy { AdBannerWebLoader(dependencies) }
    val adInterstitialLoader: Lazy<AdInterstitialLoader> = lazy { AdInterstitialLoader(dependencies) }
    val adRewardedLoader: Lazy<AdRewardedLoader> = lazy { AdRewardedLoader(dependencies) }
    val adjustWrapper: Lazy<AdjustWrapper> = lazy { AdjustWrapper(dependencies) }
    val advertisingId: Lazy<AdvertisingId> = lazy { AdvertisingId(dependencies) }
    val amazonMessagingManager: Lazy<AmazonMessagingManager> = lazy { AmazonMessagingManager(dependencies) }
    val amazonStorage: Lazy<AmazonStorage> = lazy { AmazonStorage(dependencies) }
    val anrTracker: Lazy<AnrTracker> = lazy { AnrTracker(dependencies) }
    val appInstanceIdTracker: Lazy<AppInstanceIdTracker> = lazy { AppInstanceIdTracker(dependencies) }
    val appUpdateManager: Lazy<AppUpdateManager> = lazy { AppUpdateManager(dependencies) }
    val appUpdatePopup: Lazy<AppUpdatePopup> = lazy { AppUpdatePopup(dependencies) }
    val appVersionWithSegment: Lazy<AppVersionWithSegment> = lazy { AppVersionWithSegment(dependencies) }
    val applicationDirectories: Lazy<ApplicationDirectories> = lazy { ApplicationDirectories(dependencies) }
    val applicationStatus: Lazy<ApplicationStatus> = lazy { ApplicationStatus(dependencies) }
    val assets: Lazy<Assets> = lazy { Assets(dependencies) }
    val attributionJsonFactory: Lazy<AttributionJsonFactory> = lazy { AttributionJsonFactory(dependencies) }
    val attributionUrlFactory: Lazy<AttributionUrlFactory> = lazy { AttributionUrlFactory(dependencies) }
    val brotliConverter: Lazy<BrotliConverter> = lazy { BrotliConverter() }
    val chromeTabs: Lazy<ChromeTabs> = lazy { ChromeTabs(dependencies) }
    val consentManager: Lazy<ConsentManager> = lazy { ConsentManager(dependencies) }
    val consentMediation: Lazy<ConsentMediation> = lazy { ConsentMediation(dependencies) }
    val consentStorage: Lazy<ConsentStorage> = lazy { ConsentStorage(dependencies) }
    /**
     * Supplies the logic, ui and work contexts used by the three scopes below; reading any of
     * those scopes creates this entry first if it does not exist yet.
     */
    val coroutineContexts: Lazy<CoroutineContexts> = lazy { CoroutineContexts() }
    /**
     * EmptyCoroutineContext carries no dispatcher, so coroutines launched here run on
     * Dispatchers.Default. The CoroutineScope factory adds a new Job because this context has
     * none, so cancelling this scope affects only coroutines started in it.
     */
    val coroutineScopeGlobal: Lazy<CoroutineScope> = lazy { CoroutineScope(EmptyCoroutineContext) }
    /**
     * Its dispatcher is whatever CoroutineContexts.logic provides; init launches its startup work
     * here, so the first init call also creates this scope and coroutineContexts.
     */
    val coroutineScopeLogic: Lazy<CoroutineScope> = lazy { CoroutineScope(coroutineContexts.value.logic) }
    /**
     * Built like the logic scope but from the ui context, so coroutines launched here run wherever
     * CoroutineContexts.ui dispatches them.
     */
    val coroutineScopeUi: Lazy<CoroutineScope> = lazy { CoroutineScope(coroutineContexts.value.ui) }
    val coroutineScopeWork: Lazy<CoroutineScope> = lazy { CoroutineScope(coroutineContexts.value.work) }
    val countryCode: Lazy<CountryCode> = lazy { CountryCode(dependencies) }
    val crashHandler: Lazy<CrashHandler> = lazy { CrashHandler() }
    val crashTracker: Lazy<CrashTracker> = lazy { CrashTracker(dependencies) }
    val currentSequence: Lazy<CurrentSequence> = lazy { CurrentSequence() }
    val currentSession: Lazy<CurrentSession> = lazy { CurrentSession(dependencies) }
    val currentViewManager: Lazy<CurrentViewManager> = lazy { CurrentViewManager(dependencies) }
    val deviceId: Lazy<DeviceId> = lazy { DeviceId(dependencies) }
    val deviceInfo: Lazy<DeviceInfo> = lazy { DeviceInfo(dependencies) }
    val disabledAdapters: Lazy<DisabledAdapters> = lazy { DisabledAdapters() }
    val eventsQueue: Lazy<EventsQueue> = lazy { EventsQueue(dependencies) }
    val eventsTracker: Lazy<EventsTracker> = lazy { EventsTracker(dependencies) }
    val exitReasonTracker: Lazy<ExitReasonTracker> = lazy { ExitReasonTracker(dependencies) }
    val experimentDeviceId: Lazy<ExperimentDeviceId> = lazy { ExperimentDeviceId(dependencies) }
    val fileManager: Lazy<FileManager> = lazy { FileManager() }
    val firebaseAnalyticsWrapper: Lazy<FirebaseAnalyticsWrapper> = lazy { FirebaseAnalyticsWrapper(dependencies) }
    val firebaseCrashlyticsWrapper: Lazy<FirebaseCrashlyticsWrapper> = lazy { FirebaseCrashlyticsWrapper(dependencies) }
    val firebaseMessagingWrapper: Lazy<FirebaseMessagingWrapper> = lazy { FirebaseMessagingWrapper(dependencies) }
    val firstLaunchTime: Lazy<FirstLaunchTime> = lazy { FirstLaunchTime() }
    val firstStart: Lazy<FirstStart> = lazy { FirstStart(dependencies) }
    val gameActivity: Lazy<GameActivity> = lazy { GameActivity() }
    val gameKiller: Lazy<GameKiller> = lazy { GameKiller(dependencies) }
    val googleConsentController: Lazy<GoogleConsentController> = lazy { GoogleConsentController(dependencies) }
    val googleConsentPopup: Lazy<GoogleConsentPopup> = lazy { GoogleConsentPopup(dependencies) }
    val googlePlaySubscriptions: Lazy<GooglePlaySubscriptions> = lazy { GooglePlaySubscriptions(dependencies) }
    /**
     * Built by createGson on first read and then reused, so every caller of this entry shares one
     * Gson with the custom adapters registered.
     */
    val gson: Lazy<Gson> = lazy { createGson() }
    val gzipConverter: Lazy<GzipConverter> = lazy { GzipConverter() }
    val installReferrerLoader: Lazy<InstallReferrerLoader> = lazy { InstallReferrerLoader(dependencies) }
    val installReferrerManager: Lazy<InstallReferrerManager> = lazy { InstallReferrerManager(dependencies) }
    val installerInfoTracker: Lazy<InstallerInfoTracker> = lazy { InstallerInfoTracker(dependencies) }
    val jsonParser: Lazy<JsonParser> = lazy { JsonParser(dependencies) }
    val jwtParser: Lazy<JwtParser> = lazy { JwtParser(dependencies) }
    val languageManager: Lazy<LanguageManager> = lazy { LanguageManager(dependencies) }
    val lastDataStorage: Lazy<LastDataStorage> = lazy { LastDataStorage(dependencies) }
    val liveRequestsManager: Lazy<LiveRequestsManager> = lazy { LiveRequestsManager(dependencies) }
    val liveUpdatesCommandSender: Lazy<LiveUpdatesCommandSender> = lazy { LiveUpdatesCommandSender(dependencies) }
    val liveUpdatesHttpUrlFactory: Lazy<LiveUpdatesHttpUrlFactory> = lazy { LiveUpdatesHttpUrlFactory(dependencies) }
    val liveUpdatesInteractor: Lazy<LiveUpdatesInteractor> = lazy { LiveUpdatesInteractor(dependencies) }
    val liveUpdatesManager: Lazy<LiveUpdatesManager> = lazy { LiveUpdatesManager(dependencies) }
    val liveUpdatesRepository: Lazy<LiveUpdatesRepository> = lazy { LiveUpdatesRepository(dependencies) }
    val liveUpdatesTimer: Lazy<LiveUpdatesTimer> = lazy { LiveUpdatesTimer(dependencies) }
    val loaderPopup: Lazy<LoaderPopup> = lazy { LoaderPopup(dependencies) }
    val localConfig: Lazy<LocalConfig> = lazy { LocalConfig() }
    val localizationManager: Lazy<LocalizationManager> = lazy { LocalizationManager(dependencies) }
    val manifestParameters: Lazy<ManifestParameters> = lazy { ManifestParameters(dependencies) }
    val memoryInfo: Lazy<MemoryInfo> = lazy { MemoryInfo(dependencies) }
    val memoryTracker: Lazy<MemoryTracker> = lazy { MemoryTracker(dependencies) }
    val migrationManager: Lazy<MigrationManager> = lazy { MigrationManager(dependencies) }
    val networkClient: Lazy<NetworkClient> = lazy { NetworkClient(dependencies) }
    val notificationTracker: Lazy<NotificationTracker> = lazy { NotificationTracker(dependencies) }
    val playerId: Lazy<PlayerId> = lazy { PlayerId(dependencies) }
    val playerPrefs: Lazy<PlayerPrefs> = lazy { PlayerPrefs(dependencies) }
    val playingTimeManager: Lazy<PlayingTimeManager> = lazy { PlayingTimeManager(dependencies) }
    val powerTracker: Lazy<PowerTracker> = lazy { PowerTracker(dependencies) }
    val priorityChecker: Lazy<PriorityChecker> = lazy { PriorityChecker() }
    val purchaseChecker: Lazy<PurchaseChecker> = lazy { PurchaseChecker(dependencies) }
    val randomValue: Lazy<RandomValue> = lazy { RandomValue() }
    val rateAppManager: Lazy<RateAppManager> = lazy { RateAppManager(dependencies) }
    val remoteConfigJsonFactory: Lazy<RemoteConfigJsonFactory> = lazy { RemoteConfigJsonFactory(dependencies) }
    val remoteConfigManager: Lazy<RemoteConfigManager> = lazy { RemoteConfigManager(dependencies) }
    val remoteConfigUrlFactory: Lazy<RemoteConfigUrlFactory> = lazy { RemoteConfigUrlFactory(dependencies) }
    val remoteConfigsCleaner: Lazy<RemoteConfigsCleaner> = lazy { RemoteConfigsCleaner(dependencies) }
    val sayCatalogue: Lazy<SayCatalogue> = lazy { SayCatalogue(dependencies) }
    val sayCatalogueHttpUrlFactory: Lazy<SayCatalogueHttpUrlFactory> = lazy { SayCatalogueHttpUrlFactory(dependencies) }
    val sayCatalogueManager: Lazy<SayCatalogueManager> = lazy { SayCatalogueManager(dependencies) }
    val sdkInfo: Lazy<SdkInfo> = lazy { SdkInfo(dependencies) }
    val sdkVersions: Lazy<SdkVersions> = lazy { SdkVersions() }
    val sdkVersionsTracker: Lazy<SdkVersionsTracker> = lazy { SdkVersionsTracker(dependencies) }
    /**
     * All three SharedPreferences entries go through the private factory, which is itself lazy and
     * built from dependencies; which preferences file each one opens is decided by the factory's
     * method, not here.
     */
    val sharedPreferencesDefault: Lazy<SharedPreferences> = lazy { sharedPreferencesFactory.createDefault() }
    val sharedPreferencesNames: Lazy<SharedPreferencesNames> = lazy { SharedPreferencesNames(dependencies) }
    val sharedPreferencesSayKit: Lazy<SharedPreferences> = lazy { sharedPreferencesFactory.createSayKit() }
    val sharedPreferencesUnity: Lazy<SharedPreferences> = lazy { sharedPreferencesFactory.createUnity() }
    val storage: Lazy<Storage> = lazy { Storage(dependencies) }
    val storageFile: Lazy<StorageFile> = lazy { StorageFile(dependencies) }
    val storeDeepLinkFactory: Lazy<StoreDeepLinkFactory> = lazy { StoreDeepLinkFactory(dependencies) }
    val storeDeepLinkLauncher: Lazy<StoreDeepLinkLauncher> = lazy { StoreDeepLinkLauncher(dependencies) }
    val supportPage: Lazy<SupportPage> = lazy { SupportPage(dependencies) }
    val supportPageJsonFactory: Lazy<SupportPageJsonFactory> = lazy { SupportPageJsonFactory(dependencies) }
    val supportPageUrlFactory: Lazy<SupportPageUrlFactory> = lazy { SupportPageUrlFactory(dependencies) }
    val throwableFormatter: Lazy<ThrowableFormatter> = lazy { ThrowableFormatter() }
    val tikTokSdk: Lazy<TikTokSdk> = lazy { TikTokSdk(dependencies) }
    val timeFromAppStart: Lazy<TimeFromAppStart> = lazy { TimeFromAppStart(dependencies) }
    val unityConsentController: Lazy<UnityConsentController> = lazy { UnityConsentController(dependencies) }
    val unityConsentPopup: Lazy<UnityConsentPopup> = lazy { UnityConsentPopup(dependencies) }
    val userId: Lazy<UserId> = lazy { UserId(dependencies) }
    val webViewVersionTracker: Lazy<WebViewVersionTracker> = lazy { WebViewVersionTracker(dependencies) }

    /**
     * Same pattern as the block above: each entry is created on its first .value read and kept for
     * the life of the process.
     */
    val anrHandler: Lazy<AnrHandler> = lazy { AnrHandler() }
    val appEventsLoggerWrapper: Lazy<AppEventsLoggerWrapper> = lazy { AppEventsLoggerWrapper(dependencies) }
    /**
     * Returns the Application passed to init. Reading it before init throws
     * UninitializedPropertyAccessException from the lateinit property. Because Lazy stores only a
     * successful result, a read after init then succeeds rather than repeating the failure.
     */
    val context: Lazy<Application> = lazy { application }
    val eventsSender: Lazy<EventsSender> = lazy { EventsSender(dependencies) }
    val exitReasonInfo: Lazy<ExitReasonInfo> = lazy { ExitReasonInfo(dependencies) }
    val externalBrowser: Lazy<ExternalBrowser> = lazy { ExternalBrowser(dependencies) }
    val facebookSdkWrapper: Lazy<FacebookSdkWrapper> = lazy { FacebookSdkWrapper(dependencies) }
    val installerInfo: Lazy<InstallerInfo> = lazy { InstallerInfo(dependencies) }
    val logger: Lazy<Logger> = lazy { Logger() }
    val powerHandler: Lazy<PowerHandler> = lazy { PowerHandler(dependencies) }
    val rateAppPopup: Lazy<RateAppPopup> = lazy { RateAppPopup(dependencies) }
    val sayPromo: Lazy<SayPromo> = lazy { SayPromo(dependencies) }

    /**
     * Types from the pellevan.shared packages, built with the same dependencies instance as the
     * SDK's own services.
     */
    val advertisingClient: Lazy<AdvertisingClient> = lazy { AdvertisingClient(dependencies) }
    val advertisingIdManager: Lazy<AdvertisingIdManager> = lazy { AdvertisingIdManager(dependencies) }
    val appInfo: Lazy<AppInfo> = lazy { AppInfo(dependencies) }
    val currentDateTime: Lazy<CurrentDateTime> = lazy { CurrentDateTime(dependencies) }
    val currentDuration: Lazy<CurrentDuration> = lazy { CurrentDuration() }
    val dateTimeFormatter: Lazy<DateTimeFormatter> = lazy { DateTimeFormatter() }
    val deviceIdManager: Lazy<DeviceIdManager> = lazy { DeviceIdManager(dependencies) }
    val idGenerator: Lazy<IdGenerator> = lazy { IdGenerator() }
    val md5Generator: Lazy<Md5Generator> = lazy { Md5Generator() }
    val settingsProperty: Lazy<SettingsProperty> = lazy { SettingsProperty(dependencies) }
    val sharedJsonManager: Lazy<JsonManager> = lazy { JsonManager(dependencies) }
    val systemInfo: Lazy<SystemInfo> = lazy { SystemInfo(dependencies) }
    val timeDiffer: Lazy<TimeDiffer> = lazy { TimeDiffer(dependencies) }

    /**
     * Delegated with by, so callers use the provider directly without .value. It is created once,
     * on first use, and receives this locator. Every constructor above that takes dependencies
     * shares this one instance.
     */
    val dependencies: DependencyProvider by lazy { DependencyProvider(this) }
    /**
     * Private, so SharedPreferences are only obtained through the three Lazy entries above, each
     * of which calls one factory method.
     */
    private val sharedPreferencesFactory: SharedPreferencesFactory by lazy { SharedPreferencesFactory(dependencies) }
    /**
     * Assigned only by the first init call; reading it earlier, directly or through context, fails
     * with UninitializedPropertyAccessException.
     */
    lateinit var application: Application

    private var isFirstLaunch = true

    /**
     * Builds the Gson behind the gson entry. registerTypeAdapter binds each adapter to exactly the
     * given class, not to its subclasses. A field declared as a subtype would therefore get Gson's
     * default reflective handling instead.
     */
    private fun createGson(): Gson {
        val gsonBuilder = GsonBuilder()

        // Values of IntBoolean, SayKitLanguage and SecondsDuration are read and written by these
        // adapters instead of by reflection. Registration order does not matter, since each
        // adapter targets a different type.
        gsonBuilder.registerTypeAdapter(IntBoolean::class.java, IntBooleanTypeAdapter())
        gsonBuilder.registerTypeAdapter(SayKitLanguage::class.java, SayKitLanguageTypeAdapter())
        gsonBuilder.registerTypeAdapter(SecondsDuration::class.java, SecondsDurationTypeAdapter())

        // create returns an immutable Gson that is safe to share across threads; the builder is
        // dropped, so the adapter set cannot change after the gson entry is first read.
        return gsonBuilder.create()
    }

    // Only the first call initializes; later calls are ignored.
    @Synchronized
    fun init(application: Application) {
        // The flag is cleared before any setup step runs. If one of the steps below throws, the
        // exception reaches the caller and no later init call will run the setup again.
        if (isFirstLaunch) {
            isFirstLaunch = false
            // Has to come first: context and any service that needs the Application read this
            // property, and the calls below may construct such services.
            this.application = application
            // Reading .value forces TimeFromAppStart to be built now, during init, rather than
            // whenever other code first asks for it; the returned instance is discarded.
            timeFromAppStart.value

            // Runs synchronously on the calling thread while the lock is held, so it completes
            // before the startup coroutine is launched and before any other thread can enter init.
            applicationStatus.value.init()
            // launch returns at once, so init finishes without waiting for startup.
            // StartupCoroutine supplies the suspend block, which runs on the logic scope's
            // dispatcher and always sees application already assigned.
            coroutineScopeLogic.value.launch(block = StartupCoroutine())
        }
    }
}
