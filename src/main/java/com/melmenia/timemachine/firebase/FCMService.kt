/*
 * Turns each incoming push message into a local notification. The "url" entry of the data payload
 * and the title and body of the notification part go to NotificationHelper, which registers its
 * channel and then posts the notification. A new token is only logged.
 */
package com.melmenia.timemachine.firebase

import android.util.Log
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.melmenia.timemachine.R

class FCMService : FirebaseMessagingService() {

    val TAG = "ABC::"

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)

        Log.d(TAG, "message received")

        Log.d(TAG, "Message data payload:" + remoteMessage.data);

        Log.d(TAG, "From: ${remoteMessage.from}")
        Log.d(TAG, "Message data payload: " + remoteMessage.data)

        // A message without a "url" data entry yields an empty string, which still goes into the
        // notification's tap intent.
        var url = remoteMessage.data["url"] ?: ""
        var title = ""
        var body = ""
        // Data-only messages have no notification part, so title and body stay empty. A
        // notification without a title falls back to the app name.
        remoteMessage.notification?.let {
            title = it.title ?: getString(R.string.app_name)
            body = it.body ?: ""
            Log.d(TAG, "Message Notification Body: ${it.body}")
        }

        val notificationHelper = NotificationHelper(this)
        notificationHelper.createChannels()
        // The fixed id 1 means each new message replaces the previous notification rather than
        // adding another, since push only picks a random id for 0.
        notificationHelper.push(1, notificationHelper.getSyncNotification(title, body, url))
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        Log.d(TAG, "New token received")
    }

}
