/*
 * Turns incoming push messages that carry a notification block into local notifications that open
 * MainActivity when tapped. onMessageReceived takes the title and body, falling back to the app
 * name and an empty body. sendNotification builds a one-shot PendingIntent and a
 * NotificationCompat entry on a fixed channel, then posts it. Messages with only a data payload
 * produce nothing.
 */
package com.example.mitetia

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import kotlin.random.Random

class MyFirebaseMessagingService : FirebaseMessagingService() {

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // Проверяем, есть ли блок уведомления (title/body)
        remoteMessage.notification?.let {
            sendNotification(it.title ?: "MiteTia", it.body ?: "")
        }
    }

    private fun sendNotification(title: String, messageBody: String) {
        val intent = Intent(this, MainActivity::class.java).apply {
            // If MainActivity is already in the task, CLEAR_TOP closes the activities above it
            // rather than stacking a new copy on top.
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }

        // A random request code gives each notification its own PendingIntent, so ONE_SHOT lets
        // each one fire once without cancelling the others.
        val pendingIntent = PendingIntent.getActivity(
            this, Random.nextInt(), intent,
            PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
        )

        // The same id names the builder's channel and the channel created below. Creating a
        // channel that already exists keeps its original importance, so calling it before every
        // post is harmless.
        val channelId = "scrap_admin_channel"

        val notificationBuilder = NotificationCompat.Builder(this, channelId)
            .setSmallIcon(android.R.drawable.stat_notify_chat) // Базовая иконка уведомлений
            .setContentTitle(title)
            .setContentText(messageBody)
            .setAutoCancel(true)
            .setContentIntent(pendingIntent)

        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // Настройка важности для Android 8.0+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                channelId,
                "Admin Notifications",
                NotificationManager.IMPORTANCE_HIGH
            )
            notificationManager.createNotificationChannel(channel)
        }

        // A random notification id makes each message add a new notification instead of replacing
        // the previous one.
        notificationManager.notify(Random.nextInt(), notificationBuilder.build())
    }
}
