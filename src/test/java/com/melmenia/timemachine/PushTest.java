/*
 * Feeds FCMService push messages the way Firebase delivers them and checks the notification that
 * gets posted: its title and text, its channel, and the intent it opens. That intent must carry
 * the message's url into ActivityConfig, so that the config screen starts a view of that link. A
 * second test checks that NotificationHelper creates one channel however often it is asked.
 */
package com.melmenia.timemachine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.firebase.messaging.RemoteMessage;
import com.melmenia.timemachine.config.ActivityConfig;
import com.melmenia.timemachine.firebase.FCMService;
import com.melmenia.timemachine.firebase.NotificationHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/**
 * A push message, handed to FCMService as Firebase hands it, posts the notification that opens the
 * config screen.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private final NotificationManager notifications =
            (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);

    private Notification receive(RemoteMessage.Notification notification) {
        // Every message carries the same url data entry, and only the notification part varies.
        // The result is read back as whatever was last posted under id 1.
        Robolectric.setupService(FCMService.class).onMessageReceived(
                new RemoteMessage("sender", Collections.singletonMap("url", "market://details?id=x"), notification));
        return shadowOf(notifications).getNotification(1);
    }

    @Test
    public void messagePostsANotificationThatOpensTheConfigScreen() {
        Notification notification = receive(new RemoteMessage.Notification("Sale", "50% off"));
        assertEquals("Sale", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("50% off", notification.extras.getString(Notification.EXTRA_TEXT));
        assertNotNull(notifications.getNotificationChannel(notification.getChannelId()));

        Intent[] intents = shadowOf(notification.contentIntent).getSavedIntents();
        // A content PendingIntent can hold several intents. The last one is the activity brought
        // to the front, here the config screen.
        Intent open = intents[intents.length - 1];
        assertEquals(ActivityConfig.class.getName(), open.getComponent().getClassName());
        assertEquals("market://details?id=x", open.getStringExtra("url"));
        ActivityConfig config = Robolectric.buildActivity(ActivityConfig.class, open).setup().get();
        assertEquals(Uri.parse("market://details?id=x"), shadowOf(config).getNextStartedActivity().getData());

        // Without a title, the notification falls back to Time Machine. Without any notification
        // part, both title and text come out empty rather than missing.
        notification = receive(new RemoteMessage.Notification(null, "50% off"));
        assertEquals("Time Machine", notification.extras.getString(Notification.EXTRA_TITLE));
        notification = receive(null);
        assertEquals("", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("", notification.extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void notificationsGoOnTheOneChannelThatIsCreated() {
        NotificationHelper helper = new NotificationHelper(RuntimeEnvironment.getApplication());
        helper.createChannels();
        // Calling it twice must not add a second channel.
        helper.createChannels();
        assertEquals(1, notifications.getNotificationChannels().size());
        assertEquals(notifications.getNotificationChannels().get(0).getId(), helper.getSyncNotification("", "", "").getChannelId());
    }
}
