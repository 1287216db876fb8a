package pellevan.saykit.di

import android.app.Application
import android.content.SharedPreferences
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import okhttp3.OkHttpClient
import pellevan.saykit.common.CoroutineContexts
import pellevan.saykit.common.CountryCode
import pellevan.saykit.common.CrashHandler
import pellevan.saykit.common.CurrentSequence
import pellevan.saykit.common.CurrentSession
import pellevan.saykit.common.EventsTracker
import pellevan.saykit.common.ExperimentDeviceId
import pellevan.saykit.common.GameActivity
import pellevan.saykit.common.LocalConfig
import pellevan.saykit.common.MemoryInfo
import pellevan.saykit.common.NetworkClient
import pellevan.saykit.common.PlayerId
import pellevan.saykit.common.SdkInfo
import pellevan.saykit.common.Storage
import pellevan.saykit.common.StoreDeepLinkFactory
import pellevan.saykit.common.StoreDeepLinkLauncher
import pellevan.saykit.common.ThrowableFormatter
import pellevan.saykit.feature.consent.ConsentStorage
import pellevan.saykit.feature.google_play_subscriptions.GooglePlaySubscriptions
import pellevan.saykit.feature.language.LanguageManager
import pellevan.saykit.feature.loader.LoaderPopup
import pellevan.saykit.feature.playing_time.PlayingTimeManager
import pellevan.saykit.feature.rate_app.RateAppPopup
import pellevan.saykit.feature.remote_config.RemoteConfigManager
import pellevan.saykit.feature.remote_config.RemoteConfigUrlFactory
import pellevan.saykit.feature.say_catalogue.SayCatalogue
import pellevan.saykit.feature.say_catalogue.SayCatalogueHttpUrlFactory
import pellevan.saykit.feature.support_page.SupportPageJsonFactory
import pellevan.saykit.feature.support_page.SupportPageUrlFactory
import pellevan.saykit.manager.CurrentViewManager
import pellevan.saykit.manager.MigrationManager
import pellevan.saykit.platform.AnrHandler
import pellevan.saykit.platform.ApplicationStatus
import pellevan.saykit.platform.EventsSender
import pellevan.saykit.platform.FacebookSdkWrapper
import pellevan.saykit.platform.FirebaseAnalyticsWrapper
import pellevan.saykit.platform.FirebaseCrashlyticsWrapper
import pellevan.saykit.platform.GameKiller
import pellevan.saykit.platform.Logger
import pellevan.saykit.platform.PowerHandler
import pellevan.saykit.ui.ExternalBrowser
import pellevan.shared.common.AppInfo
import pellevan.shared.common.CurrentDateTime
import pellevan.shared.common.IdGenerator
import pellevan.shared.manager.DeviceIdManager
import pellevan.shared.platform.CurrentDuration
import pellevan.shared.platform.SettingsProperty
import pellevan.shared.platform.SystemInfo
import pellevan.saykit.ServiceLocator

/**
 * Hands every service the shared instances it depends on, each read from the locator on first use.
 */
