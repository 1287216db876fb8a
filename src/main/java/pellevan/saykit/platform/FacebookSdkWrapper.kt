/*
 * Starts the Facebook SDK when the wrapper is constructed and reports whether the SDK says it is
 * initialized.
 */
package pellevan.saykit.platform

import android.app.Application
import com.facebook.FacebookSdk

interface FacebookSdkWrapper {
    interface Dependencies {
        val context: Application
    }

    val isInitialized: Boolean
}

internal fun FacebookSdkWrapper(dependencies: FacebookSdkWrapper.Dependencies): FacebookSdkWrapper = object : FacebookSdkWrapper, FacebookSdkWrapper.Dependencies by dependencies {
    init {
        FacebookSdk.sdkInitialize(context)
    }

    // Read from the SDK on every access rather than cached.
    override val isInitialized get() = FacebookSdk.isInitialized()
}
