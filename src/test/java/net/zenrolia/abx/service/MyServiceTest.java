/*
 * Starts the playback service with a file path and a start time, and reads its private player
 * through reflection. It checks that binding returns the same service, that stopping idles the
 * player, and that later start commands, one without an intent, still return START_STICKY.
 */
package net.zenrolia.abx.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.google.android.exoplayer2.Player;

import java.io.File;
import java.lang.reflect.Field;

import net.zenrolia.abx.AbxTest;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MyServiceTest extends AbxTest {

    @Test
    public void playsTheHandedFileFromTheHandedTimeAndBoundClientsStopIt() throws Exception {
        File file = video("song.mp4", 4096, 100);
        Intent intent = new Intent(app, MyService.class).putExtra("PATH", file.getPath()).putExtra("time", 1500L);
        MyService started = Robolectric.buildService(MyService.class, intent).create().startCommand(0, 1).get();
        // The player field is private, so the test can reach it only by reflection, and renaming
        // that field breaks this test at run time.
        Field field = MyService.class.getDeclaredField("mExoPlayer");
        field.setAccessible(true);
        Player player = (Player) field.get(started);
        assertEquals(Uri.parse(file.getPath()), player.getCurrentMediaItem().playbackProperties.uri);
        assertEquals(Player.STATE_BUFFERING, player.getPlaybackState());
        assertTrue(player.getPlayWhenReady());

        MyService bound = ((MyService.MyBinder) started.onBind(intent)).getInstance();
        assertEquals(file.getPath(), bound.getPath());
        assertEquals(1500, bound.getTime());
        bound.stopAudio();
        assertEquals(Player.STATE_IDLE, player.getPlaybackState());

        // Both later calls go to the service already started, first with no intent and then with
        // an intent that has neither PATH nor time.
        assertEquals(MyService.START_STICKY, started.onStartCommand(null, MyService.START_FLAG_RETRY, 2));
        assertEquals(MyService.START_STICKY, started.onStartCommand(new Intent(app, MyService.class), 0, 3));
    }
}
