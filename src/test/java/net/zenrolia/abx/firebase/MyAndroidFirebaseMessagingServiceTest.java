/*
 * Drives the messaging service under Robolectric with hand-built message bundles and checks what
 * reaches the notification manager and the log. The first test sends a notification payload and
 * follows the posted notification's tap intent into the player activity. The second sends a
 * data-only bundle and expects nothing to be posted, then passes a new token and reads it back
 * from the log.
 */
package net.zenrolia.abx.firebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;

import net.zenrolia.abx.AbxTest;
import net.zenrolia.abx.R;
import net.zenrolia.abx.activities.VideoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

public class MyAndroidFirebaseMessagingServiceTest extends AbxTest {

    /**
     * Builds and creates a fresh service on each call and delivers the bundle as a RemoteMessage.
     * It then returns the app's notification manager so the shadow can list whatever was posted.
     */
    private NotificationManager received(Bundle message) {
        Robolectric.buildService(MyAndroidFirebaseMessagingService.class).create().get().onMessageReceived(new RemoteMessage(message));
        return app.getSystemService(NotificationManager.class);
    }

    @Test
    public void notificationPayloadPostsANotificationThatOpensThePlayer() {
        Bundle message = new Bundle();
        // The gcm.n. keys carry the notification part of a raw bundle, which is what separates
        // this test from the data-only one below.
        message.putString("gcm.n.e", "1");
        message.putString("gcm.n.title", "New video");
        message.putString("gcm.n.body", "Watch it now");
        NotificationManager manager = received(message);
        assertNotNull(manager.getNotificationChannel("MYNOTIFICATION"));
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("MYNOTIFICATION", notification.getChannelId());
        assertEquals("New video", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Watch it now", notification.extras.getString(Notification.EXTRA_TEXT));

        // The shadow gives back the intent stored inside the PendingIntent, so the test can launch
        // the same activity a tap would open.
        Intent opened = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(VideoActivity.class.getName(), opened.getComponent().getClassName());
        VideoActivity activity = Robolectric.buildActivity(VideoActivity.class, opened).setup().get();
        assertTrue(activity.findViewById(R.id.player_view).isShown());
    }

    @Test
    public void dataOnlyMessagePostsNoneAndANewTokenIsLogged() {
        Bundle message = new Bundle();
        message.putString("video", "42");
        assertEquals(0, shadowOf(received(message)).getAllNotifications().size());
        // A second service instance is built here, and the log check reads only the first entry
        // under the tag, so no earlier entry under that tag may appear in this test.
        Robolectric.buildService(MyAndroidFirebaseMessagingService.class).create().get().onNewToken("token-1");
        assertEquals("token-1", ShadowLog.getLogsForTag("vivz").get(0).msg);
    }
}
