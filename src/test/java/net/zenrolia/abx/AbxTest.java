package net.zenrolia.abx;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import net.zenrolia.abx.stubs.MediaStoreStub;

import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Shared set-up: the stand-in media store serving a fresh folder, storage permission granted. */
@RunWith(RobolectricTestRunner.class)
public abstract class AbxTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    protected Application app;

    @Before
    public void setUpMediaStore() {
        app = RuntimeEnvironment.getApplication();
        MediaStoreStub.folder = tmp.getRoot();
        Robolectric.setupContentProvider(MediaStoreStub.class, MediaStore.AUTHORITY);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Constants.orderBy = MediaStore.Video.Media.DATE_TAKEN;
    }

    /** A media store that refuses every delete, as one without the rights to it does. */
    public static class Refusing extends MediaStoreStub {
        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    /** A video file of the given size, modified at the given second. */
    protected File video(String name, int bytes, long second) throws IOException {
        File file = tmp.newFile(name);
        Files.write(file.toPath(), new byte[bytes]);
        file.setLastModified(second * 1000);
        return file;
    }
}
