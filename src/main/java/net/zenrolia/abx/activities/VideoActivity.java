/*
 * Plays a local video with ExoPlayer above a searchable, sortable list of videos fetched through
 * VideoPresenter, and lets the user multi-select and delete list entries. onCreate runs init(),
 * which builds MultiTask to look up the views and then calls its callbacks directly to fill the
 * list, create a player and install the seek bar and search listeners; the intent's path and title
 * then flow through videoPath() into playvideo(). Touches, volume keys and two seek bars drive
 * stream volume and system brightness, the latter only once WRITE_SETTINGS is granted. Orientation
 * buttons switch between portrait with the list and landscape playback, while pause, stop and
 * state saving hand playback to picture-in-picture on newer API levels or to MyService on older
 * ones. The selection list, the video list and the flags isPictureMode and isAwaitingResult are
 * shared state read across these callbacks.
 */
package net.zenrolia.abx.activities;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.KeyguardManager;
import android.app.PictureInPictureParams;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.provider.MediaStore;
import android.provider.Settings;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Rational;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import net.zenrolia.abx.Constants;
import net.zenrolia.abx.R;
import net.zenrolia.abx.adapter.VideoPlayerAdapter;
import net.zenrolia.abx.model.VideoModelClass;
import net.zenrolia.abx.presenter.VideoPresenter;
import net.zenrolia.abx.service.MyService;
import net.zenrolia.abx.util.AlertDialogHelper;
import net.zenrolia.abx.util.RecyclerItemClickListener;
import net.zenrolia.abx.view.VideoClickInterface;

/**
 * Serves as click and touch listener for its own views and as the listener for the confirmation
 * dialog opened by the delete action.
 */
