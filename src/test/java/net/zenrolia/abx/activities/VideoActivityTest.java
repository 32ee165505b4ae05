/*
 * Drives VideoActivity under Robolectric over files written to the temporary folder. The tests
 * cover playback of the given path, tapping and deleting in the side list, typed and voice search,
 * sorting, and multi-select. They also cover the volume and brightness sliders, full screen,
 * picture-in-picture, saved state and the presenter's network check. The helpers open the activity
 * from an intent carrying "path" and "title", and idle the main looper so that posted work runs.
 * Dialogs are answered through MainActivityTest.answer, and shown() reads the titles the adapter
 * holds, not the rows laid out.
 */
package net.zenrolia.abx.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.provider.Settings;
import android.speech.RecognizerIntent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.ActionBarContextView;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.zenrolia.abx.AbxTest;
import net.zenrolia.abx.R;
import net.zenrolia.abx.adapter.VideoPlayerAdapter;
import net.zenrolia.abx.model.VideoModelClass;
import net.zenrolia.abx.presenter.VideoPresenter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

public class VideoActivityTest extends AbxTest {
    /**
     * Set by openWithThree and by some tests, then read by the assertions about which file plays
     * or survives.
     */
    private File alpha, beta, gamma;

    private ActivityController<VideoActivity> controller(File file) {
        // The activity is opened from an intent with "path" and "title" extras, the same extras
        // MainActivity's row tap sends.
        Intent intent = new Intent(app, VideoActivity.class).putExtra("path", file.getPath()).putExtra("title", file.getName());
        return Robolectric.buildActivity(VideoActivity.class, intent);
    }

    private VideoActivity open(File file) {
        // setup() runs the activity to resumed, so playback has already started when callers
        // assert.
        return controller(file).setup().get();
    }

    /** Three videos; the list shows the newest first: gamma, beta, alpha. */
    private VideoActivity openWithThree() throws Exception {
        // The three files are modified at seconds 100, 200 and 300 and are 2048, 3072 and 1024
        // bytes long, so the size order differs from both the date order and the name order.
        alpha = video("alpha.mp4", 2048, 100);
        beta = video("beta.mp4", 3072, 200);
        gamma = video("gamma.mp4", 1024, 300);
        return open(alpha);
    }

    private static void assertPlays(VideoActivity activity, File file) {
        Player player = ((PlayerView) activity.findViewById(R.id.player_view)).getPlayer();
        // The current item must be the file path itself parsed as a Uri; playWhenReady true means
        // the video plays, or will start once it is ready.
        assertEquals(Uri.parse(file.getPath()), player.getCurrentMediaItem().playbackProperties.uri);
        assertTrue(player.getPlayWhenReady());
        assertEquals(file.getName(), ((TextView) activity.findViewById(R.id.video_title)).getText().toString());
    }

    private static List<String> shown(VideoActivity activity) {
        List<String> titles = new ArrayList<>();
        for (VideoModelClass video : ((VideoPlayerAdapter) activity.mRecyclerView.getAdapter()).mVideoModelClass) {
            titles.add(video.getTitle());
        }
        return titles;
    }

