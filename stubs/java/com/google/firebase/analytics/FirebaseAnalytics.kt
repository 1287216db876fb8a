// Stand-in for Firebase Analytics: no project config or servers here; events are written to the log.
package com.google.firebase.analytics

import android.os.Bundle
import android.util.Log
import com.google.android.gms.tasks.Task
import com.google.firebase.Firebase
import java.util.UUID

class FirebaseAnalytics internal constructor() {
    private val id: String = UUID.randomUUID().toString().replace("-", "")

    val appInstanceId: Task<String> get() = Task.forResult(id)

    fun logEvent(name: String, params: Bundle?) {
        Log.i(TAG, "logEvent $name $params")
    }

    fun setUserId(id: String?) {
        Log.i(TAG, "setUserId $id")
    }

    fun setUserProperty(name: String, value: String?) {
        Log.i(TAG, "setUserProperty $name=$value")
    }

    internal companion object {
        const val TAG = "FirebaseAnalytics"
        val shared: FirebaseAnalytics by lazy { FirebaseAnalytics() }
    }
}

val Firebase.analytics: FirebaseAnalytics
    get() = FirebaseAnalytics.shared
