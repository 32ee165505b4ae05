/*
 * Binds a list of videos into RecyclerView rows for the player screen and passes taps out through
 * a click interface rather than starting an activity. Each bind fills in whichever of title, size
 * and thumbnail are non-null, colors the row by membership in the shared selection list, and sets
 * fresh listeners. Tapping the thumbnail, title or size hands the item's path and title to the
 * interface. The delete icon opens a confirmation dialog whose Yes removes the item from the
 * adapter's list and, when the context is a VideoActivity, from that activity's mVideoList, then
 * deletes the MediaStore entry and redraws.
 */
package net.zenrolia.abx.adapter;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.zenrolia.abx.R;
import net.zenrolia.abx.activities.VideoActivity;
import net.zenrolia.abx.model.VideoModelClass;
import net.zenrolia.abx.view.VideoClickInterface;

public class VideoPlayerAdapter extends RecyclerView.Adapter<VideoPlayerAdapter.ViewHolder> {
    /**
     * Stays null unless the four-argument constructor is used. Every tap listener checks it before
     * calling it.
     */
    private VideoClickInterface mVideoClickInterface = null;
    /**
     * The same object the caller passed in, so removals in the delete dialog change the caller's
     * list directly.
     */
    public List<VideoModelClass> mVideoModelClass;
    private Context mContext;
    public ArrayList<VideoModelClass> selectedVideoList;
    boolean status = false;
    /**
     * With this constructor mVideoClickInterface stays null and taps on a row do nothing. Use the
     * four-argument constructor when tapping a row should do something.
     */
    public VideoPlayerAdapter(Context context, List<VideoModelClass> videoModelClass, ArrayList<VideoModelClass> selectedVideoList)
    {
        mContext = context;
        mVideoModelClass = videoModelClass;
        this.selectedVideoList = selectedVideoList;
    }

