/*
 * Lists the device's videos from MediaStore with a display size for each, checks network
 * connectivity, and hides the system bars of the activity it was built with. The constructor
 * stores the context in a static field that the static nested MultitaskPresenter also reads, so
 * building a new VideoPresenter changes the context for every instance and for the scanner.
 * fetchVideoList calls MultitaskPresenter.doInBackground directly, so the MediaStore query runs
 * synchronously on the calling thread and not through AsyncTask.execute.
 */
package net.zenrolia.abx.presenter;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.MediaStore;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import net.zenrolia.abx.Constants;
import net.zenrolia.abx.model.VideoModelClass;

public class VideoPresenter {

    /**
     * Must be an AppCompatActivity, because hideSystemUI and the permission request both cast it.
     */
    private static Context mContext;
    private MultitaskPresenter presenter;
    /**
     * Holds the query cursor only while a scan runs, and is closed before doInBackground returns.
     */
    private static Cursor cursor;
    /**
     * Keeps the last successful result, which is returned again while permission is still missing.
     */
    private List<VideoModelClass> videoList = new ArrayList<>();

    public VideoPresenter(Context context) {
        mContext = context;
        presenter = new MultitaskPresenter();
    }


    /*hide status and navigation bars*/
    public void hideSystemUI() {

        ((AppCompatActivity) mContext).getWindow().getDecorView().setSystemUiVisibility(
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    /**
     * Returns the device's video list. If storage permission is missing it only starts the request
     * and returns the previous list, which is empty before any successful fetch; below API 23,
     * where the permission comes with the install, it always fetches.
     */
    public List<VideoModelClass> fetchVideoList() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                // Uses request code 1. The grant or denial arrives in the activity's
                // permission-result callback, so the list has to be fetched again after a grant.
                ActivityCompat.requestPermissions((AppCompatActivity) mContext,
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        1);

            } else {
                videoList = presenter.doInBackground();
            }
        } else {
            videoList = presenter.doInBackground();
        }
        return videoList;
    }


    public boolean isNetworkConnected() {
        ConnectivityManager cm =
                (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = null;
        if (cm != null) {
            activeNetwork = cm.getActiveNetworkInfo();
        }
        // Also true while a connection is still being set up. False when there is no
        // ConnectivityManager or no active network.
        return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
    }


    public static class MultitaskPresenter extends AsyncTask<ArrayList, Void, List<VideoModelClass>> {
        public MultitaskPresenter() {
        }

        @Override
        protected List<VideoModelClass> doInBackground(ArrayList... videoLists) {

            Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;

            String[] projection = {MediaStore.Video.Media.DATA, MediaStore.Video.Media.TITLE};
            // The selection is null, so every video row is returned, sorted by Constants.orderBy.
            // Column 0 is DATA, the file path, because the projection lists it first.
            cursor = mContext.getContentResolver().query(uri, projection,
                    null, null, Constants.orderBy);
            List<VideoModelClass> videoList = new ArrayList<>();
            if(cursor != null) {
                while (cursor.moveToNext()) {
                    String pathUrl = cursor.getString(0);
                    File f = new File(pathUrl);
                    VideoModelClass videoModelClass = new VideoModelClass();
                    // Integer division truncates: a 1,500-byte file becomes 1 KB, and any file
                    // under 1,024 bytes becomes 0.
                    long sizeOfFile = f.length() / 1024;// convert bytes into KB
                    String sizeT = size(sizeOfFile);
                    String videoTitle = f.getName();

                    videoModelClass.setSize(sizeT);
                    videoModelClass.setTitle(videoTitle);
                    videoModelClass.setPath(pathUrl);

                    videoList.add(videoModelClass);
                }
            }
            // release resources
            if (cursor != null) {
                cursor.close();
            }
            return videoList;
        }

        /**
         * Takes a size in whole KB. 5120 gives mb 5.0 and "5.00 MB"; 512 gives 0.5 and "512.00
         * KB". Exactly 1024 gives mb 1.0, which is not above 1, so the result is "1024.00 KB". The
         * decimal separator follows the default locale.
         */
        public String size(long l) {
            DecimalFormat corrFormat = new DecimalFormat("0.00");
            double mb = l / 1024.0;
            if (mb > 1) {
                return corrFormat.format(mb).concat(" MB");
            } else {
                return corrFormat.format(l).concat(" KB");
            }
        }
    }
}
