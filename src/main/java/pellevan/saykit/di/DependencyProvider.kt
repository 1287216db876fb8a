/*
 * Gathers every service's Dependencies interface into one class whose properties forward to the
 * service locator, so a single instance can be passed to each factory function. Kotlin lets one
 * property satisfy every interface that declares a member of the same name and type, which is why
 * context or sharedPreferencesSayKit appear once although many services ask for them. Properties
 * are delegated, so no service is resolved while the provider is built; each comes from the
 * locator when first read. Adding a service means adding its Dependencies to the supertype list
 * and an override for each member not already here.
 */
package pellevan.saykit.di

import android.app.Application
import android.content.SharedPreferences
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import okhttp3.OkHttpClient
import pellevan.saykit.ServiceLocator
import pellevan.saykit.common.*
import pellevan.saykit.feature.ad.banner.*
import pellevan.saykit.feature.ad.intersitial.*
import pellevan.saykit.feature.ad.rewarded.*
import pellevan.saykit.feature.consent.*
import pellevan.saykit.feature.google_play_subscriptions.*
import pellevan.saykit.feature.language.*
import pellevan.saykit.feature.live_requests.*
import pellevan.saykit.feature.loader.LoaderPopup
import pellevan.saykit.feature.localization.*
import pellevan.saykit.feature.playing_time.*
import pellevan.saykit.feature.purchase.checker.*
import pellevan.saykit.feature.rate_app.*
import pellevan.saykit.feature.remote_config.*
import pellevan.saykit.feature.say_catalogue.*
import pellevan.saykit.feature.support_page.*
import pellevan.saykit.manager.*
import pellevan.saykit.platform.*
import pellevan.saykit.ui.*
import pellevan.shared.common.*
import pellevan.shared.manager.*

