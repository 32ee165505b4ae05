/*
 * Shows a list-sorting choice in two separate ways: as a fragment-managed dialog built from the
 * sort_popup layout with a title, or as a full-screen PopupWindow anchored to a given view. The
 * dialog path keeps references to its date, name and size labels in fields. The popup path
 * inflates its own copy of the layout, so those fields never point at the popup's views.
 */
package net.zenrolia.abx.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialogFragment;

import java.util.List;

import net.zenrolia.abx.R;
import net.zenrolia.abx.model.VideoModelClass;
import net.zenrolia.abx.presenter.VideoPresenter;

public class PopupClass extends AppCompatDialogFragment {

        TextView sortbyDate, sortByName, sortBySize;
    PopupWindow popupWindow;
    VideoPresenter presenter;
        public List<VideoModelClass> userList;

        @Override
        public Dialog onCreateDialog( Bundle savedInstanceState) {

            // Below KitKat the superclass's default dialog is returned instead, so the three sort
            // label fields stay unassigned on those devices.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                LayoutInflater inflater = getActivity().getLayoutInflater();
                // inflating the view
                View view = inflater.inflate(R.layout.sort_popup, null);
                builder.setView(view)
                        .setTitle(getString(R.string.sort_your_video_list));
                        // These lookups must run on the view just inflated for this dialog, before
                        // create(), so the fields match what the dialog will display.
                        sortbyDate = view.findViewById(R.id.sort_date_tv);
                sortByName = view.findViewById(R.id.sort_name_tv);
                sortBySize = view.findViewById(R.id.sort_bySize_tv);

                return builder.create();
            }else return super.onCreateDialog(savedInstanceState);

        }

        @Override
        public void onAttach( Context context) {

                super.onAttach(context);
        }




public void showPopupWindow(View view) {
        // inflate the layout of the popup window
        LayoutInflater inflater = (LayoutInflater) view.getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.sort_popup, null);

        // create the popup window
        int width = LinearLayout.LayoutParams.MATCH_PARENT;
        int height = LinearLayout.LayoutParams.MATCH_PARENT;
        // A focusable popup takes key input, so the back key dismisses it. With MATCH_PARENT in
        // both directions it covers the screen, and the offsets of 100 and 300 are applied from
        // the centre position.
        boolean focusable = true;
        PopupWindow window = new PopupWindow(popupView, width, height, focusable);

        // show the popup window
        window.showAtLocation(view, Gravity.CENTER, 100, 300);
        }
}
