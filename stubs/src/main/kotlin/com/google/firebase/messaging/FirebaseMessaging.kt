package com.google.firebase.messaging

import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.google.android.gms.tasks.Task
import java.util.UUID

/**
 * Stand-in for Firebase Cloud Messaging (a push service, not served here and not rebuilt): the
 * device's token is made once and kept for the process; a push is delivered by calling the
 * service's onMessageReceived, as the push service would.
 */
class FirebaseMessaging private constructor() {
    /**
     * Already finished here, unlike Firebase, whose token task completes later, after contacting
     * the push service.
     */
    val token: Task<String> get() = Task.forResult(deviceToken)

    companion object {
        private val instance = FirebaseMessaging()
        private val deviceToken = "device-" + UUID.randomUUID()

        @JvmStatic
        fun getInstance(): FirebaseMessaging = instance
    }
}

open class FirebaseMessagingService : Service() {
    open fun onMessageReceived(remoteMessage: RemoteMessage) {}
    open fun onNewToken(token: String) {}
    override fun onBind(intent: Intent?): IBinder? = null
}

/** A push message: the notification block (title and body) if it has one, and its data. */
class RemoteMessage(val notification: Notification?, val data: Map<String, String> = emptyMap()) {
    class Notification(val title: String?, val body: String?)
}
