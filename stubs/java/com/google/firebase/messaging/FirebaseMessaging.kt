// Stand-in for Firebase Cloud Messaging: no project config or servers here; the token is made locally once per process.
package com.google.firebase.messaging

import android.util.Log
import com.google.android.gms.tasks.Task
import com.google.firebase.Firebase
import java.util.UUID

class FirebaseMessaging internal constructor() {
    private val value: String = UUID.randomUUID().toString().also { Log.i(TAG, "token $it") }

    val token: Task<String> get() = Task.forResult(value)

    internal companion object {
        const val TAG = "FirebaseMessaging"
        val shared: FirebaseMessaging by lazy { FirebaseMessaging() }
    }
}

val Firebase.messaging: FirebaseMessaging
    get() = FirebaseMessaging.shared