    private static View row(VideoActivity activity, int position) {
        // Idling 100 ms lets pending layout run, so that the holder exists before it is looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return activity.mRecyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A tap, or a long press, on a row's empty part, as the user's finger gives it. */
    private static void touch(VideoActivity activity, int position, boolean longPress) {
        View row = row(activity, position);
        // The touch lands 60 px in from the row's right edge, at the row's vertical middle.
        float x = row.getRight() - 60, y = row.getTop() + row.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        activity.mRecyclerView.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Holding 1000 ms outlasts the long-press timeout, so GestureDetector fires onLongPress; a
        // 50 ms hold stays a tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(longPress ? 1000 : 50));
        activity.mRecyclerView.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        // Idling after the release lets the work posted by the gesture run before the next step.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private static String selectionTitle(VideoActivity activity) {
        // The action mode bar's title holds the number of selected videos.
        return String.valueOf(((ActionBarContextView) activity.findViewById(androidx.appcompat.R.id.action_context_bar)).getTitle());
    }

    private static void delete(VideoActivity activity, int button) {
        // Fires the delete item of the activity's selection menu, then answers its confirmation
        // dialog.
        activity.context_menu.performIdentifierAction(R.id.action_delete, 0);
        MainActivityTest.answer(button);
    }

    private void writeSettings(int mode) {
        // Sets the WRITE_SETTINGS app-op for this app's uid, which the brightness and
        // picture-in-picture tests use to allow or refuse system setting writes.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.getPackageName(), mode);
    }

    /** Opens the sort icon's menu and picks its item at the given place. */
    private static void sortBy(VideoActivity activity, int place) {
        activity.findViewById(R.id.do_sort).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The sort icon opens a popup whose content view is a ListView;
        // sortMenuRefetchesByDateNameAndSize shows that place 0 sorts by date, 1 by name and 2 by
        // size.
        ListView items = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        items.performItemClick(null, place, 0);
    }

    /**
     * Setting the field's text is enough to refilter the list, as the search tests show.
     */
    private static void type(VideoActivity activity, String text) {
        ((EditText) activity.findViewById(R.id.searchEt)).setText(text);
    }

    @Test
    public void opensAndPlaysTheVideoItIsGivenAndReleasesThePlayerAtDestroy() throws Exception {
        File file = video("holiday.mp4", 2048, 100);
        ActivityController<VideoActivity> controller = controller(file).setup();
        assertPlays(controller.get(), file);
        Player player = ((PlayerView) controller.get().findViewById(R.id.player_view)).getPlayer();
        Thread playback = ((ExoPlayer) player).getPlaybackLooper().getThread();
        // Destroying the activity releases the player, which ends ExoPlayer's playback thread; the
        // thread must stop within the 5 s join.
        controller.pause().stop().destroy();
        playback.join(5000);
        assertFalse(playback.isAlive());
    }

    @Test
    public void tappingARowOfThePlayerListPlaysThatVideo() throws Exception {
        VideoActivity activity = openWithThree();
        assertEquals(Arrays.asList("gamma.mp4", "beta.mp4", "alpha.mp4"), shown(activity));
        // In the order gamma, beta, alpha, row 1 is beta.
        row(activity, 1).findViewById(R.id.title).performClick();
        assertPlays(activity, beta);

        List<VideoModelClass> videos = ((VideoPlayerAdapter) activity.mRecyclerView.getAdapter()).mVideoModelClass;
        // An adapter built outside the activity over the same videos: tapping its row 0 (gamma)
        // leaves beta playing.
        activity.mRecyclerView.setAdapter(new VideoPlayerAdapter(activity, videos, new ArrayList<VideoModelClass>()));
        row(activity, 0).findViewById(R.id.title).performClick();
        assertPlays(activity, beta);
    }

    @Test
    public void deleteIconOfThePlayerListRemovesOnYesAndKeepsOnNo() throws Exception {
        VideoActivity activity = openWithThree();
        row(activity, 0).findViewById(R.id.delete).performClick();
        // No keeps gamma; yes on the same row then deletes it.
        MainActivityTest.answer(android.R.id.button2);
        assertTrue(gamma.exists());
        row(activity, 0).findViewById(R.id.delete).performClick();
        MainActivityTest.answer(android.R.id.button1);
        assertFalse(gamma.exists());
        assertEquals(Arrays.asList("beta.mp4", "alpha.mp4"), shown(activity));
        // Clearing the search must not bring the deleted video back.
        type(activity, "");
        assertEquals(Arrays.asList("beta.mp4", "alpha.mp4"), shown(activity));
        type(activity, "alpha");
        // Row 0 of the "alpha" result is alpha.mp4, so the delete hits alpha and not row 0 of the
        // full list.
        row(activity, 0).findViewById(R.id.delete).performClick();
        MainActivityTest.answer(android.R.id.button1);
        type(activity, "");
        assertEquals(Arrays.asList("beta.mp4"), shown(activity));

        // With deletes refused, beta stays on disk and the adapter's count still equals the
        // laid-out rows.
        Robolectric.setupContentProvider(Refusing.class, MediaStore.AUTHORITY);
        row(activity, 0).findViewById(R.id.delete).performClick();
        MainActivityTest.answer(android.R.id.button1);
        assertTrue(beta.exists());
        assertEquals(activity.mRecyclerView.getAdapter().getItemCount(), activity.mRecyclerView.getChildCount());
    }

    @Test
    public void searchFiltersByTitleAndSizeAndCrossRestoresTheList() throws Exception {
        // Modified at second 50, the oldest of the four, so it is listed last.
        video("my_clip-2.mp4", 512, 50);
        VideoActivity activity = openWithThree();
        // Matching ignores case: "Alpha" finds alpha.mp4.
        type(activity, "Alpha");
        assertEquals(Arrays.asList("alpha.mp4"), shown(activity));
        // The size text is searched too: beta's 3072 bytes show as "3.00 KB", which "3.00 kb"
        // matches.
        type(activity, "3.00 kb");
        assertEquals(Arrays.asList("beta.mp4"), shown(activity));
        // A query containing "_" and "-" still finds the file whose name holds them.
        type(activity, "My_clip-2");
        assertEquals(Arrays.asList("my_clip-2.mp4"), shown(activity));
        // The cross empties the field and brings back all four videos.
        activity.findViewById(R.id.cross_btnIv).performClick();
        assertEquals("", ((EditText) activity.findViewById(R.id.searchEt)).getText().toString());
        assertEquals(4, shown(activity).size());
    }

    @Test
    public void micStartsTheRecogniserAndItsBestResultFillsTheSearch() throws Exception {
        VideoActivity activity = openWithThree();
        activity.findViewById(R.id.voiceIv).performClick();
        // With no activity that handles speech recognition, the click only shows a toast.
        assertEquals("Your Device Don't Support Speech Input", ShadowToast.getTextOfLatestToast());

        ComponentName recogniser = new ComponentName("host.speech", "host.speech.Recogniser");
        // Registering an activity with a filter for ACTION_RECOGNIZE_SPEECH in the default
        // category makes the recogniser intent resolvable.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(recogniser);
        IntentFilter filter = new IntentFilter(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(recogniser, filter);
        activity.findViewById(R.id.voiceIv).performClick();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // The recogniser is started for a result, with request code 10.
        assertEquals(10, started.requestCode);
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, started.intent.getAction());
        Intent result = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
                new ArrayList<>(Arrays.asList("beta", "better")));
        // Only the first result, "beta", goes into the search field; "better" is left out, and the
        // list narrows to beta.mp4.
        shadowOf(activity).receiveResult(started.intent, VideoActivity.RESULT_OK, result);
        assertEquals("beta", ((EditText) activity.findViewById(R.id.searchEt)).getText().toString());
        assertEquals(Arrays.asList("beta.mp4"), shown(activity));
    }

