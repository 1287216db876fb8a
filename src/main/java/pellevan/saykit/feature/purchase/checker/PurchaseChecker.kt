package pellevan.saykit.feature.purchase.checker

import org.json.JSONObject
import pellevan.saykit.common.EventsTracker
import pellevan.saykit.feature.google_play_subscriptions.GooglePlaySubscriptions
import pellevan.saykit.platform.Logger

// Reads a store receipt and tracks it; it verifies nothing and marks nothing paid.
interface PurchaseChecker {
    interface Dependencies {
        val eventsTracker: EventsTracker
        val googlePlaySubscriptions: GooglePlaySubscriptions
        val logger: Logger
    }

    fun check(json: String): String?
}

internal fun PurchaseChecker(dependencies: PurchaseChecker.Dependencies): PurchaseChecker = object : PurchaseChecker, PurchaseChecker.Dependencies by dependencies {
    override fun check(json: String): String? {
        val log = "[PurchaseChecker][check]"
        return try {
            val receipt = JSONObject(json)
            val productId = receipt.getString("productId")
            eventsTracker.track(
                eventName = "in_app_product",
                extra = productId,
                extra2 = receipt.optString("orderId"),
                tag = receipt.optString("purchaseToken"),
                isOnline = true,
                saveLocally = true,
            )
            // A subscription's receipt says when it runs out.
            if (receipt.has("expiryTimeMillis")) {
                googlePlaySubscriptions.expirationTimestamp = (receipt.getLong("expiryTimeMillis") / 1000).toInt()
            }
            productId
        } catch (exception: Exception) {
            logger.logError(log, exception)
            eventsTracker.track(eventName = "sk_exception", extra = log, extra2 = exception.message)
            null
        }
    }
}
