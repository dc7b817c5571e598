/*
 * Shows msg in a short toast in the given context, nothing more.
 */
package com.example.haiyue.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    public static void showError(String msg, Context context) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
