/*
 * Reads a store receipt as JSON, tracks the purchase, then posts the receipt to the purchase
 * backend. It returns the productId only when the backend answers with valid set to true. The post
 * runs synchronously with a ten-second timeout passed to the network client. Any exception, from
 * parsing or from the network, gives null after being logged and tracked as sk_exception.
 */
package pellevan.saykit.feature.purchase.checker

import kotlin.time.Duration.Companion.seconds
import okhttp3.HttpUrl.Companion.toHttpUrl
import org.json.JSONObject
import pellevan.saykit.common.EventsTracker
import pellevan.saykit.common.LocalConfig
import pellevan.saykit.common.NetworkClient
import pellevan.saykit.feature.google_play_subscriptions.GooglePlaySubscriptions
import pellevan.saykit.platform.Logger

// Tracks a store receipt; only the backend's answer that it is valid counts as paid.
interface PurchaseChecker {
    interface Dependencies {
        val eventsTracker: EventsTracker
        val googlePlaySubscriptions: GooglePlaySubscriptions
        val localConfig: LocalConfig
        val logger: Logger
        val networkClient: NetworkClient
    }

    fun check(json: String): String?
}

internal fun PurchaseChecker(dependencies: PurchaseChecker.Dependencies): PurchaseChecker = object : PurchaseChecker, PurchaseChecker.Dependencies by dependencies {
    override fun check(json: String): String? {
        val log = "[PurchaseChecker][check]"
        return try {
            val receipt = JSONObject(json)
            // getString throws when productId is missing, so such a receipt goes to the catch
            // without being tracked or sent.
            val productId = receipt.getString("productId")
            // The purchase event is tracked before validation, so it is recorded even when the
            // backend later rejects the receipt or cannot be reached.
            eventsTracker.track(
                eventName = "in_app_product",
                extra = productId,
                extra2 = receipt.optString("orderId"),
                tag = receipt.optString("purchaseToken"),
                isOnline = true,
                saveLocally = true,
            )
            val url = "https://purchase.events.example/purchase".toHttpUrl().newBuilder().addQueryParameter("app_key", localConfig.config?.appKey).build()
            val answer = networkClient.post(url, json, 10.seconds).use { JSONObject(it.body!!.string()) }
            // A missing valid field counts as not valid.
            if (!answer.optBoolean("valid")) return null
            // The expiration is stored only for a valid answer. getInt throws when the value is
            // not a number, which turns the whole check into null even though valid was true.
            if (answer.has("expiration")) googlePlaySubscriptions.expirationTimestamp = answer.getInt("expiration")
            productId
        } catch (exception: Exception) {
            logger.logError(log, exception)
            eventsTracker.track(eventName = "sk_exception", extra = log, extra2 = exception.message)
            null
        }
    }
}
