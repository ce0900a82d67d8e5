package com.videostatus.media.helpers;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;

import androidx.appcompat.app.AlertDialog;

import com.eldetra.Videoplayer.videoplayer.R;

/** The status grids' dialogs: the inflater for the loading one, and the error one. */
public class LoadingDialogHelper {
    public final Context context;
    public LayoutInflater inflater;

    public LoadingDialogHelper(Context context) {
        this.context = context;
    }

    /** Says the statuses could not be read; its one button runs the listener. */
    public AlertDialog showErrorDialog(DialogInterface.OnClickListener listener) {
        return new AlertDialog.Builder(context)
                .setMessage(R.string.statuses_missing)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, listener)
                .show();
    }
}