    /**
     * Takes the interface that receives the path and title on taps. Both lists are stored by
     * reference, not copied.
     */
    public VideoPlayerAdapter(Context context, List<VideoModelClass> videoModelClass, VideoClickInterface videoClickInterface, ArrayList<VideoModelClass> selectedVideoList)
    {
        mContext = context;
        mVideoModelClass = videoModelClass;
        mVideoClickInterface = videoClickInterface;
        this.selectedVideoList = selectedVideoList;
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.recycler_view_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, int position)
    {
        // Each field is applied only when it is non-null. A missing title, size or path skips that
        // view's update and leaves the rest of the row to be filled.
        final VideoModelClass videoModelClass = mVideoModelClass.get(position);
        if (videoModelClass != null)
        {
            String title;
            String size;
            if (videoModelClass.getTitle() != null)
            {
                 title = videoModelClass.getTitle();
                viewHolder.mTextViewtitle.setText(title);
            }
            if (videoModelClass.getSize() != null)
            {
                 size = videoModelClass.getSize();
                viewHolder.mTextviewSize.setText(size);
            }

            if (videoModelClass.getPath() != null)
            {
                String path = videoModelClass.getPath();
                Glide.with(mContext).load(path).into(viewHolder.mImageView);
            }

        }
        // Both branches set a color because a recycled row keeps its previous item's background.
        // Membership is tested with equals.
        if (selectedVideoList.contains(mVideoModelClass.get(position))) {
            //if item is selected then, set background color of the layout.
            viewHolder.layout.setBackgroundColor(
                    ContextCompat.getColor(mContext, R.color.list_item_selected_state));
        } else {
            //else remove selected item color.
            viewHolder.layout.setBackgroundColor(
                    ContextCompat.getColor(mContext, R.color.list_item_normal_state));
        }

        // The listeners are replaced on each bind, so they always refer to the item currently
        // shown in this row.
        viewHolder.mDeleteImj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the holder's position at tap time rather than the position captured when
                // the row was bound.
                final int position = viewHolder.getPosition();
                final String title = String.valueOf(viewHolder.mTextViewtitle.getText());

                // Removal happens only on the dialog's Yes.
                showDeleteDialog(position,title);
            }
        });

        viewHolder.mTextViewtitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap is passed on only when path, title and click interface are present;
                // otherwise it does nothing.
                if (videoModelClass.getPath() != null && videoModelClass.getTitle() != null && mVideoClickInterface != null)
                {
                    // The path and title are read at tap time from the item captured at bind time.
                    mVideoClickInterface.PassVideoData(videoModelClass.getPath(),
                            videoModelClass.getTitle());
                }

            }
        });

        // Same checks and call as the title listener, so the size text is an equal tap target.
        viewHolder.mTextviewSize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoModelClass.getPath() != null && videoModelClass.getTitle() != null && mVideoClickInterface != null)
                {
                    mVideoClickInterface.PassVideoData(videoModelClass.getPath(),
                            videoModelClass.getTitle());
                }
            }
        });

        // The thumbnail uses the same checks and interface call as the title and size listeners.
        viewHolder.mImageView.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               if (videoModelClass.getPath() != null && videoModelClass.getTitle() != null && mVideoClickInterface != null)
               {
                   mVideoClickInterface.PassVideoData(videoModelClass.getPath(),
                           videoModelClass.getTitle());
               }
           }
       });
    }

    private void showDeleteDialog(final int position, final String title) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        // With setCancelable(false), the back key and outside taps do nothing, so only Yes or NO
        // closes the dialog.
        builder.setMessage("Are you sure to Delete this Video ! ")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(@SuppressWarnings("unused") final DialogInterface dialog, final int id) {
                        // The path is read before remove because afterwards position points at the
                        // next item: with A, B, C and position 1, a later read would return C.
                        String path = mVideoModelClass.get(position).getPath();
                        // This is the adapter's own list and the caller's list, so the item
                        // disappears from both; a search result is a copy, so the player
                        // screen's full list loses it too.
                        VideoModelClass removed = mVideoModelClass.remove(position);
                        // remove(Object) drops the first element equal to removed. For any other
                        // kind of context, only the adapter's list changes.
                        if (mContext instanceof VideoActivity) ((VideoActivity) mContext).mVideoList.remove(removed);
                        deleteFiles(path);
                    }
                })
                .setNegativeButton("NO", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        dialog.cancel();
                        status = false;
                    }
                });
        final AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * The list is redrawn whether or not the file is gone, since the item was already removed.
     */
    private void deleteFiles(String path) {
        File file = new File(path);
        delete(mContext, file);
        notifyDataSetChanged();
    }

    /**
     * Public and static so other code can remove a MediaStore entry by path without an adapter. It
     * matches DATA against the absolute path, retries once if the file is still there, and returns
     * whether the file is gone.
     */
    public static boolean delete(Context context, File file) {
        String where = MediaStore.Images.Media.DATA + "=?";
        String[] selectionArgs = new String[]{file.getAbsolutePath()};
        final ContentResolver contentResolver = context.getContentResolver();
        final Uri filesUri = MediaStore.Files.getContentUri("external");
        contentResolver.delete(filesUri, where, selectionArgs);
        if (file.exists()) {
            contentResolver.delete(filesUri, where, selectionArgs);
        }
        return !file.exists();
    }

    @Override
    public int getItemCount() {
        // Counts the shared list live, so the redraw after a removal shows one fewer row.
        return mVideoModelClass.size();
    }
    /**
     * Finds the row's views once, when the row is inflated, so each bind reuses them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{
        TextView mTextViewtitle;
        TextView mTextviewSize;
        ImageView mImageView;
        ImageView mDeleteImj;
        RelativeLayout layout;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mTextViewtitle = itemView.findViewById(R.id.title);
            mTextviewSize = itemView.findViewById(R.id.size);
            mImageView = itemView.findViewById(R.id.imageview);
            mDeleteImj = itemView.findViewById(R.id.delete);
            layout = itemView.findViewById(R.id.ll_listitem);
        }

    }
}