    @Test
    public void sortMenuRefetchesByDateNameAndSize() throws Exception {
        VideoActivity activity = openWithThree();
        // By size, the ascending fetch gives gamma (1024), alpha (2048), beta (3072), which
        // reversed is beta, alpha, gamma.
        sortBy(activity, 2);
        assertEquals(Arrays.asList("beta.mp4", "alpha.mp4", "gamma.mp4"), shown(activity));
        // By name, alpha, beta, gamma reversed is gamma, beta, alpha.
        sortBy(activity, 1);
        assertEquals(Arrays.asList("gamma.mp4", "beta.mp4", "alpha.mp4"), shown(activity));
        // Moving gamma to second 50 proves the date sort refetches: ascending gives gamma (50),
        // alpha (100), beta (200), which reversed is beta, alpha, gamma.
        gamma.setLastModified(50 * 1000);
        sortBy(activity, 0);
        assertEquals(Arrays.asList("beta.mp4", "alpha.mp4", "gamma.mp4"), shown(activity));
    }

    @Test
    public void multiSelectDeletesTheSelectedVideosOnDeleteAndKeepsThemOnCancel() throws Exception {
        VideoActivity activity = openWithThree();
        // A long press on row 0 (gamma) starts selection with one video.
        touch(activity, 0, true);
        assertEquals("1", selectionTitle(activity));
        touch(activity, 2, false);
        // Tapping beta twice selects it and then unselects it, so the count stays at 2 (gamma and
        // alpha).
        touch(activity, 1, false);
        touch(activity, 1, false);
        assertEquals("2", selectionTitle(activity));
        int selected = activity.getColor(R.color.list_item_selected_state);
        // Selected rows take list_item_selected_state as their background; row 1, unselected
        // again, does not.
        assertEquals(selected, ((ColorDrawable) row(activity, 2).getBackground()).getColor());
        assertFalse(selected == ((ColorDrawable) row(activity, 1).getBackground()).getColor());

        // Cancel (button2) deletes nothing, and all three rows remain.
        delete(activity, android.R.id.button2);
        assertTrue(gamma.exists() && alpha.exists());
        assertEquals(3, shown(activity).size());

        // Delete (button1) removes both selected files and leaves beta alone, with no row still
        // highlighted.
        delete(activity, android.R.id.button1);
        assertFalse(gamma.exists() || alpha.exists());
        assertTrue(beta.exists());
        assertEquals(Arrays.asList("beta.mp4"), shown(activity));
        assertFalse(selected == ((ColorDrawable) row(activity, 0).getBackground()).getColor());
    }

