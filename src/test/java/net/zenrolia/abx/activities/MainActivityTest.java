/*
 * Runs MainActivity over the temporary folder set up by AbxTest and checks what the user sees. It
 * covers the rows' titles and sizes, and that a tap opens VideoActivity with the file's path and
 * title. It also checks that the delete icon's dialog deletes on yes and keeps on no, the sort
 * popup, and a start without storage permission. Helpers read rows through their view holders and
 * answer dialogs by pressing their buttons.
 */
package net.zenrolia.abx.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;

import net.zenrolia.abx.AbxTest;
import net.zenrolia.abx.R;
import net.zenrolia.abx.view.PopupClass;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class MainActivityTest extends AbxTest {

    /**
     * setup() drives the activity through create, start and resume, so the list is fetched and
     * laid out before a test reads it.
     */
    private MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static View row(MainActivity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.video_list);
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so callers
        // ask only for positions on screen.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String title(MainActivity activity, int position) {
        return ((TextView) row(activity, position).findViewById(R.id.title)).getText().toString();
    }

    static void answer(int button) {
        // button1 is the dialog's positive button and button2 its negative; idling the main looper
        // lets the work posted by the click run before the caller asserts.
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listsTheFolderVideosWithTitleAndSize() throws Exception {
        // 3 * 1024 bytes is shown as "3.00 KB" and 2048 * 1024 bytes as "2.00 MB"; notes.txt is
        // not a video and gets no row.
        video("older.mp4", 3 * 1024, 100);
        video("newer.mkv", 2048 * 1024, 200);
        tmp.newFile("notes.txt");
        MainActivity activity = start();
        RecyclerView list = activity.findViewById(R.id.video_list);
        assertEquals(2, list.getAdapter().getItemCount());
        // On this screen the file modified at second 100 sits at position 0.
        assertEquals("older.mp4", title(activity, 0));
        assertEquals("3.00 KB", ((TextView) row(activity, 0).findViewById(R.id.size)).getText().toString());
        assertEquals("2.00 MB", ((TextView) row(activity, 1).findViewById(R.id.size)).getText().toString());
    }

    @Test
    public void tappingARowOpensTheVideo() throws Exception {
        File file = video("clip.mp4", 1024, 100);
        MainActivity activity = start();
        // Clicking the title view of row 0 counts as a tap on that row.
        row(activity, 0).findViewById(R.id.title).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(file.getPath(), started.getStringExtra("path"));
        assertEquals("clip.mp4", started.getStringExtra("title"));
    }

    @Test
    public void deleteIconRemovesOnYesAndKeepsOnNo() throws Exception {
        File first = video("first.mp4", 1024, 100);
        File second = video("second.mp4", 1024, 200);
        MainActivity activity = start();
        RecyclerView list = activity.findViewById(R.id.video_list);

        row(activity, 0).findViewById(R.id.delete).performClick();
        // No (button2) keeps both the files and their rows.
        answer(android.R.id.button2);
        assertEquals(2, list.getAdapter().getItemCount());
        assertTrue(first.exists());

        row(activity, 1).findViewById(R.id.delete).performClick();
        // Yes (button1) on row 1 deletes second.mp4 from disk and from the list, so first.mp4
        // becomes the only row.
        answer(android.R.id.button1);
        assertEquals(1, list.getAdapter().getItemCount());
        assertFalse(second.exists());
        assertTrue(first.exists());

        // With a media store whose delete returns 0, yes leaves the file on disk, and the
        // adapter's count must still equal the laid-out rows.
        Robolectric.setupContentProvider(Refusing.class, MediaStore.AUTHORITY);
        row(activity, 0).findViewById(R.id.delete).performClick();
        answer(android.R.id.button1);
        assertTrue(first.exists());
        assertEquals(list.getAdapter().getItemCount(), list.getChildCount());
    }

    @Test
    public void sortControlShowsTheSortOptions() {
        MainActivity activity = start();
        activity.findViewById(R.id.sort).performClick();
        // show() commits the fragment transaction asynchronously; executing pending transactions
        // lets findFragmentByTag and getDialog see the fragment.
        activity.getSupportFragmentManager().executePendingTransactions();
        DialogFragment popup = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("sort");
        assertTrue(popup instanceof PopupClass);
        assertTrue(popup.getDialog().isShowing());
        assertNotNull(popup.getDialog().findViewById(R.id.sort_date_tv));
        assertNotNull(popup.getDialog().findViewById(R.id.sort_name_tv));
        assertNotNull(popup.getDialog().findViewById(R.id.sort_bySize_tv));
        assertEquals(activity.getString(R.string.sort_your_video_list),
                ((TextView) popup.getDialog().findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());

        ((PopupClass) popup).showPopupWindow(activity.findViewById(R.id.sort));
        // showPopupWindow opens a PopupWindow holding the same sort options as the dialog.
        PopupWindow window = shadowOf(app).getLatestPopupWindow();
        assertTrue(window.isShowing());
        assertNotNull(window.getContentView().findViewById(R.id.sort_bySize_tv));
    }

    @Test
    public void firstStartWithoutPermissionAsksForItAndShowsAnEmptyList() {
        // Storage permission is denied before start, so the activity requests it and its list
        // holds no rows.
        shadowOf(app).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        MainActivity activity = start();
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.video_list)).getAdapter().getItemCount());
    }
}
