/*
 * Binds a list of videos into RecyclerView rows and handles the taps on them. Each bind fills in
 * the title, size and thumbnail, colors the row by whether the item is in the shared selection
 * list, and attaches fresh listeners. Tapping the thumbnail, title or size opens VideoActivity
 * with the item's path and title, a long press starts a support action mode, and the delete icon
 * opens a confirmation dialog. On Yes, the item is removed from the shared list, its MediaStore
 * entry is deleted by path, and the whole list is redrawn. The data list and the selection list
 * are the caller's own objects, so a change made on either side shows up on both.
 */
package net.zenrolia.abx.adapter;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.zenrolia.abx.R;
import net.zenrolia.abx.activities.VideoActivity;
import net.zenrolia.abx.model.VideoModelClass;

/**
 * Shows each VideoModelClass as a row with title, size and a Glide thumbnail. A row gets the
 * selected background when its item is in selectedVideoList, compared with the item's equals.
 */
public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.ViewHolder> {
    /**
     * This is the list passed to the constructor, kept by reference. getItemCount and every bind
     * read it, and the delete dialog removes items from it.
     */
    public List<VideoModelClass> mVideoModelClass;
    Comparable<VideoModelClass> videoModelClassComparable;
    private Context mContext;
    /**
     * Only onBindViewHolder reads this list, to pick a row's background, and the adapter never
     * adds to it. The caller fills it and must notify the adapter for color changes to appear.
     */
    public ArrayList<VideoModelClass> selectedVideoList;
    boolean status = false;
    private boolean multiSelect = false;

    /**
     * Stores all three arguments without copying them, so mVideoModelClass and selectedVideoList
     * are the same objects the caller holds.
     */
    public VideoAdapter(Context context, List<VideoModelClass> videoModelClass, ArrayList<VideoModelClass> selectedVideoList) {
        mContext = context;
        mVideoModelClass = videoModelClass;
        this.selectedVideoList = selectedVideoList;

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself. The parent is still
        // passed so the layout's size parameters are applied.
        View view = LayoutInflater.from(mContext).inflate(R.layout.recycler_view_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, final int position) {
        // A null item leaves the texts and thumbnail untouched, but the row still gets its
        // background and listeners below.
        final VideoModelClass videoModelClass = mVideoModelClass.get(position);
        if (videoModelClass != null) {
            String title = videoModelClass.getTitle();
            String size = videoModelClass.getSize();
            viewHolder.mTextViewtitle.setText(title);
            viewHolder.mTextviewSize.setText(size);
            String path = videoModelClass.getPath();
            // Glide loads the thumbnail from the file path asynchronously. Loading into a reused
            // ImageView replaces any request an earlier bind started on it.
            Glide.with(mContext).load(path).into(viewHolder.mImageView);
        }

        // Both branches set a color because a recycled row keeps whatever background its previous
        // item had. contains uses equals, so an equal but different object also counts as
        // selected.
        if (selectedVideoList.contains(mVideoModelClass.get(position))) {
            //if item is selected then, set background color of the layout.
            viewHolder.layout.setBackgroundColor(
                    ContextCompat.getColor(mContext, R.color.list_item_selected_state));
        } else {
            //else remove selected item color.
            viewHolder.layout.setBackgroundColor(
                    ContextCompat.getColor(mContext, R.color.list_item_normal_state));
        }
        // The listeners are set again on each bind, replacing those of the row's previous item, so
        // each closure refers to the item now shown.
        viewHolder.mDeleteImj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the holder's position read when the icon is tapped, not the position
                // captured at bind time. The inner variable shadows the bound one.
                final int position = viewHolder.getPosition();
                final String title = String.valueOf(viewHolder.mTextViewtitle.getText());
                // Removal and file deletion happen only in the dialog's Yes handler.
                showDeleteDialog(position, title);
            }
        });

        viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ((AppCompatActivity) v.getContext()).startSupportActionMode(actionModeCallbacks);
                Toast.makeText(mContext, "Successfull", Toast.LENGTH_SHORT).show();
                // Returning true consumes the long press, so no normal click is delivered after
                // it.
                return true;
            }
        });


        viewHolder.mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The thumbnail, title and size listeners all build this same intent, with the
                // item's path and title under the keys "path" and "title", started from mContext.
                Intent intent = new Intent(mContext, VideoActivity.class);
                intent.putExtra("path", videoModelClass.getPath());
                intent.putExtra("title", videoModelClass.getTitle());
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                mContext.startActivity(intent);
            }
        });
        viewHolder.mTextViewtitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, VideoActivity.class);
                intent.putExtra("path", videoModelClass.getPath());
                intent.putExtra("title", videoModelClass.getTitle());
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                mContext.startActivity(intent);
            }
        });

        viewHolder.mTextviewSize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, VideoActivity.class);
                intent.putExtra("path", videoModelClass.getPath());
                intent.putExtra("title", videoModelClass.getTitle());
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                mContext.startActivity(intent);
            }
        });
    }

    private ActionMode.Callback actionModeCallbacks = new ActionMode.Callback() {
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            return false;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            return false;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {

        }
    };
    /**
     * Builds and shows a confirmation dialog for the row at position. Nothing changes in the list
     * or on storage until the user picks Yes.
     */
    private void showDeleteDialog(final int position, final String title) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        // setCancelable(false) stops the back key and outside taps from dismissing the dialog, so
        // it ends only through Yes or NO.
        builder.setMessage("Are you sure to Delete this Video ! ")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(@SuppressWarnings("unused") final DialogInterface dialog, final int id) {
                        // The path must be read before remove. Afterwards, position points at the
                        // next item: with items A, B, C and position 1, a later read would give
                        // C's path instead of B's.
                        String path = mVideoModelClass.get(position).getPath();
                        // mVideoModelClass is the caller's list object, so this changes the
                        // adapter's data and the caller's list.
                        mVideoModelClass.remove(position);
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

    @Override
    public int getItemCount() {
        // Counts the shared list live, so after a removal the redraw sees one fewer row.
        return mVideoModelClass.size();
    }

    /**
     * Looks up each row's views once, when the row is inflated, so every later bind reuses them
     * without searching the layout.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTextViewtitle;
        TextView mTextviewSize;
        ImageView mImageView;
        ImageView mDeleteImj;
        RadioButton radioButton;
        RelativeLayout layout;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            mTextViewtitle = itemView.findViewById(R.id.title);
            mTextviewSize = itemView.findViewById(R.id.size);
            mImageView = itemView.findViewById(R.id.imageview);
            mDeleteImj = itemView.findViewById(R.id.delete);
            radioButton = itemView.findViewById(R.id.radio_btn);
            layout = itemView.findViewById(R.id.ll_listitem);
        }
    }



    /**
     * The whole list is redrawn whether or not the file is gone, since the item was already
     * removed from the list in either case.
     */
    private void deleteFiles(String path) {
        File file = new File(path);
        delete(mContext, file);
        notifyDataSetChanged();
    }

    /**
     * Deletes the MediaStore rows in the external Files collection whose DATA column equals the
     * file's absolute path. It returns true when the file no longer exists afterwards.
     */
    private static boolean delete(Context context, File file) {
        String where = MediaStore.Images.Media.DATA + "=?";
        // The path is bound to the ? placeholder as an argument, so characters in it are not read
        // as part of the SQL.
        String[] selectionArgs = new String[]{file.getAbsolutePath()};
        final ContentResolver contentResolver = context.getContentResolver();
        final Uri filesUri = MediaStore.Files.getContentUri("external");
        contentResolver.delete(filesUri, where, selectionArgs);
        // A second, identical delete runs only if the file is still present after the first one.
        if (file.exists()) {
            contentResolver.delete(filesUri, where, selectionArgs);
        }
        return !file.exists();
    }

}