class DependencyProvider(serviceLocator: ServiceLocator) :
    pellevan.saykit.common.AdjustWrapper.Dependencies,
    pellevan.saykit.common.AdvertisingId.Dependencies,
    pellevan.saykit.common.AmazonStorage.Dependencies,
    pellevan.saykit.common.AnrTracker.Dependencies,
    pellevan.saykit.common.AppInstanceIdTracker.Dependencies,
    pellevan.saykit.common.AppVersionWithSegment.Dependencies,
    pellevan.saykit.common.ApplicationDirectories.Dependencies,
    pellevan.saykit.common.Assets.Dependencies,
    pellevan.saykit.common.CountryCode.Dependencies,
    pellevan.saykit.common.CrashTracker.Dependencies,
    pellevan.saykit.common.CurrentSession.Dependencies,
    pellevan.saykit.common.DeviceId.Dependencies,
    pellevan.saykit.common.DeviceInfo.Dependencies,
    pellevan.saykit.common.EventsQueue.Dependencies,
    pellevan.saykit.common.EventsTracker.Dependencies,
    pellevan.saykit.common.ExitReasonTracker.Dependencies,
    pellevan.saykit.common.ExperimentDeviceId.Dependencies,
    pellevan.saykit.common.FirstStart.Dependencies,
    pellevan.saykit.common.InstallerInfoTracker.Dependencies,
    pellevan.saykit.common.JsonParser.Dependencies,
    pellevan.saykit.common.JwtParser.Dependencies,
    pellevan.saykit.common.LastDataStorage.Dependencies,
    pellevan.saykit.common.ManifestParameters.Dependencies,
    pellevan.saykit.common.MemoryInfo.Dependencies,
    pellevan.saykit.common.MemoryTracker.Dependencies,
    pellevan.saykit.common.NetworkClient.Dependencies,
    pellevan.saykit.common.NotificationTracker.Dependencies,
    pellevan.saykit.common.PlayerId.Dependencies,
    pellevan.saykit.common.PowerTracker.Dependencies,
    pellevan.saykit.common.RemoteConfigsCleaner.Dependencies,
    pellevan.saykit.common.SdkInfo.Dependencies,
    pellevan.saykit.common.SdkVersionsTracker.Dependencies,
    pellevan.saykit.common.SharedPreferencesFactory.Dependencies,
    pellevan.saykit.common.SharedPreferencesNames.Dependencies,
    pellevan.saykit.common.Storage.Dependencies,
    pellevan.saykit.common.StorageFile.Dependencies,
    pellevan.saykit.common.StoreDeepLinkFactory.Dependencies,
    pellevan.saykit.common.StoreDeepLinkLauncher.Dependencies,
    pellevan.saykit.common.TimeFromAppStart.Dependencies,
    pellevan.saykit.common.UserId.Dependencies,
    pellevan.saykit.common.WebViewVersionTracker.Dependencies,
    pellevan.saykit.feature.ad.amazon.AdAmazonManager.Dependencies,
    pellevan.saykit.feature.ad.banner.AdBannerManager.Dependencies,
    pellevan.saykit.feature.ad.banner.native_.AdBannerNativeLoader.Dependencies,
    pellevan.saykit.feature.ad.banner.web.AdBannerWebLoader.Dependencies,
    pellevan.saykit.feature.ad.intersitial.AdInterstitialLoader.Dependencies,
    pellevan.saykit.feature.ad.rewarded.AdRewardedLoader.Dependencies,
    pellevan.saykit.feature.app_update.AppUpdateManager.Dependencies,
    pellevan.saykit.feature.app_update.AppUpdatePopup.Dependencies,
    pellevan.saykit.feature.attribution.AttributionJsonFactory.Dependencies,
    pellevan.saykit.feature.attribution.AttributionUrlFactory.Dependencies,
    pellevan.saykit.feature.chrome_tabs.ChromeTabs.Dependencies,
    pellevan.saykit.feature.consent.ConsentManager.Dependencies,
    pellevan.saykit.feature.consent.ConsentMediation.Dependencies,
    pellevan.saykit.feature.consent.ConsentStorage.Dependencies,
    pellevan.saykit.feature.consent.google.GoogleConsentController.Dependencies,
    pellevan.saykit.feature.consent.google.GoogleConsentPopup.Dependencies,
    pellevan.saykit.feature.consent.unity.UnityConsentController.Dependencies,
    pellevan.saykit.feature.consent.unity.UnityConsentPopup.Dependencies,
    pellevan.saykit.feature.google_play_subscriptions.GooglePlaySubscriptions.Dependencies,
    pellevan.saykit.feature.install_referrer.InstallReferrerLoader.Dependencies,
    pellevan.saykit.feature.install_referrer.InstallReferrerManager.Dependencies,
    pellevan.saykit.feature.language.LanguageManager.Dependencies,
    pellevan.saykit.feature.live_requests.LiveRequestsManager.Dependencies,
    pellevan.saykit.feature.live_updates.LiveUpdatesCommandSender.Dependencies,
    pellevan.saykit.feature.live_updates.LiveUpdatesHttpUrlFactory.Dependencies,
    pellevan.saykit.feature.live_updates.LiveUpdatesInteractor.Dependencies,
    pellevan.saykit.feature.live_updates.LiveUpdatesManager.Dependencies,
    pellevan.saykit.feature.live_updates.LiveUpdatesRepository.Dependencies,
    pellevan.saykit.feature.live_updates.LiveUpdatesTimer.Dependencies,
    pellevan.saykit.feature.loader.LoaderPopup.Dependencies,
    pellevan.saykit.feature.localization.LocalizationManager.Dependencies,
    pellevan.saykit.feature.player_prefs.PlayerPrefs.Dependencies,
    pellevan.saykit.feature.playing_time.PlayingTimeManager.Dependencies,
    pellevan.saykit.feature.purchase.checker.PurchaseChecker.Dependencies,
    pellevan.saykit.feature.rate_app.RateAppManager.Dependencies,
    pellevan.saykit.feature.rate_app.RateAppPopup.Dependencies,
    pellevan.saykit.feature.remote_config.RemoteConfigJsonFactory.Dependencies,
    pellevan.saykit.feature.remote_config.RemoteConfigManager.Dependencies,
    pellevan.saykit.feature.remote_config.RemoteConfigUrlFactory.Dependencies,
    pellevan.saykit.feature.say_catalogue.SayCatalogue.Dependencies,
    pellevan.saykit.feature.say_catalogue.SayCatalogueHttpUrlFactory.Dependencies,
    pellevan.saykit.feature.say_catalogue.SayCatalogueManager.Dependencies,
    pellevan.saykit.feature.support_page.SupportPage.Dependencies,
    pellevan.saykit.feature.support_page.SupportPageJsonFactory.Dependencies,
    pellevan.saykit.feature.support_page.SupportPageUrlFactory.Dependencies,
    pellevan.saykit.feature.tiktok.TikTokSdk.Dependencies,
    pellevan.saykit.manager.CurrentViewManager.Dependencies,
    pellevan.saykit.manager.MigrationManager.Dependencies,
    pellevan.saykit.platform.AmazonMessagingManager.Dependencies,
    pellevan.saykit.platform.AppEventsLoggerWrapper.Dependencies,
    pellevan.saykit.platform.ApplicationStatus.Dependencies,
    pellevan.saykit.platform.EventsSender.Dependencies,
    pellevan.saykit.platform.ExitReasonInfo.Dependencies,
    pellevan.saykit.platform.FacebookSdkWrapper.Dependencies,
    pellevan.saykit.platform.FirebaseAnalyticsWrapper.Dependencies,
    pellevan.saykit.platform.FirebaseCrashlyticsWrapper.Dependencies,
    pellevan.saykit.platform.FirebaseMessagingWrapper.Dependencies,
    pellevan.saykit.platform.GameKiller.Dependencies,
    pellevan.saykit.platform.InstallerInfo.Dependencies,
    pellevan.saykit.platform.PowerHandler.Dependencies,
    pellevan.saykit.ui.ExternalBrowser.Dependencies,
    pellevan.saypromo.SayPromo.Dependencies,
    pellevan.shared.common.AppInfo.Dependencies,
    pellevan.shared.common.CurrentDateTime.Dependencies,
    pellevan.shared.common.TimeDiffer.Dependencies,
    pellevan.shared.manager.AdvertisingIdManager.Dependencies,
    pellevan.shared.manager.DeviceIdManager.Dependencies,
    pellevan.shared.manager.JsonManager.Dependencies,
    pellevan.shared.platform.AdvertisingClient.Dependencies,
    pellevan.shared.platform.SettingsProperty.Dependencies,
    pellevan.shared.platform.SystemInfo.Dependencies {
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
    override val sdkInfo: SdkInfo by serviceLocator.sdkInfo
    override val settingsProperty: SettingsProperty by serviceLocator.settingsProperty
    override val sharedPreferencesSayKit: SharedPreferences by serviceLocator.sharedPreferencesSayKit
    override val storage: Storage by serviceLocator.storage
    override val storeDeepLinkFactory: StoreDeepLinkFactory by serviceLocator.storeDeepLinkFactory
    override val storeDeepLinkLauncher: StoreDeepLinkLauncher by serviceLocator.storeDeepLinkLauncher
    override val supportPageJsonFactory: SupportPageJsonFactory by serviceLocator.supportPageJsonFactory
    override val supportPageUrlFactory: SupportPageUrlFactory by serviceLocator.supportPageUrlFactory
    override val systemInfo: SystemInfo by serviceLocator.systemInfo
    override val throwableFormatter: ThrowableFormatter by serviceLocator.throwableFormatter
}
