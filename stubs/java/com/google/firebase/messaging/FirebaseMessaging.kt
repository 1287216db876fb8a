// Stand-in for Firebase Messaging: one local token per process.
package com.google.firebase.messaging

import com.google.android.gms.tasks.Task
import com.google.firebase.Firebase
import java.util.UUID

class FirebaseMessaging internal constructor() {
    /**
     * Random UUID per process, never FCM-issued.
     */
    val token: Task<String> = Task.forResult(UUID.randomUUID().toString())
}

val Firebase.messaging: FirebaseMessaging by lazy { FirebaseMessaging() }
