/*
 * Exposes the Firebase Messaging token through a success and error callback pair, with a
 * Dependencies interface that carries nothing.
 */
package pellevan.saykit.platform

import com.google.firebase.Firebase
import com.google.firebase.messaging.messaging
import pellevan.shared.util.trimOrNullIfBlank

interface FirebaseMessagingWrapper {
    interface Dependencies

    fun loadToken(onSuccess: (String?) -> Unit, onError: (Throwable) -> Unit)
}

@Suppress("FunctionName")
internal fun FirebaseMessagingWrapper(dependencies: FirebaseMessagingWrapper.Dependencies): FirebaseMessagingWrapper = object : FirebaseMessagingWrapper, FirebaseMessagingWrapper.Dependencies by dependencies {
    private val firebaseMessaging = Firebase.messaging

    override fun loadToken(onSuccess: (String?) -> Unit, onError: (Throwable) -> Unit) {
        // The token passes through trimOrNullIfBlank before onSuccess, so callers such as the push
        // service must handle null. Both callbacks fire asynchronously from the task.
        firebaseMessaging.token
            .addOnFailureListener { onError(it) }
            .addOnSuccessListener { onSuccess(it.trimOrNullIfBlank) }
    }
}