// Hands each service the shared instances it depends on.
class DependencyProvider(serviceLocator: ServiceLocator) :
    AdBannerManager.Dependencies, AdInterstitialLoader.Dependencies,
    AdRewardedLoader.Dependencies, AdvertisingIdManager.Dependencies, AnrTracker.Dependencies,
    AppEventsLoggerWrapper.Dependencies, AppInfo.Dependencies,
    AppInstanceIdTracker.Dependencies, AppVersionWithSegment.Dependencies,
    ApplicationStatus.Dependencies, ConsentManager.Dependencies, ConsentStorage.Dependencies,
    CountryCode.Dependencies, CrashTracker.Dependencies, DeviceIdManager.Dependencies,
    EventsSender.Dependencies, EventsTracker.Dependencies, ExperimentDeviceId.Dependencies,
    ExternalBrowser.Dependencies, FacebookSdkWrapper.Dependencies,
    FirebaseAnalyticsWrapper.Dependencies, FirebaseMessagingWrapper.Dependencies,
    GameKiller.Dependencies, GooglePlaySubscriptions.Dependencies, LanguageManager.Dependencies,
    LiveRequestsManager.Dependencies, LocalizationManager.Dependencies, MemoryInfo.Dependencies,
    MigrationManager.Dependencies, PlayerId.Dependencies, PlayingTimeManager.Dependencies,
    PowerHandler.Dependencies, PowerTracker.Dependencies, PurchaseChecker.Dependencies,
    RateAppManager.Dependencies, RemoteConfigManager.Dependencies,
    RemoteConfigUrlFactory.Dependencies, SayCatalogue.Dependencies,
    SayCatalogueHttpUrlFactory.Dependencies, SayCatalogueManager.Dependencies,
    SharedPreferencesFactory.Dependencies, Storage.Dependencies,
    StoreDeepLinkFactory.Dependencies, StoreDeepLinkLauncher.Dependencies,
    SupportPage.Dependencies, SupportPageJsonFactory.Dependencies {
    // Each delegate reads the locator's entry of the same name, so every service receives the same
    // instance the locator hands out elsewhere.
    override val anrHandler: AnrHandler by serviceLocator.anrHandler
    override val appInfo: AppInfo by serviceLocator.appInfo
    override val applicationStatus: ApplicationStatus by serviceLocator.applicationStatus
    // ConsentStorage is both a service here and a dependency of ConsentManager, which reads it to
    // decide the consent status.
    override val consentStorage: ConsentStorage by serviceLocator.consentStorage
    // MemoryInfo, SharedPreferencesFactory and StoreDeepLinkFactory all read this one Application.
    override val context: Application by serviceLocator.context
    override val coroutineContexts: CoroutineContexts by serviceLocator.coroutineContexts
    // Ad managers launch show and hide on the UI scope, so ad calls run there while their checks
    // run on the caller's thread.
    override val coroutineScopeUi: CoroutineScope by serviceLocator.coroutineScopeUi
    override val coroutineScopeWork: CoroutineScope by serviceLocator.coroutineScopeWork
    // ConsentManager matches this country code against its GDPR list and sends it with the revoke
    // event.
    override val countryCode: CountryCode by serviceLocator.countryCode
    override val crashHandler: CrashHandler by serviceLocator.crashHandler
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
    // One GameActivity is shared: the ad loaders, the banner, the store launcher and the
    // subscriptions page all read the same volatile activity, so clearing it stops all of them
    // from showing anything.
    override val gameActivity: GameActivity by serviceLocator.gameActivity
    override val gameKiller: GameKiller by serviceLocator.gameKiller
    override val googlePlaySubscriptions: GooglePlaySubscriptions by serviceLocator.googlePlaySubscriptions
    override val gson: Gson by serviceLocator.gson
    override val languageManager: LanguageManager by serviceLocator.languageManager
    override val loaderPopup: LoaderPopup by serviceLocator.loaderPopup
    override val localConfig: LocalConfig by serviceLocator.localConfig
    override val logger: Logger by serviceLocator.logger
    override val migrationManager: MigrationManager by serviceLocator.migrationManager
    // okHttpClientEvents reads this entry's value directly, so event uploads use the same
    // OkHttpClient, with its saykit.server redirect and its connection pool.
    override val networkClient: NetworkClient by serviceLocator.networkClient
    // Events share the network client's settings.
    override val okHttpClientEvents: OkHttpClient by lazy { serviceLocator.networkClient.value.okHttpClient }
    override val playerId: PlayerId by serviceLocator.playerId
    override val playingTimeManager: PlayingTimeManager by serviceLocator.playingTimeManager
    override val powerHandler: PowerHandler by serviceLocator.powerHandler
    override val rateAppPopup: RateAppPopup by serviceLocator.rateAppPopup
    // The ad loaders read the remote config on every check, so whatever config the manager holds
    // at that moment decides availability.
    override val remoteConfigManager: RemoteConfigManager by serviceLocator.remoteConfigManager
    override val remoteConfigUrlFactory: RemoteConfigUrlFactory by serviceLocator.remoteConfigUrlFactory
    override val sayCatalogue: SayCatalogue by serviceLocator.sayCatalogue
    override val sayCatalogueHttpUrlFactory: SayCatalogueHttpUrlFactory by serviceLocator.sayCatalogueHttpUrlFactory
    // One preference file backs many services, each under its own key: experiment_device_id,
    // player_id, premium, gdpr_consent, subscription_expiration and language_override. A new
    // service must pick a key none of these use.
    override val sharedPreferencesSayKit: SharedPreferences by serviceLocator.sharedPreferencesSayKit
    // Premium status from Storage turns off banners and interstitials; the rewarded loader does
    // not depend on it.
    override val storage: Storage by serviceLocator.storage
    override val storeDeepLinkFactory: StoreDeepLinkFactory by serviceLocator.storeDeepLinkFactory
    override val storeDeepLinkLauncher: StoreDeepLinkLauncher by serviceLocator.storeDeepLinkLauncher
    override val supportPageJsonFactory: SupportPageJsonFactory by serviceLocator.supportPageJsonFactory
    override val supportPageUrlFactory: SupportPageUrlFactory by serviceLocator.supportPageUrlFactory
    override val throwableFormatter: ThrowableFormatter by serviceLocator.throwableFormatter
}
