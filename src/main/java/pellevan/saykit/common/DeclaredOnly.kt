/*
 * Pairs each interface with an internal factory of the same name that returns a new anonymous
 * object implementing it. None of the interfaces declares a member, so the returned objects carry
 * no state or behaviour. Factories that take an argument accept it as Any and build the same empty
 * object whatever is passed.
 */
package pellevan.saykit.common

/**
 * With no members to implement, any object satisfies these interfaces; holders can keep a
 * reference but have nothing to call on it.
 */
interface AdjustWrapper

/**
 * Each call makes a new object, and anonymous objects compare by identity, so two calls give
 * unequal instances.
 */
internal fun AdjustWrapper(dependencies: Any) = object : AdjustWrapper {}

interface AdvertisingId

internal fun AdvertisingId(dependencies: Any) = object : AdvertisingId {}

interface AmazonStorage

internal fun AmazonStorage(dependencies: Any) = object : AmazonStorage {}

interface ApplicationDirectories

internal fun ApplicationDirectories(dependencies: Any) = object : ApplicationDirectories {}

interface Assets

internal fun Assets(dependencies: Any) = object : Assets {}

interface BrotliConverter

/**
 * Factories without a parameter need nothing passed in and can be called anywhere.
 */
internal fun BrotliConverter() = object : BrotliConverter {}

interface DeviceId

internal fun DeviceId(dependencies: Any) = object : DeviceId {}

interface DeviceInfo

internal fun DeviceInfo(dependencies: Any) = object : DeviceInfo {}

interface DisabledAdapters

internal fun DisabledAdapters() = object : DisabledAdapters {}

interface EventsQueue

internal fun EventsQueue(dependencies: Any) = object : EventsQueue {}

interface ExitReasonTracker

internal fun ExitReasonTracker(dependencies: Any) = object : ExitReasonTracker {}

interface FileManager

internal fun FileManager() = object : FileManager {}

interface FirstLaunchTime

internal fun FirstLaunchTime() = object : FirstLaunchTime {}

interface FirstStart

internal fun FirstStart(dependencies: Any) = object : FirstStart {}

interface GzipConverter

internal fun GzipConverter() = object : GzipConverter {}

interface InstallerInfoTracker

internal fun InstallerInfoTracker(dependencies: Any) = object : InstallerInfoTracker {}

interface JsonParser

internal fun JsonParser(dependencies: Any) = object : JsonParser {}

interface JwtParser

internal fun JwtParser(dependencies: Any) = object : JwtParser {}

interface LastDataStorage

internal fun LastDataStorage(dependencies: Any) = object : LastDataStorage {}

interface ManifestParameters

internal fun ManifestParameters(dependencies: Any) = object : ManifestParameters {}

interface MemoryTracker

internal fun MemoryTracker(dependencies: Any) = object : MemoryTracker {}

interface NotificationTracker

internal fun NotificationTracker(dependencies: Any) = object : NotificationTracker {}

interface PriorityChecker

internal fun PriorityChecker() = object : PriorityChecker {}

interface RandomValue

internal fun RandomValue() = object : RandomValue {}

interface RemoteConfigsCleaner

internal fun RemoteConfigsCleaner(dependencies: Any) = object : RemoteConfigsCleaner {}

interface SdkVersions

internal fun SdkVersions() = object : SdkVersions {}

interface SdkVersionsTracker

internal fun SdkVersionsTracker(dependencies: Any) = object : SdkVersionsTracker {}

interface SharedPreferencesNames

internal fun SharedPreferencesNames(dependencies: Any) = object : SharedPreferencesNames {}

interface StorageFile

internal fun StorageFile(dependencies: Any) = object : StorageFile {}

interface TimeFromAppStart

internal fun TimeFromAppStart(dependencies: Any) = object : TimeFromAppStart {}

interface UserId

internal fun UserId(dependencies: Any) = object : UserId {}

interface WebViewVersionTracker

internal fun WebViewVersionTracker(dependencies: Any) = object : WebViewVersionTracker {}
