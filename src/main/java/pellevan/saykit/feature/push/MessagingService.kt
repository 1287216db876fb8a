/*
 * Forwards the device push token to Adjust twice over: once when the service is created, by
 * loading the current token through the Firebase messaging wrapper, and again whenever Firebase
 * issues a new token.
 */
package pellevan.saykit.feature.push

import com.adjust.sdk.Adjust
import com.google.firebase.messaging.FirebaseMessagingService
import pellevan.saykit.ServiceLocator
import pellevan.saykit.platform.FirebaseMessagingWrapper

internal class MessagingService : FirebaseMessagingService() {
    private val firebaseMessagingWrapper: FirebaseMessagingWrapper by ServiceLocator.firebaseMessagingWrapper

    private fun update(token: String?) {
        // A null token is dropped, so Adjust only ever receives a present value.
        token ?: return
        Adjust.setPushToken(token, applicationContext)
    }

    override fun onCreate() {
        super.onCreate()
        firebaseMessagingWrapper.loadToken(::update) {}
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        update(token)
    }
}
