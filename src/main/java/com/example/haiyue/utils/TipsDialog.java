package com.example.haiyue.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * The one loading dialog of the app. An activity context makes it anew for that screen; any other
 * context, such as the application's, gets the dialog that is already there, so that it can be
 * dismissed from anywhere.
 */
public class TipsDialog {
    private static TipsDialog instance;
    private final Context context;
    private final ProgressDialog dialog;

    private TipsDialog(Context context) {
        this.context = context;
        dialog = new ProgressDialog(context);
        dialog.setMessage("加载中...");
        dialog.setCancelable(false);
    }

    public static synchronized TipsDialog getInstance(Context context) {
        // A different activity gets its own dialog, because a dialog is tied to the window of the
        // context it was made with.
        if (instance == null || (context instanceof Activity && instance.context != context)) {
            if (instance != null) {
                // The old dialog is closed first, so it does not stay open on the screen it
                // belonged to.
                instance.dismissDialog();
            }
            instance = new TipsDialog(context);
        }
        return instance;
    }

    public void show() {
        // show and dismissDialog check the state, so repeated calls are harmless.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismissDialog() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