    @Test
    public void multiSelectInASearchResultTakesThePressedVideo() throws Exception {
        VideoActivity activity = openWithThree();
        type(activity, "alpha");
        // Row 0 of the filtered list is alpha, so alpha, not gamma, becomes selected.
        touch(activity, 0, true);
        assertEquals(activity.getColor(R.color.list_item_selected_state), ((ColorDrawable) row(activity, 0).getBackground()).getColor());
        delete(activity, android.R.id.button1);
        assertFalse(alpha.exists());
        assertTrue(gamma.exists() && beta.exists());
        // The filtered result is empty after the delete; clearing the search shows the other two,
        // newest first.
        assertEquals(0, shown(activity).size());
        type(activity, "");
        assertEquals(Arrays.asList("gamma.mp4", "beta.mp4"), shown(activity));
    }

    @Test
    public void volumeSliderSetsTheMusicVolumeAndVolumeKeysSyncIt() throws Exception {
        VideoActivity activity = openWithThree();
        AudioManager audio = app.getSystemService(AudioManager.class);
        SeekBar slider = activity.findViewById(R.id.volumeSeekbar);
        assertEquals(View.GONE, slider.getVisibility());
        // The slider stays hidden until the player view is touched.
        activity.findViewById(R.id.player_view).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertEquals(View.VISIBLE, slider.getVisibility());
        // The progress is the STREAM_MUSIC volume itself, and the text shows it as "volume/max".
        slider.setProgress(5);
        assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals("5/" + audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC),
                ((TextView) activity.findViewById(R.id.volume_text)).getText().toString());

