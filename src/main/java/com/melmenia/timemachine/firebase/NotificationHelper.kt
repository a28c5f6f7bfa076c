/*
 * Builds and posts notifications on a single channel, "new_watchface". On Android O and later,
 * createChannels must run before a notification is posted, because the builder targets that
 * channel id. getSyncNotification builds a notification whose tap opens ActivityConfig with the
 * url as an extra. push posts it under the given id, or a random one when the id is 0, and cancel
 * removes a notification by id.
 */
package com.melmenia.timemachine.firebase

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.TaskStackBuilder
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationCompat
import com.melmenia.timemachine.config.ActivityConfig
import java.util.Random

class NotificationHelper(private val appContext: Context) {

    /**
     * The manager is obtained once per helper and shared by the channel check, push and cancel.
     */
    private val notificationManager: NotificationManager =
        appContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    fun createChannels() {
        // create android channel
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The lookup runs first so that repeated calls, one per incoming message, register the
            // channel only once.
            if (!isChannelExist("new_watchface")) {
                val newVersionChannel = NotificationChannel(
                    "new_watchface",
                    "new_watchface",
                    NotificationManager.IMPORTANCE_DEFAULT
                ).apply {
                    // Public visibility shows the full content on the lock screen.
                    lockscreenVisibility = Notification.VISIBILITY_PUBLIC

                }
                // Register the channel with the system
                notificationManager.createNotificationChannel(newVersionChannel)
            }
        }
    }

    fun getSyncNotification(title: String, msg: String, url: String): Notification {
        // This channel id must match the one registered in createChannels. On O and later, a
        // notification posted to an unregistered channel is not shown.
        val builder = NotificationCompat.Builder(appContext,"new_watchface")


        val intent = Intent(appContext, ActivityConfig::class.java)
        intent.putExtra("url", url)


        // addNextIntentWithParentStack also adds the parent activities declared for
        // ActivityConfig, so Back from it goes through them.
        val stackBuilder = TaskStackBuilder.create(appContext)
        val pendingIntent: PendingIntent? = stackBuilder?.run {
            addNextIntentWithParentStack(intent)
            // The request code is always notificationId, used with FLAG_UPDATE_CURRENT. Every
            // built notification therefore shares one PendingIntent, and its url extra is replaced
            // by the latest call.
            getPendingIntent(notificationId, PendingIntent.FLAG_UPDATE_CURRENT)
        }

        Log.i("NotificationHelper", "title_res: $title")
        Log.i("NotificationHelper", "msg: $msg")
        Log.i("NotificationHelper", "url: $url")
        // On O and later, importance, sound and vibration come from the channel. Priority, sound
        // and the pattern set here apply on older versions. The pattern waits 1 s, then vibrates 1
        // s twice with a 1 s gap.
        builder.setContentTitle(title)
            .setContentText(msg)
            .setSmallIcon(android.R.drawable.ic_notification_overlay)
            .setWhen(System.currentTimeMillis())
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
            .setVibrate(longArrayOf(1000, 1000, 1000, 1000, 1000))
            .setContentIntent(pendingIntent)
            .setAutoCancel(true)


        return builder.build()
    }

    fun push(id: Int, notification: Notification) {
        // Id 0 is replaced by a random value from 0 to 999. That value may match an id already
        // showing, which replaces that notification.
        val notifyID =
            if (id == 0) Math.abs((Random().nextInt(1000))) else id

        notificationManager.notify(notifyID, notification)
    }

    fun cancel(notificationId: Int) {
        notificationManager.cancel(notificationId)
    }

    /**
     * Any exception from the lookup counts as "not found", so createChannels then registers the
     * channel.
     */
    private fun isChannelExist(channelId: String?): Boolean {
        return try {
            val channel = notificationManager.getNotificationChannel(channelId)
            (channel != null)
        } catch (e: Exception) {
            false
        }
    }

    companion object {
        /**
         * Used as the PendingIntent request code, not as the posted notification's id.
         */
        const val notificationId = 8543
    }


}
