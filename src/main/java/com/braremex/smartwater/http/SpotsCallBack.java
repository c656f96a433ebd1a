package com.braremex.smartwater.http;

import android.app.Activity;
import android.content.Context;

/**
 * The loading-dialog callback under its other name: all of it is in LoadCallBack.
 */
public abstract class SpotsCallBack<T> extends LoadCallBack<T> {

    public SpotsCallBack(Context context, String title, Activity activity) {
        super(context, title, activity);
    }
}
