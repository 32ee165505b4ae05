/*
 * Turns incoming Firebase Cloud Messaging notification payloads into a local high-priority
 * notification that opens VideoActivity when tapped. onMessageReceived logs the sender and, only
 * when the message has a notification part, passes its title and body to createNotification.
 * createNotification makes sure the channel exists on Android 8 and later, then builds and posts
 * the notification. onNewToken only logs the registration token.
 */
package net.zenrolia.abx.firebase;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import net.zenrolia.abx.R;
import net.zenrolia.abx.activities.VideoActivity;

public class MyAndroidFirebaseMessagingService extends FirebaseMessagingService {
    int notifyID = 1;

    /**
     * Used as both the channel ID and its visible name.
     */
    public static String CHANNEL_ID = "MYNOTIFICATION"; // The id of the channel.
    int importance = NotificationManager.IMPORTANCE_HIGH;
    private static final String TAG = "MyAndroidFCMService";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        Log.d(TAG, "From: " + remoteMessage.getFrom());

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            Log.d(TAG, "Notification Message Body: " + remoteMessage.getNotification().getBody());
            // Title and body can be null; they are passed on as they are.
            createNotification(remoteMessage.getNotification().getTitle(), remoteMessage.getNotification().getBody());
        }
    }

    @Override
    public void onNewToken(String s) {
        Log.d("vivz", s);
    }

    private void createNotification(String mTitle, String mDescription) {
        Intent intent = new Intent(this, VideoActivity.class);
        // CLEAR_TOP brings an existing VideoActivity to the top of its task and closes the
        // activities above it, rather than stacking a new copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_ONE_SHOT lets this PendingIntent be sent only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,PendingIntent.FLAG_ONE_SHOT);
        Uri defaultSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // Android 8 and later show the notification only on a channel that exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel with an ID that already exists does not add a second one, so
            // repeating this on every message still leaves a single channel.
            getSystemService(NotificationManager.class).createNotificationChannel(
                    new NotificationChannel(CHANNEL_ID, CHANNEL_ID, importance));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_abx_foreground)
                .setContentTitle(mTitle)
                .setContentText(mDescription)
                .setAutoCancel(true)
                .setChannelId(CHANNEL_ID)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setSound(defaultSound)
                .setContentIntent(pendingIntent);

        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
        // Because the ID is fixed at 999, each new notification replaces one still on screen
        // instead of adding another.
        notificationManager.notify(999, builder.build());
    }
}
