/*
 * Stand-in for the device's media database (MediaStore, authority "media"), which these machines
 * lack: it serves the video files of one folder as rows and deletes a file on "_data=?".
 * Tests and the start register it with Robolectric.setupContentProvider(MediaStoreStub.class,
 * MediaStore.AUTHORITY) after setting folder.
 */
package net.zenrolia.abx.stubs;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class MediaStoreStub extends ContentProvider {
    /** The folder whose video files are the device's videos. */
    public static File folder;

    private static final String[] COLUMNS = {MediaStore.Video.Media.DATA, MediaStore.Video.Media.TITLE,
            MediaStore.Video.Media.SIZE, MediaStore.Video.Media.DATE_TAKEN};

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        List<Object[]> rows = new ArrayList<>();
        File[] files = folder.listFiles();
        for (File file : files == null ? new File[0] : files) {
            String name = file.getName();
            if (file.isFile() && name.toLowerCase().matches(".*\\.(mp4|m4v|mkv|webm|3gp|avi|mov|ts)")) {
                rows.add(new Object[]{file.getAbsolutePath(), name.substring(0, name.lastIndexOf('.')),
                        file.length(), file.lastModified()});
            }
        }
        // The sort order must be one bare column name and sorts ascending only, whereas the real
        // MediaStore takes an SQL ORDER BY clause; a trailing DESC throws here.
        if (sortOrder != null) {
            final int column = indexOf(sortOrder);
            rows.sort(new Comparator<Object[]>() {
                @Override
                @SuppressWarnings("unchecked")
                public int compare(Object[] a, Object[] b) {
                    return ((Comparable<Object>) a[column]).compareTo(b[column]);
                }
            });
        }
        String[] columns = projection == null ? COLUMNS : projection;
        MatrixCursor cursor = new MatrixCursor(columns);
        for (Object[] row : rows) {
            Object[] values = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                values[i] = row[indexOf(columns[i])];
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    private static int indexOf(String column) {
        for (int i = 0; i < COLUMNS.length; i++) {
            if (COLUMNS[i].equals(column)) {
                return i;
            }
        }
        throw new IllegalArgumentException("no column " + column);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        if ((MediaStore.MediaColumns.DATA + "=?").equals(selection)) {
            return new File(selectionArgs[0]).delete() ? 1 : 0;
        }
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }
}