        // The volume is changed outside the slider, then a volume-key release makes the slider
        // read it again: progress becomes 3 and the slider stays visible.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 3, 0);
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertEquals(3, slider.getProgress());
        assertEquals(View.VISIBLE, slider.getVisibility());
    }

    @Test
    public void brightnessSliderWritesTheSystemBrightnessWhenAllowed() throws Exception {
        writeSettings(AppOpsManager.MODE_ALLOWED);
        VideoActivity activity = openWithThree();
        // With the app-op allowed, the start asks for no settings screen.
        assertTrue(shadowOf(activity).getNextStartedActivityForResult() == null);
        SeekBar slider = activity.findViewById(R.id.brightnessSeekbar);
        // A user drag to 200 is written straight to Settings.System.SCREEN_BRIGHTNESS.
        shadowOf(slider).getOnSeekBarChangeListener().onProgressChanged(slider, 200, true);
        assertEquals(200, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS));
    }

    @Test
    public void withoutWriteSettingsTheStartAsksForItAndADragSaysSo() throws Exception {
        writeSettings(AppOpsManager.MODE_ERRORED);
        VideoActivity activity = openWithThree();
        // Without the app-op, the start asks for the write-settings screen with request code 1000.
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1000, asked.requestCode);
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, asked.intent.getAction());
        SeekBar slider = activity.findViewById(R.id.brightnessSeekbar);
        // Brightness is set to 10 first so the assertion can show that the drag wrote nothing;
        // ending the drag shows the toast.
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 10);
        shadowOf(slider).getOnSeekBarChangeListener().onProgressChanged(slider, 200, true);
        shadowOf(slider).getOnSeekBarChangeListener().onStopTrackingTouch(slider);
        assertEquals("Permission not granted", ShadowToast.getTextOfLatestToast());
        assertEquals(10, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS));
    }

    @Test
    public void fullScreenTurnsToLandscapeAndZoomOrBackReturns() throws Exception {
        alpha = video("alpha.mp4", 2048, 100);
        ActivityController<VideoActivity> controller = controller(alpha).setup();
        VideoActivity activity = controller.get();
        // Full screen requests landscape and hides the side list before any configuration change
        // arrives.
        activity.findViewById(R.id.full_screen_fit).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        assertEquals(View.GONE, activity.mRecyclerView.getVisibility());

        // Only the landscape configuration hides the search bar and sets the fullscreen system UI
        // flag.
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange(new Configuration(app.getResources().getConfiguration()));
        assertEquals(View.GONE, activity.findViewById(R.id.search_layout).getVisibility());
        assertTrue((activity.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_FULLSCREEN) != 0);

        // Zoom requests portrait and brings the list back.
        activity.findViewById(R.id.zoom_btn).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        assertEquals(View.VISIBLE, activity.mRecyclerView.getVisibility());
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        // Back while landscape is requested asks for portrait.
        activity.onBackPressed();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        RuntimeEnvironment.setQualifiers("+port");
        controller.configurationChange(new Configuration(app.getResources().getConfiguration()));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.search_layout).getVisibility());
    }

    @Test
    public void minimizeEntersPictureInPictureWhichHidesTheControls() throws Exception {
        VideoActivity activity = openWithThree();
        activity.findViewById(R.id.minimize).performClick();
        // The click enters picture-in-picture; the mode-change callback is then called directly to
        // check that it hides the minimize button and the list, and shows them again on exit.
        assertTrue(activity.isInPictureInPictureMode());
        activity.onPictureInPictureModeChanged(true);
        assertEquals(View.GONE, activity.findViewById(R.id.minimize).getVisibility());
        assertEquals(View.GONE, activity.mRecyclerView.getVisibility());
        activity.onPictureInPictureModeChanged(false);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.minimize).getVisibility());
        assertEquals(View.VISIBLE, activity.mRecyclerView.getVisibility());

        writeSettings(AppOpsManager.MODE_ERRORED);
        // The start of this second activity asks for write settings; pausing while that request is
        // pending does not enter picture-in-picture.
        ActivityController<VideoActivity> leaving = controller(alpha).setup();
        ShadowActivity.IntentForResult settings = shadowOf(leaving.get()).getNextStartedActivityForResult();
        leaving.pause().stop();
        assertFalse(leaving.get().isInPictureInPictureMode());
        assertEquals(View.VISIBLE, leaving.get().mRecyclerView.getVisibility());
        shadowOf(leaving.get()).receiveResult(settings.intent, VideoActivity.RESULT_CANCELED, null);
        // After the result comes back, resuming alone stays out of picture-in-picture, but the
        // next pause enters it.
        leaving.start().resume();
        assertFalse(leaving.get().isInPictureInPictureMode());
        leaving.pause();
        assertTrue(leaving.get().isInPictureInPictureMode());
    }

    @Test
    public void savedStateKeepsPathAndPositionAndRestoringSeeksThere() throws Exception {
        alpha = video("alpha.mp4", 2048, 100);
        ActivityController<VideoActivity> first = controller(alpha).setup();
        ((PlayerView) first.get().findViewById(R.id.player_view)).getPlayer().seekTo(1234);
        Bundle state = new Bundle();
        // Saving stores the path under "PATH" and the position in milliseconds under "time".
        first.saveInstanceState(state);
        assertEquals(alpha.getPath(), state.getString("PATH"));
        assertEquals(1234, state.getInt("time"));

        // Creating the activity from that bundle seeks to the saved 1234 ms and resumes playing.
        VideoActivity restored = controller(alpha).setup(state).get();
        Player player = ((PlayerView) restored.findViewById(R.id.player_view)).getPlayer();
        assertEquals(1234, player.getCurrentPosition());
        assertTrue(player.getPlayWhenReady());
    }

    @Test
    public void networkCheckTellsConnectedFromOffline() throws Exception {
        VideoPresenter presenter = new VideoPresenter(openWithThree());
        // With Robolectric's default active network the presenter reports connected; a null active
        // network counts as offline.
        assertTrue(presenter.isNetworkConnected());
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertFalse(presenter.isNetworkConnected());
    }
}
