/*
 * Forwards app events to the Facebook AppEventsLogger, which is created lazily on the first event.
 */
package pellevan.saykit.platform

import android.app.Application
import android.os.Bundle
import com.facebook.appevents.AppEventsLogger

interface AppEventsLoggerWrapper {
    interface Dependencies {
        val context: Application
        val facebookSdkWrapper: FacebookSdkWrapper
    }

    fun logEvent(name: String, valueToSum: Double, params: Bundle?)
}

internal fun AppEventsLoggerWrapper(dependencies: AppEventsLoggerWrapper.Dependencies): AppEventsLoggerWrapper = object : AppEventsLoggerWrapper, AppEventsLoggerWrapper.Dependencies by dependencies {
    private val appEventsLogger by lazy {
        // The value read here is discarded. The call only makes sure the SDK wrapper is accessed
        // before the logger is created.
        facebookSdkWrapper.isInitialized
        AppEventsLogger.newLogger(context)
    }

    override fun logEvent(name: String, valueToSum: Double, params: Bundle?) {
        appEventsLogger.logEvent(name, valueToSum, params)
    }
}
