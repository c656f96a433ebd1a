package com.braremex.smartwater.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Toasts. showSafeToast may be called from any thread (the http callbacks among others): the toast
 * is shown on the main thread.
 */
public class ToastUtils {

    public static void showSafeToast(final Context context, final String msg) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showUiToast(context, msg);
        } else if (context instanceof Activity) {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showUiToast(context, msg);
                }
            });
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    showUiToast(context, msg);
                }
            });
        }
    }

    /**
     * Must be called on the main thread.
     */
    public static void showUiToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
