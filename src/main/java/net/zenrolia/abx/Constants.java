package net.zenrolia.abx;

import android.provider.MediaStore;

/**
 * Values shared by the screens.
 */
public class Constants {
    /**
     * Column the video list is fetched in, ascending; the screens reverse the fetch, so the
     * default lists the newest first. The sort menu changes it.
     */
    public static String orderBy = MediaStore.Video.Media.DATE_TAKEN;
}
