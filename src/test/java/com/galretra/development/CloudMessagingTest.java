/*
 * Hands messages to the cloud messaging service as intent extras, the way the messaging host does,
 * then checks what the notification manager holds. A message with notification keys must post one
 * auto-cancelling notification on the default channel that opens the splash screen when tapped. A
 * data-only message must post nothing.
 */
package com.galretra.development;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CloudMessagingTest {

    /** Delivers a message as the messaging host does, and waits for the service to stop. */
    private static List<Notification> deliver(Bundle message) throws InterruptedException {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, CloudMessaging.class).putExtras(message);
        // Calling create() and then startCommand() runs the service's lifecycle with the message
        // as its start intent.
        CloudMessaging service = Robolectric.buildService(CloudMessaging.class, intent).create().startCommand(0, 1).get();
        // The test only learns the message is handled when the service stops itself, so it polls
        // up to 500 rounds of 10 ms, about five seconds. The assert after the loop fails if the
        // service never stops.
        for (int i = 0; i < 500 && !shadowOf(service).isStoppedBySelf(); i++) {
            Thread.sleep(10);
        }
        assertTrue(shadowOf(service).isStoppedBySelf());
        // All notifications posted so far are returned. Robolectric gives each test a fresh
        // application, so a count of zero or one reflects this message alone.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void notificationMessagePostsNotificationThatOpensSplash() throws Exception {
        Bundle message = new Bundle();
        message.putString("from", "/topics/all");
        // The keys prefixed gcm.notification. are what make this a notification message rather
        // than a data message.
        message.putString("gcm.notification.title", "New tutorial");
        message.putString("gcm.notification.body", "A paper crane");
        List<Notification> posted = deliver(message);

        assertEquals(1, posted.size());
        Notification notification = posted.get(0);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.default_notification_channel_id), notification.getChannelId());
        assertEquals("New tutorial", shadowOf(notification).getContentTitle().toString());
        assertEquals("A paper crane", shadowOf(notification).getContentText().toString());
        assertTrue((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), tap.getComponent().getClassName());
    }

    @Test
    public void dataOnlyMessagePostsNothing() throws Exception {
        Bundle message = new Bundle();
        message.putString("from", "/topics/all");
        message.putString("tutorial", "7");
        assertEquals(0, deliver(message).size());
    }
}
