package com.braremex.smartwater.utils;

import android.content.Context;

/**
 * The same toast as ToastUtils.showSafeToast, under the name some screens call.
 */
public class ToastUtil {

    public static void show(Context context, String msg) {
        ToastUtils.showSafeToast(context, msg);
    }
}
