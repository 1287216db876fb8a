/*
 * Wraps the Firebase Analytics singleton behind an interface whose Dependencies carry nothing,
 * letting callers log events, set user id and properties, and fetch the app instance id through
 * callbacks. The Dictionary overload converts to a Bundle and delegates to the Bundle overload, so
 * both paths reach the same logEvent call.
 */
package pellevan.saykit.platform

import android.os.Bundle
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics
import pellevan.saykit.util.Dictionary
import pellevan.shared.util.trimOrNullIfBlank

interface FirebaseAnalyticsWrapper {
    interface Dependencies

    fun loadAppInstanceId(onSuccess: (String?) -> Unit, onError: (Throwable) -> Unit)
    fun logEvent(name: String, params: Bundle?)
    fun logEvent(name: String, dictionary: Dictionary?)
    fun setUserId(id: String)
    fun setUserProperty(name: String, value: String)
}

@Suppress("FunctionName")
internal fun FirebaseAnalyticsWrapper(dependencies: FirebaseAnalyticsWrapper.Dependencies): FirebaseAnalyticsWrapper = object : FirebaseAnalyticsWrapper, FirebaseAnalyticsWrapper.Dependencies by dependencies {
    private val firebaseAnalytics = Firebase.analytics

    override fun loadAppInstanceId(onSuccess: (String?) -> Unit, onError: (Throwable) -> Unit) {
        // Results arrive asynchronously through the task listeners. The id passes through
        // trimOrNullIfBlank, which is why onSuccess takes a nullable String.
        firebaseAnalytics.appInstanceId
            .addOnFailureListener { onError(it) }
            .addOnSuccessListener { onSuccess(it.trimOrNullIfBlank) }
    }

    override fun logEvent(name: String, params: Bundle?) {
        firebaseAnalytics.logEvent(name, params)
    }

    override fun setUserId(id: String) {
        firebaseAnalytics.setUserId(id)
    }

    override fun setUserProperty(name: String, value: String) {
        firebaseAnalytics.setUserProperty(name, value)
    }

    // A null dictionary becomes null params, so the event is logged with no parameters.
    override fun logEvent(name: String, dictionary: Dictionary?) {
        logEvent(
            name = name,
            params = dictionary?.toBundle(),
        )
    }
}
