/*
 * The dialog cannot be closed by back or by touching outside, so one button must be pressed.
 * Agreeing saves the flag through ShPreFer, dismisses the dialog, then runs callback.Agree.
 * Declining stores nothing; it only dismisses the dialog and finishes the activity passed in.
 */
package com.example.haiyue.utils;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.example.haiyue.SPF.ShPreFer;

/**
 * The privacy consent dialog: agreeing is stored, so the dialog is not shown again; declining
 * closes the screen that asked.
 */
public class YinSiUtils {

    /**
     * Run only after agreement; callback must be non-null, because it is called without a check.
     */
    public interface YinSiCallback {
        void Agree();
    }

    public static void showCompleteDialog(final Activity activity, final YinSiCallback callback) {
        new AlertDialog.Builder(activity)
                .setTitle("用户协议和隐私政策")
                .setMessage("请您阅读并同意《用户协议》和《隐私政策》后使用本应用。")
                .setCancelable(false)
                .setPositiveButton("同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Saved before the callback runs, so the agreement is recorded whatever
                        // Agree goes on to do.
                        ShPreFer.setAgree(true);
                        dialog.dismiss();
                        callback.Agree();
                    }
                })
                .setNegativeButton("不同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        activity.finish();
                    }
                })
                .show();
    }
}
