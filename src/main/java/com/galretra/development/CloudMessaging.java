/*
 * Turns each incoming Firebase message that has a notification part into a local notification that
 * opens SplashActivity when tapped. onMessageReceived logs the sender and payload, then fetches
 * the notification image over HTTP to use as the large icon, falling back to the launcher icon. It
 * builds a big-text notification with sound, vibration and a tint colour. On API 26 and above it
 * registers the channel first, and it posts each message under one fixed id. onNewToken only logs
 * the new token.
 */
package com.galretra.development;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class CloudMessaging extends FirebaseMessagingService {
    @Override
    public final void onMessageReceived(RemoteMessage remoteMessage) {
        // Assigned on every branch below: the downloaded bitmap, or the launcher icon when there
        // is no image URL or the download throws IOException.
        Bitmap largeIcon;
        Log.d("MyFirebaseMsgService", "From: " + remoteMessage.getFrom());
        Uri imageUri = null;
        if (remoteMessage.getData().size() > 0) {
            Log.d("MyFirebaseMsgService", "Message data payload: " + remoteMessage.getData());
        }
        if (remoteMessage.getNotification() != null) {
            Log.d("MyFirebaseMsgService", "Message Notification Body: " + remoteMessage.getNotification().getBody());
        }
        if (remoteMessage.getNotification() == null) {
            // data-only messages carry nothing to show
            return;
        }
        String title = remoteMessage.getNotification().getTitle();
        String body = remoteMessage.getNotification().getBody();
        imageUri = remoteMessage.getNotification().getImageUrl();
        Intent intent = new Intent(this, SplashActivity.class);
        // Any activities above an existing SplashActivity are cleared.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The tap intent can fire only once.
        PendingIntent activity = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT);
        if (imageUri != null) {
            String uri = imageUri.toString();
            try {
                // The download runs synchronously inside this callback, so the notification is not
                // posted until the connection returns or fails.
                HttpURLConnection httpURLConnection = (HttpURLConnection) new URL(uri).openConnection();
                httpURLConnection.setDoInput(true);
                httpURLConnection.connect();
                try (InputStream input = httpURLConnection.getInputStream()) {
                    largeIcon = BitmapFactory.decodeStream(input);
                } finally {
                    // Try-with-resources has already closed the stream before this finally block
                    // runs, and the disconnect happens even when decoding throws.
                    httpURLConnection.disconnect();
                }
            } catch (IOException unused) {
                largeIcon = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
            }
        } else {
            largeIcon = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
        }
        // The same id names the builder's channel and the channel created below on API 26+, so the
        // two stay linked.
        String channelId = getString(R.string.default_notification_channel_id);
        Uri defaultUri = RingtoneManager.getDefaultUri(2);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, channelId);
        // DEFAULT_SOUND | DEFAULT_VIBRATE | DEFAULT_LIGHTS; lights also set FLAG_SHOW_LIGHTS.
        notificationBuilder.setDefaults(1 | 2 | 4);
        notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);
        notificationBuilder.setContentTitle(title);
        notificationBuilder.setLargeIcon(largeIcon);
        notificationBuilder.setContentText(body);
        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        bigTextStyle.bigText(body);
        notificationBuilder.setStyle(bigTextStyle);
        notificationBuilder.setColor(Color.argb(100, 216, 27, 96));
        notificationBuilder.setAutoCancel(true);
        // Also sets STREAM_DEFAULT and the SONIFICATION/NOTIFICATION audio attributes.
        notificationBuilder.setSound(defaultUri);
        // Times alternate off and on in milliseconds: wait 500, vibrate 500, pause 500, vibrate
        // 1000. On API 26+ the channel's own pattern set below is the one that applies.
        notificationBuilder.setVibrate(new long[]{500, 500, 500, 1000});
        notificationBuilder.setContentIntent(activity);
        NotificationManager notificationManager = (NotificationManager) getSystemService("notification");
        if (Build.VERSION.SDK_INT >= 26) {
            // Creating a channel whose id already exists does not reset settings the user has
            // changed, so the call can run on every message.
            NotificationChannel notificationChannel = new NotificationChannel(channelId, "Notification Message", 4);
            notificationChannel.setVibrationPattern(new long[]{500, 500, 500, 1000});
            notificationManager.createNotificationChannel(notificationChannel);
        }
        // Because the id is fixed, each new message replaces the one still shown instead of adding
        // another.
        notificationManager.notify(92929, notificationBuilder.build());
    }

    @Override
    public final void onNewToken(String token) {
        Log.d("MyFirebaseMsgService", "Refreshed token: " + token);
    }

}
