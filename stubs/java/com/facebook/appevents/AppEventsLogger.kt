// Stand-in for Facebook's app events: they go to the log.
package com.facebook.appevents

import android.content.Context
import android.os.Bundle
import android.util.Log

class AppEventsLogger private constructor() {
    /**
     * Facebook's logger uploads the event, while this one only logs it.
     */
    fun logEvent(eventName: String, valueToSum: Double, parameters: Bundle?) {
        Log.i("AppEventsLogger", "logEvent $eventName $valueToSum $parameters")
    }

    companion object {
        fun newLogger(context: Context) = AppEventsLogger()
    }
}
