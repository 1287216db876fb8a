// Stand-in for Firebase Cloud Messaging's service base class: no pushes arrive here; subclasses get onNewToken only if called.
package com.google.firebase.messaging

import android.app.Service
import android.content.Intent
import android.os.IBinder

abstract class FirebaseMessagingService : Service() {
    open fun onNewToken(token: String) {}

    override fun onBind(intent: Intent?): IBinder? = null
}
