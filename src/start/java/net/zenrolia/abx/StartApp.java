package net.zenrolia.abx;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.provider.MediaStore;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;

import net.zenrolia.abx.adapter.VideoAdapter;
import net.zenrolia.abx.model.VideoModelClass;
import net.zenrolia.abx.stubs.MediaStoreStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app under Robolectric, its host here: the stand-in media store serves the folder
 * given as -Dvideos, storage permission is granted, the manifest's launcher activity starts, and
 * what its list shows is printed, a row a line. See README.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MediaStoreStub.folder = new File(System.getProperty("videos", ".")).getAbsoluteFile();
        Robolectric.setupContentProvider(MediaStoreStub.class, MediaStore.AUTHORITY);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        RecyclerView list = activity.findViewById(R.id.video_list);
        System.out.println("Videos in " + MediaStoreStub.folder + ":");
        for (VideoModelClass video : ((VideoAdapter) list.getAdapter()).mVideoModelClass) {
            System.out.println(video.getTitle() + "\t" + video.getSize());
        }
    }
}
