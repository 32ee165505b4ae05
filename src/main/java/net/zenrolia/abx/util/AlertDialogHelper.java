/*
 * Builds and shows a two-button AlertDialog and sends each button press to the hosting activity's
 * AlertDialogListener. The caller's `from` code is passed back unchanged, so one activity can tell
 * several dialogs apart.
 */
package net.zenrolia.abx.util;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

/**
 * Shows an AlertDialog whose buttons call back the activity, which must be an
 * AlertDialogListener; `from` tells the callbacks which dialog it was.
 */
public class AlertDialogHelper {
    private Activity mActivity;

    public AlertDialogHelper(Activity activity) {
        mActivity = activity;
    }

    public void showAlertDialog(String title, String message, String positive, String negative, final int from, boolean cancelable) {
        // The cast runs when the dialog is shown, not in the constructor, so an activity that is
        // not an AlertDialogListener throws ClassCastException here.
        final AlertDialogListener listener = (AlertDialogListener) mActivity;
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(positive, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onPositiveClick(from);
                    }
                })
                .setNegativeButton(negative, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onNegativeClick(from);
                    }
                });
        // show() both creates and displays the dialog; with cancelable false, the back key does
        // not dismiss it, so the user has to press a button.
        builder.show();
    }

    public interface AlertDialogListener {
        void onPositiveClick(int from);

        void onNegativeClick(int from);

        void onNeutralClick(int from);
    }
}
