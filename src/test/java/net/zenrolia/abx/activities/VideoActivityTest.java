package net.zenrolia.abx.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;

import java.io.File;

import net.zenrolia.abx.AbxTest;
import net.zenrolia.abx.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class VideoActivityTest extends AbxTest {

    private VideoActivity open(File file) {
        Intent intent = new Intent(app, VideoActivity.class).putExtra("path", file.getPath()).putExtra("title", file.getName());
        return Robolectric.buildActivity(VideoActivity.class, intent).setup().get();
    }

    private static void assertPlays(VideoActivity activity, File file) {
        Player player = ((PlayerView) activity.findViewById(R.id.player_view)).getPlayer();
        assertEquals(Uri.parse(file.getPath()), player.getCurrentMediaItem().playbackProperties.uri);
        assertTrue(player.getPlayWhenReady());
        assertEquals(file.getName(), ((TextView) activity.findViewById(R.id.video_title)).getText().toString());
    }

    @Test
    public void opensAndPlaysTheVideoItIsGiven() throws Exception {
        File file = video("holiday.mp4", 2048, 100);
        assertPlays(open(file), file);
    }
}
