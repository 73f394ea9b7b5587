/*
 * Builds the app's notification channel with default importance under the fixed id CHANNEL_ID; the
 * caller still has to register it with NotificationManager.
 */
package notification

import android.app.NotificationChannel
import android.app.NotificationManager

const val CHANNEL_ID = "default"

fun createNotificationChannel(name: CharSequence, description: String): NotificationChannel {
    val channel = NotificationChannel(CHANNEL_ID, name, NotificationManager.IMPORTANCE_DEFAULT)
    channel.description = description
    return channel
}