@TargetApi(Build.VERSION_CODES.O)
public class VideoActivity extends AppCompatActivity implements View.OnClickListener,
                                                                        View.OnTouchListener , AlertDialogHelper.AlertDialogListener
{

    /**
     * Set only by onPictureInPictureModeChanged; doInBackground, onStop and onPause read it to
     * choose between hiding controls, stopping playback or resuming it.
     */
    public boolean isPictureMode = false;
    /**
     * Becomes true only when Settings.System.canWrite reports the grant, in getPermissions() or
     * after the settings screen returns; the brightness writes and the no-permission toast depend
     * on it.
     */
    private boolean canWriteSettings = false;
    /**
     * The full video list in display order, which is the reverse of fetch order; search filters it
     * and deletes remove from it.
     */
    public List<VideoModelClass> mVideoList;
    private LinearLayout linearLayout;
    private ImageView do_sortImv;
    private EditText mEditTextSearch;
    public RecyclerView mRecyclerView;
    private ImageView mVoiceIv, mClearTxtIv;
    View searchView;
    /**
     * Scratch value for search(), holding one video's normalised title and size at a time.
     */
    private String text;
    private LinearLayoutManager mLinearLayoutManager;
    private SimpleExoPlayer player;
    private Context mContext = VideoActivity.this;
    private PlayerView mPlayerView;
    private ImageView minimizeButton;
    private ImageView mFullscreenBtn;
    private boolean isScrolling = false;
    ActionBar actionBar;
    private ImageView mBackPortrat;
    private SeekBar mVolumeSeekBar;
    /**
     * Shared by the volume and brightness seek bars to show progress as "value/max".
     */
    private TextView mVolumeText;
    private AudioManager mAudioManager;
   public MultiTask multiTask;
   private VideoPresenter presenter;
    private VideoPlayerAdapter mAdapter;
    private MyService myService;

    private TextView mVideoTitle;
    String mTitle;
    private SeekBar mBrightnessSeekBar;
    /**
     * Last brightness seek bar progress on the 0 to 255 scale, shown again when a drag starts.
     */
    int mProgress;
    private ImageView mBrightnessIcon;
    boolean doubleBackToExitPressedOnce = false;
    boolean isPressed= false;
    // True while the speech or settings screen this activity started is open, so that pause does
    // not take it into picture-in-picture.
    boolean isAwaitingResult = false;
    private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
    private static final boolean write = false;
    /**
     * Non-null only while the multi-select action bar is shown; multi_select() does nothing while
     * it is null.
     */
    private ActionMode mActionMode;
    /**
     * True from a long press until the action mode is destroyed; while it is true a tap toggles an
     * item's selection.
     */
    private boolean isMultiSelect = false;
    public AlertDialogHelper alertDialogHelper;
    /**
     * Handed by reference to every adapter built here, so adapters see additions at once; a long
     * press and the end of the action mode swap in a fresh list, which refreshAdapter() then
     * pushes to the adapters.
     */
    ArrayList<VideoModelClass> multiselect_list = new ArrayList<>();
    /**
     * The menu inflated for the action mode, kept after onCreateActionMode.
     */
    Menu context_menu;
    /**
     * The order here matters: init() must run before clickListerners() and videoPath(), since it
     * creates multiTask, the view fields, the presenter and the first player that they use.
     * getPermissions() may launch the write-settings screen, yet the video from the intent still
     * starts here.
     */
    @SuppressLint("ClickableViewAccessibility")

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Keeps the screen on for the whole life of the window, not only while a video plays.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_video);
        alertDialogHelper = new AlertDialogHelper(this);

        mRecyclerView = findViewById(R.id.recyclerview);
        init();
        getPermissions();
        presenter.hideSystemUI();
        clickListerners();
        // The extras "path" and "title" pick the first video; a missing "path" gives null, which
        // playvideo() treats as nothing to play after building the player.
        mPath = getIntent().getStringExtra("path");
        mTitle = getIntent().getStringExtra("title");
        videoPath(mPath, mTitle);

        // Taps and long presses on list items drive multi-select; the long press opens the action
        // mode before toggling, so multi_select() sees a non-null mActionMode.
        mRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, mRecyclerView ,new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (isMultiSelect) {
                    multi_select(position);
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {
                if (!isMultiSelect) {
                    Log.d("vivz", "position" + position);
                    // A fresh list starts each selection, so nothing from an earlier action mode
                    // carries over.
                    multiselect_list = new ArrayList<>();
                    isMultiSelect = true;

                    if (mActionMode == null) {
                        mActionMode = startActionMode(mActionModeCallback);
                    }
                }

                multi_select(position);

            }
        }));


    }
    /**
     * Toggles the item at the given position in the selection. It does nothing unless an action
     * mode is active. The position indexes the list shown, which may be a search result.
     */
    public void multi_select(int position) {
        if (mActionMode != null) {
            VideoModelClass video = ((VideoPlayerAdapter) mRecyclerView.getAdapter()).mVideoModelClass.get(position);
            // A second toggle of the same item removes it again.
            if (multiselect_list.contains(video))
               multiselect_list.remove(video);
            else
               multiselect_list.add(video);

            // The action bar title is the count, for example "3" after three distinct items are
            // toggled on, or blank once the last one is removed.
            if (multiselect_list.size() > 0)
                mActionMode.setTitle("" + multiselect_list.size());
            else
                mActionMode.setTitle("");



            refreshAdapter();

        }
    }
    /**
     * Pushes the current selection and list into the main adapter and redraws it, and the
     * selection into the adapter shown, which search() may have set.
     */
    public void refreshAdapter()
    {
        // After a search mAdapter is not the adapter shown, so both get the selection; mAdapter is
        // also pointed back at the full mVideoList.
        mAdapter.selectedVideoList = multiselect_list;
        mAdapter.mVideoModelClass = mVideoList;
        mAdapter.notifyDataSetChanged();
        VideoPlayerAdapter shown = (VideoPlayerAdapter) mRecyclerView.getAdapter();
        shown.selectedVideoList = multiselect_list;
        shown.notifyDataSetChanged();
    }


    /**
     * Must run after MultiTask's constructor has looked up the views, or these calls would hit
     * null fields.
     */
    private void clickListerners()
    {
        minimizeButton.setOnClickListener(this);
        mFullscreenBtn.setOnClickListener(this);
        mBackPortrat.setOnClickListener(this);
        mBrightnessSeekBar.setOnClickListener(this);
        mPlayerView.setOnTouchListener(this);
        mVoiceIv.setOnClickListener(this);
        mClearTxtIv.setOnClickListener(this);
        do_sortImv.setOnClickListener(this);

    }

    /**
     * Hides the player view and stops playback; the player object stays, so a later playvideo()
     * releases and rebuilds it.
     */
    public  void hidePlayerView()
    {
        mPlayerView.setVisibility(View.GONE);
        player.stop();
    }
    String mPath;

    /**
     * videoClickInterface must exist before onPreExecute() builds the adapter with it, and
     * presenter must exist before setVideoList() fetches through it, which fixes the order below.
     */
    public void init()
    {

        // Taps on a video in the adapter come back through this interface into videoPath(), the
        // same route the launch intent takes.
        videoClickInterface = new VideoClickInterface() {
            @Override
            public void PassVideoData(String mPath, String mTitle) {
                videoPath(mPath, mTitle);
            }
        };
         // The constructor only looks up views and reads brightness, so it can run before
         // presenter is created.
         multiTask = new MultiTask();
         presenter = new VideoPresenter(mContext);
         // These AsyncTask callbacks are called as plain methods rather than through execute(), so
         // each runs at once on the main thread, in the order written.
         multiTask.onPreExecute();
         multiTask.doInBackground();
         // onPostExecute builds the first player through playvideo(), so player is non-null before
         // onResume, keyinput() and the volume listener use it.
         multiTask.onPostExecute("");
         // Installs the brightness seek bar listener; handleOnTouch() and handleSearch() then
         // install the volume and search listeners.
         multiTask.onProgressUpdate();
         multiTask.handleOnTouch();
         multiTask.handleSearch();
        // Re-fetches and reverses the list after setVideoList() has already done the same; the
        // adapter is pointed at it, so a delete from the list also leaves mVideoList.
        mVideoList = presenter.fetchVideoList();
        Collections.reverse(mVideoList);
        mAdapter.mVideoModelClass = mVideoList;


    }

    /**
     * Groups view lookup and listener setup; every call into this class in the activity is a
     * direct method call, so all of it runs on the caller's thread.
     */
    public class MultiTask extends AsyncTask<String, String, String>
    {
        MultiTask()
        {
            mPlayerView = findViewById(R.id.player_view);
            mVolumeSeekBar = findViewById(R.id.volumeSeekbar);
            mClearTxtIv = findViewById(R.id.cross_btnIv);
            mVideoTitle = findViewById(R.id.video_title);
            mFullscreenBtn = findViewById(R.id.full_screen_fit);
            mBrightnessSeekBar = findViewById(R.id.brightnessSeekbar);
            // Brightness uses the 0 to 255 system scale, matching setBrightness(); the bar starts
            // at the current system value.
            mBrightnessSeekBar.setMax(255);
            mBrightnessSeekBar.setProgress(getBrightness());
            minimizeButton = findViewById(R.id.minimize);
            linearLayout = findViewById(R.id.linear_layout_fragment);
            mBackPortrat = findViewById(R.id.zoom_btn);
            mVolumeText = findViewById(R.id.volume_text);
            mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
            // The volume bar spans 0 to the music stream's maximum, for example 0 to 15 on a
            // device whose maximum is 15.
            mVolumeSeekBar.setMax(mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
            mBrightnessIcon = findViewById(R.id.brightness_icon);
            searchView = findViewById(R.id.search_layout);
            mEditTextSearch = searchView.findViewById(R.id.searchEt);
            mVoiceIv = searchView.findViewById(R.id.voiceIv);
            do_sortImv = findViewById(R.id.do_sort);

        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            setVideoList();

        }

        @Override
            protected String doInBackground (String...params) {

                    if (isPictureMode) {
                        hideControls();

                    } else if (!isPictureMode) {
                       showControls();

                    }

                return mPath;
            }
            @Override
            protected void onPostExecute (String s){
                super.onPostExecute(s);
                // Only the path is passed on; playvideo() takes the title from the mTitle field,
                // not from its second argument.
                playvideo(s,"");
            }
            @Override
            protected void onProgressUpdate (String...values){
                super.onProgressUpdate(values);
                // A seek bar keeps a single change listener, so each call here, including the one
                // from a click on the brightness bar, replaces the previous one.
                mBrightnessSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                        mProgress = progress;
                        mVolumeText.setText(mProgress + "/" + seekBar.getMax());
                        // Only user drags write the system setting; programmatic setProgress
                        // calls, or a missing grant, update just the text.
                        if (b && canWriteSettings) {
                            setBrightness(progress);

                        }

                    }

                    @Override
                    public void onStartTrackingTouch(final SeekBar seekBar) {
                        mVolumeText.setText(mProgress + "/" + seekBar.getMax());
                        // Two seconds after a drag starts the text is made visible, even if the
                        // drag has already ended and hidden it.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mVolumeText.setVisibility(View.VISIBLE);
                            }
                        }, 2000);

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        if (!canWriteSettings) {
                            Toast.makeText(mContext, "Permission not granted", Toast.LENGTH_SHORT).show();
                        }

                        // Ending a drag hides the brightness bar, its icon and the shared text
                        // until the next touch on the player view shows the bar again.
                        mBrightnessSeekBar.setVisibility(View.GONE);
                        mVolumeText.setVisibility(View.GONE);
                        mBrightnessIcon.setVisibility(View.GONE);

                    }
                });


            }
            void handleOnTouch()
            {
                mVolumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    // The listener's own copy of the last volume level, separate from the
                    // brightness mProgress.
                    int progress;
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                        // Every change, whether from the user or from setProgress, is written to
                        // the stream the player's audio usage maps to, STREAM_MUSIC for media
                        // usage; keyinput() therefore writes the current level back unchanged.
                        mAudioManager.setStreamVolume(Util.getStreamTypeForAudioUsage(player.getAudioAttributes().usage), progress, 0);
                        this.progress = progress;
                        mVolumeText.setText(progress + "/" +seekBar.getMax());
                        mVolumeSeekBar.setVisibility(View.VISIBLE);
                        mVolumeText.setVisibility(View.VISIBLE);


                    }

                    @Override
                    public void onStartTrackingTouch(final SeekBar seekBar) {
                        mVolumeText.setText(progress + "/" +seekBar.getMax());
                        // Two seconds after a drag begins both the bar and its text are hidden,
                        // even if the drag is still going.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mVolumeSeekBar.setVisibility(View.GONE);
                                mVolumeText.setVisibility(View.GONE);
                            }
                        }, 2000);

                    }
                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        mVolumeSeekBar.setVisibility(View.GONE);
                    }
                });
            }
            void handleSearch()
            {
                mEditTextSearch.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Each edit refilters, including a cleared field, where the empty query is
                        // contained in every entry and the full list returns in a new adapter.
                        search(String.valueOf(s));
                    }
                });
            }

        private void search(String query)
        {

            // The query is normalised like the text below: lowercased, '_' and '-' made spaces.
            query = query.toLowerCase().replaceAll("_", " ").replaceAll("-", " ");
            ArrayList<VideoModelClass> filteredVideoList= new ArrayList<>();
            for(VideoModelClass videoModelClass: mVideoList)
            {
                // Title and size are joined with no separator, so a query can span both: title
                // "My_Clip" with size "12 MB" becomes "my clip12 mb", which matches "clip1".
                text = videoModelClass.getTitle().toLowerCase() + videoModelClass.getSize().toLowerCase();
                text = text.replaceAll("_", " ");
                text = text.replaceAll("-", " ");
                if(text.contains(query))
                {
                    filteredVideoList.add(videoModelClass);
                }
            }
            setAdapter(filteredVideoList);
        }
        private void setAdapter(ArrayList<VideoModelClass> filteredVideoList)
        {
            // Each search builds a new adapter over the filtered list while mAdapter keeps the
            // full list; both share multiselect_list.
            VideoPlayerAdapter videoPlayerAdapter = new VideoPlayerAdapter(VideoActivity.this,filteredVideoList, videoClickInterface, multiselect_list);
            mRecyclerView.setAdapter(videoPlayerAdapter);
            videoPlayerAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Returning false leaves the event unconsumed, so the player view still handles the same touch
     * itself.
     */
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (view.getId() == R.id.player_view) {
            // Down, move and up all show the seek bars and fullscreen button; only in landscape
            // does the back-to-portrait button replace it, and each event posts its own two-second
            // timer that hides them all again.
            if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_DOWN || motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                mVolumeSeekBar.setVisibility(View.VISIBLE);
                mFullscreenBtn.setVisibility(View.VISIBLE);
                mBrightnessSeekBar.setVisibility(View.VISIBLE);
                    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            mBackPortrat.setVisibility(View.VISIBLE);
                            mFullscreenBtn.setVisibility(View.GONE);
                            do_sortImv.setVisibility(View.GONE);
                        }

                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mVolumeSeekBar.setVisibility(View.GONE);
                                mBrightnessSeekBar.setVisibility(View.GONE);
                                mVolumeText.setVisibility(View.GONE);
                                mFullscreenBtn.setVisibility(View.GONE);
                                mBackPortrat.setVisibility(View.GONE);
                                do_sortImv.setVisibility(View.GONE);
                            }
                        }, 2000);
                    }

            }
        }
        return false;
    }
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Only volume key releases resync the bar; the key still reaches the default handling,
        // which changes the volume.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            keyinput();
        }
        return super.onKeyUp(keyCode, event);
    }

    // to set  progress of volume on Seekbar if user used key(Hard ware)
    public void keyinput() {
        // Needs player to exist, since the stream type comes from its audio attributes.
        mVolumeSeekBar.setProgress(mAudioManager.getStreamVolume(Util.getStreamTypeForAudioUsage(player.getAudioAttributes().usage)));
        mVolumeSeekBar.setVisibility(View.VISIBLE);
        mVolumeText.setVisibility(View.VISIBLE);
    }
    /**
     * Each call releases any earlier player and builds a fresh one, and the view is bound to the
     * new player before the null check, so it is not left on the released one.
     */
    public void playvideo(String mPath, String mTitle) {

        if (player != null) {
            player.release();
            player = null;
        }

        player = new SimpleExoPlayer.Builder(mContext, new DefaultRenderersFactory(mContext)).setTrackSelector(new DefaultTrackSelector()).setLoadControl(new DefaultLoadControl()).build();
        mPlayerView.setPlayer(player);
        if (mPath == null) return; // opened without a video, as from a notification

        String userAgent = Util.getUserAgent(mContext, "ExoPlayerInfo");
        DefaultDataSourceFactory mediaDataSourceFactory = new DefaultDataSourceFactory(mContext, userAgent);

        // A progressive source plays one file or stream from the path, which is parsed as a Uri.
        MediaSource videoSource = new ProgressiveMediaSource.Factory(
                mediaDataSourceFactory, new DefaultExtractorsFactory())
                .createMediaSource(MediaItem.fromUri(Uri.parse(mPath)));
        player.prepare(videoSource);

                // Playback starts as soon as the source is ready; the title shown is the field
                // this.mTitle set by videoPath(), since the parameter of the same name shadows it.
                mPlayerView.getPlayer().setPlayWhenReady(true);
                player.setPlayWhenReady(true);
                mVideoTitle.setText(this.mTitle);
                // Rewind and fast-forward each jump 10 seconds.
                mPlayerView.setRewindIncrementMs(10000);
                mPlayerView.setFastForwardIncrementMs(10000);

    }
    /**
     * Used when landscape or picture-in-picture takes the window; the player view itself is left
     * as it is.
     */
    public void hideRecyclerView()
    {
        mRecyclerView.setVisibility(View.GONE);
        mEditTextSearch.setVisibility(View.GONE);
        mVideoTitle.setVisibility(View.GONE);
        searchView.setVisibility(View.GONE);
        do_sortImv.setVisibility(View.GONE);


    }
    /**
     * Undoes hideRecyclerView() when the device turns back to portrait.
     */
    public void showRecyclerView()
    {
        mRecyclerView.setVisibility(View.VISIBLE);
        mEditTextSearch.setVisibility(View.VISIBLE);
        mVideoTitle.setVisibility(View.VISIBLE);
        searchView.setVisibility(View.VISIBLE);
        do_sortImv.setVisibility(View.VISIBLE);

    }
    /**
     * Unlike showControls(), this also hides the seek bars and orientation buttons, which return
     * only through touches on the player or the orientation buttons.
     */
    public void hideControls()
    {
        mBrightnessSeekBar.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.GONE);
        mVolumeSeekBar.setVisibility(View.GONE);
        mVolumeText.setVisibility(View.GONE);
        minimizeButton.setVisibility(View.GONE);
        mEditTextSearch.setVisibility(View.GONE);
        mPlayerView.hideController();
        mBackPortrat.setVisibility(View.GONE);
        mFullscreenBtn.setVisibility(View.GONE);
        do_sortImv.setVisibility(View.GONE);
    }
    public void showControls()
    {
        mRecyclerView.setVisibility(View.VISIBLE);
        minimizeButton.setVisibility(View.VISIBLE);
        mEditTextSearch.setVisibility(View.VISIBLE);
        do_sortImv.setVisibility(View.VISIBLE);

    }
    VideoClickInterface videoClickInterface;
    /**
     * Stores the path and title before playing, because playvideo() reads the title from the
     * field.
     */
    public void videoPath(String mPath, String mTitle) {
        this.mPath = mPath;
        this.mTitle = mTitle;
        // The view is made visible unless it is in the activated state, which undoes
        // hidePlayerView().
        if (!mPlayerView.isActivated()) {
            mPlayerView.setVisibility(View.VISIBLE);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            actionBar = getSupportActionBar();
            if(actionBar!=null)
            actionBar.hide();
        }

        // Passing this.mPath routes through MultiTask into playvideo(), which rebuilds the player
        // for the new file.
        multiTask.onPostExecute(this.mPath);

    }


    /**
     * Fetches through the presenter and reverses the result, then installs mAdapter and the layout
     * manager that the sort methods reuse.
     */
    public void setVideoList() {

        mRecyclerView.setHasFixedSize(true);
        mVideoList = presenter.fetchVideoList();
        Collections.reverse(mVideoList);
        mAdapter = new VideoPlayerAdapter(VideoActivity.this, mVideoList, videoClickInterface, multiselect_list);
        mLinearLayoutManager = new LinearLayoutManager(VideoActivity.this);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.setAdapter(mAdapter);

    }

    @Override
    public void onClick(View view) {
        // A click on the brightness bar only reinstalls its change listener; the clear button
        // empties the search field, which runs a full-list search through the watcher.
        switch (view.getId()) {
            case R.id.voiceIv:
                getspeechInput();
                break;
            case R.id.brightnessSeekbar:
                callChangeListerner();
                break;
            case R.id.minimize:
                minimizeScreen();
                break;
            case R.id.full_screen_fit:
                fullFitScreen();
                break;
            case R.id.zoom_btn:
                backtoPortRait();
                break;
            case R.id.do_sort:
                showSortMenu(view);
                break;
            case R.id.cross_btnIv:
                mEditTextSearch.getEditableText().clear();
                break;
        }
    }
    /**
     * The menu's "modified" entry sorts by file size.
     */
    private void showSortMenu(View v)
    {
        PopupMenu popupMenu = new PopupMenu(VideoActivity.this, v);
        popupMenu.getMenuInflater().inflate(R.menu.menu, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId())
                {

                    case R.id.sort_date:
                        sortByDate();
                        break;
                    case R.id.sort_name:
                        sortByTitle();
                        break;
                    case R.id.sort_modified:
                        sortBySize();
                        break;

                }
                return true;
            }
        });

        popupMenu.show();
    }

    /**
     * Constants.orderBy is set to the title column before the list is refetched and reversed like
     * every fetch here. The new mAdapter replaces any search adapter, so all videos show even if
     * the search field still holds text, while the selection list is kept. Any failure is shown as
     * a toast with its message.
     */
    private void sortByTitle()
    {
        try

        {
            Constants.orderBy = MediaStore.Video.Media.TITLE;
            mVideoList = presenter.fetchVideoList();
            Collections.reverse(mVideoList);
            mRecyclerView.setHasFixedSize(true);
            mRecyclerView.setLayoutManager(mLinearLayoutManager);

            mAdapter = new VideoPlayerAdapter(VideoActivity.this, mVideoList, videoClickInterface, multiselect_list);
            mRecyclerView.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();


        }
        catch (Exception e)
        {
            Toast.makeText(this, e.getMessage(),Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same steps as sortByTitle() with the DATE_TAKEN column.
     */
    private void sortByDate()
    {
        try

        {
            Constants.orderBy = MediaStore.Video.Media.DATE_TAKEN;
            mVideoList = presenter.fetchVideoList();
            Collections.reverse(mVideoList);
            mRecyclerView.setHasFixedSize(true);
            mRecyclerView.setLayoutManager(mLinearLayoutManager);

            mAdapter = new VideoPlayerAdapter(VideoActivity.this, mVideoList, videoClickInterface, multiselect_list);
            mRecyclerView.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();

        }
        catch (Exception e)
        {
            Toast.makeText(this, e.getMessage(),Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same steps as sortByTitle() with the SIZE column.
     */
    private void sortBySize()
    {
        try

        {
            Constants.orderBy = MediaStore.Video.Media.SIZE;
            mVideoList = presenter.fetchVideoList();
            Collections.reverse(mVideoList);
            mRecyclerView.setHasFixedSize(true);
            mRecyclerView.setLayoutManager(mLinearLayoutManager);

            mAdapter = new VideoPlayerAdapter(VideoActivity.this, mVideoList, videoClickInterface, multiselect_list);
            mRecyclerView.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();

        }
        catch (Exception e)
        {
            Toast.makeText(this, e.getMessage(),Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Acts only in landscape; requesting portrait fixes the orientation there and swaps the
     * back-to-portrait button for the fullscreen one.
     */
    private void backtoPortRait()
    {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                mFullscreenBtn.setVisibility(View.VISIBLE);
                showControls();
                mBackPortrat.setVisibility(View.GONE);

            }
        }
    }
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cleared for any result, so the next pause or stop may enter picture-in-picture again.
        isAwaitingResult = false;
        if (requestCode == 10) {
            if (resultCode == RESULT_OK && null != data) {
                ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                // The first recognised phrase fills the search field, which runs search() through
                // the watcher.
                mEditTextSearch.setText(result.get(0));
            }

        }
        // The grant is read from Settings.System.canWrite, not from resultCode.
        if (requestCode == 1000 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Settings.System.canWrite(getApplicationContext())) {
                canWriteSettings = true;

            } else {

                Toast.makeText(getApplicationContext(), "Permission not granted", Toast.LENGTH_SHORT).show();

            }
        }
    }

    /**
     * resolveActivity covers devices with no recognizer; isAwaitingResult is set before launching
     * so the pause this causes does not enter picture-in-picture.
     */
    private void getspeechInput() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault());
        if (intent.resolveActivity(getPackageManager()) != null) {
            isAwaitingResult = true;
            startActivityForResult(intent, 10);
        } else {
            Toast.makeText(mContext, "Your Device Don't Support Speech Input", Toast.LENGTH_SHORT).show();
        }


    }

    /**
     * Reinstalls the brightness listener by calling onProgressUpdate() directly.
     */
    private void callChangeListerner()
    {
        multiTask.onProgressUpdate();

    }

    /**
     * Acts only in portrait: it forces landscape, hides the controls and swaps the fullscreen
     * button for the back-to-portrait one.
     */
    private void fullFitScreen() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                mFullscreenBtn.setVisibility(View.GONE);
                hideControls();
                mBackPortrat.setVisibility(View.VISIBLE);


            }
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Portrait brings back the list and search views; landscape hides them and the system bars
        // for full-window playback.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            showRecyclerView();

        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            hideRecyclerView();
            presenter.hideSystemUI();
            mFullscreenBtn.setVisibility(View.GONE);
        }

    }

    /**
     * The aspect ratio comes from the player view's current size, so 1080 by 608 gives 1080/608,
     * about 1.78. Any exception, such as the platform rejecting a ratio outside its allowed range,
     * becomes a toast and leaves the list visible. Below API N no mode is entered, yet the list is
     * still hidden.
     */
    private void minimizeScreen() {

        try {

        PictureInPictureParams.Builder params = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            params = new PictureInPictureParams.Builder();
        }
        Rational rationalLimitedToScreen = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            rationalLimitedToScreen = new Rational(
                    mPlayerView.getWidth(), mPlayerView.getHeight());
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            params.setAspectRatio(rationalLimitedToScreen);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            enterPictureInPictureMode(params.build());
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            enterPictureInPictureMode();
        }

            hideRecyclerView();

        } catch (Exception e) {
            Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The position in ms is stored as an int, which holds up to about 24.8 days; below API N
     * playback moves to MyService, otherwise picture-in-picture is requested.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("time", (int) player.getCurrentPosition());
        outState.putString("PATH",mPath);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            callService();
        } else {
            minimizeScreen();
        }
        Log.d("vivz","On Saved called");

    }
    private void callService()
    {
        // The reference is dropped before starting and binding again.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N) {
            myService = null;
            // The service gets the path and the position as a long, unlike the int in the bundle;
            // BIND_AUTO_CREATE lets myConnection set myService once the service connects.
            if (player != null) {
                Intent serviceIntent = new Intent(mContext, MyService.class);

                serviceIntent.putExtra("PATH", mPath);
                serviceIntent.putExtra("time", player.getCurrentPosition());
                mContext.startService(serviceIntent);
                mContext.bindService(serviceIntent, myConnection, BIND_AUTO_CREATE);

            }
        }

    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        long serviceTime;
        try {
            Log.d("vivz","On Restore called_frjmnt");
            mPath = savedInstanceState.getString("PATH");
            long time = savedInstanceState.getInt("time");
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N) {
                if (myService != null) {
                    serviceTime = myService.getTime();
                    myService.stopAudio();
                    if (player != null) {
                        player.seekTo(serviceTime);
                    }
                    Intent serviceintent = new Intent(mContext, MyService.class);
                    mContext.stopService(serviceintent);
                    mContext.unbindService(myConnection);
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){

                    player.seekTo(time);
                    player.setPlayWhenReady(true);
            }
        } catch (Exception e){}
    }

    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode);

        if (isInPictureInPictureMode) {
             isPictureMode = true;
            multiTask.doInBackground();

        } else {
            isPictureMode = false;
            showControls();

        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.d("vivz","onstart");
    }

    @Override
    protected void onStop() {
        super.onStop();
        // From API 28 on, stopping moves playback into picture-in-picture, keeping the position in
        // ms in `position`, unless the speech or settings screen was opened from here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && !isAwaitingResult) {
            position = player.getCurrentPosition();
            minimizeScreen();
        }
        KeyguardManager km = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        // Below API P this reduces to: in picture-in-picture with the device unlocked, stop the
        // player; with the device locked, playback goes on.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            if (km != null) {
                if (!isPictureMode || !km.isDeviceLocked()) {
                    if (isPictureMode) {
                        player.stop();
                    }
                }
            }
        }
        Log.d("vivz","onstop");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.d("vivz","onRestart");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (!isInPictureInPictureMode()) {
                player.stop();
            }
        }
        player.release();
        Log.d("vivz", "On Destroy run");
    }

    /**
     * Playback position in ms, saved by onPause and onStop before picture-in-picture is requested.
     */
    long position;

    @Override
    public void onResume() {
        super.onResume();
        mPlayerView.showController();
        player.setPlayWhenReady(true);
        Log.d("vivz","On Resume called");


    }

    @Override
    public void onPause() {
        super.onPause();

        // From API P the same step as in onStop() runs here, so picture-in-picture is already
        // requested at pause.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && !isAwaitingResult) {
            position = player.getCurrentPosition();
            minimizeScreen();
        }

        KeyguardManager km = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            if (km != null) {
                // isDeviceLocked needs API 22, hence this check; below P in picture-in-picture, a
                // locked device keeps playing from the saved position and an unlocked one stops.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                    if (isPictureMode) {
                        position = player.getCurrentPosition();
                        if (km.isDeviceLocked()) {
                            // in picture-in-picture while the device is locked: resume from the saved position
                            player.seekTo(position);
                            player.setPlayWhenReady(true);
                        } else {
                            player.stop();
                        }
                    }

                }
            }
        }

        Log.d("vivz","On pause Called");

    }
    /**
     * Change the brightness by calling android.provider.Setting.System.
     * @param brightness the level of brightness. 0 is min, 255 is max, just like the users see.
     */
    private void setBrightness(int brightness) {
        // Clamps to 0..255 before writing, so 300 becomes 255 and -5 becomes 0.
        if (brightness < 0) {
            brightness = 0;
        } else if (brightness > 255) {
            brightness = 255;
        }

        // Writing this setting needs the WRITE_SETTINGS grant that getPermissions() requests;
        // callers check `canWriteSettings` first.
        android.provider.Settings.System.putInt(getApplicationContext().getContentResolver(),
                android.provider.Settings.System.SCREEN_BRIGHTNESS, brightness);

    }
    /**
     * Get the current brightness.
     * @return the current brightness
     */
    private int getBrightness() {
        // 100 is returned when the setting is absent or reading it throws; a failure also shows
        // its message as a toast.
        int brightness = 100;

        try {
            brightness = android.provider.Settings.System.getInt(getApplicationContext().getContentResolver(),
                    android.provider.Settings.System.SCREEN_BRIGHTNESS, 100);
        } catch (Exception e) {
            Toast.makeText(VideoActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
        }

        return brightness;
    }
    private void getPermissions()
    {
        // Below API M nothing runs and canWriteSettings stays false, so brightness is never
        // written there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Settings.System.canWrite(getApplicationContext())) {
                canWriteSettings = true;
            } else {
                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                intent.setData(Uri.parse("package:" + getApplicationContext().getPackageName()));
                // Set before launching, since leaving for the settings screen pauses this activity
                // and would otherwise request picture-in-picture.
                isAwaitingResult = true;
                startActivityForResult(intent, 1000);
            }
        }
    }

    @Override
    public void onBackPressed() {

        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if(orientation == Configuration.ORIENTATION_PORTRAIT){
            finish();
            if(doubleBackToExitPressedOnce){
                super.onBackPressed();
                return;
            }
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    doubleBackToExitPressedOnce = false;
                    isPressed = true;
                }
            }, 3000);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                presenter.hideSystemUI();
            }

        }
        return false;
    }

    @Override
    public void onPositiveClick(int from) {
        // 1: DELETE of the multi-select action mode
        if (from == 1) {
            for (VideoModelClass video : multiselect_list) {
                VideoPlayerAdapter.delete(mContext, new File(video.getPath()));
            }
            ((VideoPlayerAdapter) mRecyclerView.getAdapter()).mVideoModelClass.removeAll(multiselect_list);
            mVideoList.removeAll(multiselect_list);
            mActionMode.finish();
        }
    }

    @Override
    public void onNegativeClick(int from) {

    }

    @Override
    public void onNeutralClick(int from) {

    }

    /**
     * Shows the multi-select menu; its delete item opens a confirmation dialog with id 1, which
     * comes back through onPositiveClick(1).
     */
    private ActionMode.Callback mActionModeCallback = new ActionMode.Callback() {
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            mode.getMenuInflater().inflate(R.menu.menu_multi_select, menu);
            context_menu = menu;
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // false tells the framework the menu needed no update.
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            if (item.getItemId() == R.id.action_delete) {
                alertDialogHelper.showAlertDialog("", "Delete Videos", "DELETE", "CANCEL", 1, false);
                return true;
            }
            return false;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Ending the mode by any route, whether delete, Back or the close button, resets the
            // selection state and redraws both adapters with an empty selection.
            mActionMode = null;

            isMultiSelect = false;
            multiselect_list = new ArrayList<>();
            refreshAdapter();
        }
    };

    /**
     * callService() binds MyService with it and onRestoreInstanceState unbinds with it; myService
     * is non-null only between connect and disconnect, or until callService() resets it.
     */
    public ServiceConnection myConnection = new ServiceConnection() {
        public void onServiceConnected(ComponentName className, IBinder service) {
            Log.d("ServiceConnection", "connected");
            // The binder is cast to MyService's MyBinder to reach the running service instance.
            MyService.MyBinder binder = (MyService.MyBinder) service;
            myService = binder.getInstance();

        }

        public void onServiceDisconnected(ComponentName arg0) {
            Log.d("ServiceConnection", "disconnected");


            myService = null;
        }
    };

}
