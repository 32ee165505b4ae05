/*
 * Plays video URIs through an ExoPlayer held by a service. onCreate builds the player and the data
 * source factory once. Each onStartCommand that carries a "PATH" extra prepares that URI as a
 * progressive source, seeks to the "time" extra and starts playing. Bound clients reach the
 * service through MyBinder to read the current path and position or to stop playback. onDestroy
 * releases the player, and getTime cannot be called after that.
 */
package net.zenrolia.abx.service;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.widget.VideoView;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

public class MyService extends Service {
    private SimpleExoPlayer mExoPlayer;
    private final String LOG_TAG = "NotificationService";
    /**
     * Not created here; stopAudio pauses and releases it, then clears the field, if a caller has
     * set it.
     */
    public MediaPlayer mMediaPlayer;
    /**
     * Holds the last path received from a start command or, on API 24 and below, from an unbind
     * intent.
     */
    String path = null;
    private final IBinder mBinder = new MyBinder();
    VideoView videoView;
    private DefaultDataSourceFactory dataSourceFactory;

    @Override
    public void onCreate() {
        super.onCreate();
        mExoPlayer = new SimpleExoPlayer.Builder(this, new DefaultRenderersFactory(this)).setTrackSelector(new DefaultTrackSelector()).setLoadControl(new DefaultLoadControl()).build();
        String userAgent = Util.getUserAgent(this, "ExoPlayerInfo");
        // Reused for every source built in onStartCommand.
        dataSourceFactory = new DefaultDataSourceFactory(this, userAgent);
    }


    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, which START_STICKY restarts can deliver, or a missing "PATH" leaves
        // nothing to play.
        if (intent == null || intent.getStringExtra("PATH") == null) {
            return Service.START_STICKY;
        }
        path = intent.getStringExtra("PATH");
        // Position in milliseconds, read as a long, defaulting to 0 when absent.
        long pos = intent.getLongExtra("time", 0);
        MediaSource mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory,
                new DefaultExtractorsFactory()).createMediaSource(MediaItem.fromUri(Uri.parse(path)));
        if (mExoPlayer != null) {
            // Each start command replaces whatever was playing with the new source and begins
            // playback at the handed position.
            mExoPlayer.prepare(mediaSource);
            mExoPlayer.seekTo(pos);
            mExoPlayer.setPlayWhenReady(true);
        }
        return Service.START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mExoPlayer != null) {
            // Nulling the field after release makes stopAudio and later checks skip the player.
            mExoPlayer.release();
            mExoPlayer = null;
        }
    }

    /**
     * Stops the ExoPlayer's playback and releases mMediaPlayer if one was set.
     */
    public void stopAudio() {
        if (mExoPlayer != null) {
            // stop leaves the player reusable, so a later start command can prepare a new source
            // on it.
            mExoPlayer.stop();
        }
        if (mMediaPlayer != null) {
            mMediaPlayer.pause();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    public String getPath() {
        return path;
    }

    public class MyBinder extends Binder {
        /**
         * Hands out the service object itself, so this works only for clients in the same process.
         */
        public MyService getInstance() {
            return MyService.this;
        }
    }

    public long getTime() {
        // Gives the playback position in milliseconds. Requires mExoPlayer to be non-null, which
        // holds only after onCreate and before onDestroy.
        return mExoPlayer.getCurrentPosition();
    }

    @Override
    public boolean onUnbind(Intent intent) {

        // On API 24 and below, unbinding seeks the existing player to "time" and resumes playback.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N && intent.getStringExtra("PATH") != null) {
            path = intent.getStringExtra("PATH");
            // Reads "time" as an int extra, unlike onStartCommand, which reads a long, defaulting
            // to 0.
            float pos2 = intent.getIntExtra("time", 0);
            mExoPlayer.seekTo((int) pos2);
            mExoPlayer.setPlayWhenReady(true);
        }
        // The default onUnbind returns false, so onRebind is not called when clients bind again.
        return super.onUnbind(intent);
    }
}
