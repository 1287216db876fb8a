// Stand-in for Firebase Analytics: events go to the log.
package com.google.firebase.analytics

import android.os.Bundle
import android.util.Log
import com.google.android.gms.tasks.Task
import com.google.firebase.Firebase
import java.util.UUID

class FirebaseAnalytics internal constructor() {
    val appInstanceId: Task<String> = Task.forResult(UUID.randomUUID().toString().replace("-", ""))

    /**
     * Only writes to logcat; Firebase Analytics records and uploads events.
     */
    fun logEvent(name: String, params: Bundle?) {
        Log.i("FirebaseAnalytics", "logEvent $name $params")
    }

    fun setUserId(id: String?) {
        Log.i("FirebaseAnalytics", "setUserId $id")
    }

    fun setUserProperty(name: String, value: String?) {
        Log.i("FirebaseAnalytics", "setUserProperty $name=$value")
    }
}

val Firebase.analytics: FirebaseAnalytics by lazy { FirebaseAnalytics() }
