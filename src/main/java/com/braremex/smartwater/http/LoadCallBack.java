/*
 * Wraps a request callback with a loading dialog that appears only for slow requests. Starting a
 * request queues a delayed message on the handler. A response cancels that message and dismisses
 * the dialog, so a quick reply never shows it. Show and dismiss are both skipped once the owning
 * activity is destroyed.
 */
package com.braremex.smartwater.http;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.braremex.smartwater.R;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

public abstract class LoadCallBack<T> extends SimpleCallback<T> {

    private Dialog mDialog;
    private String title = null;
    private Context mContext = null;
    /**
     * Message code that the handler maps to showing the dialog; removeMessages in onResponse uses
     * the same code to cancel it.
     */
    private static final int UPDATE_DIALOG = 10000;
    /**
     * Built with the no-argument constructor, so it binds to the looper of the thread that creates
     * the callback, and that thread must have one.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UPDATE_DIALOG:
                    showDialog();
                    break;
                default:
                    break;
            }
        }
    };


    private Activity mActivity;

    public LoadCallBack(Context context, Activity activity) {
        super(context);
        this.mActivity = activity;
        this.mContext = context;
        initSpotsDialog();
    }

    public LoadCallBack(Context context, String title, Activity activity) {
        super(context);
        this.title = title;
        this.mContext = context;
        this.mActivity = activity;
        initSpotsDialog();
    }

    private void initSpotsDialog() {
        // The layout is inflated through the activity, so the activity must be non-null when the
        // callback is constructed.
        View view = mActivity.getLayoutInflater().inflate(R.layout.load_dialog, null);
        mDialog = new LoadDialog(mContext, 0, 0, view, R.style.DialogTheme);
    }

    public void showDialog() {
        if (mActivity != null && !mActivity.isDestroyed()) {
            mDialog.show();
        }
    }

    public void dismissDialog() {
        if (mActivity != null && !mActivity.isDestroyed()) {
            mDialog.dismiss();
        }
    }

    @Override
    public void onBeforeRequest(Request request) {
        // Only show the loading dialog if the request takes longer than a second
        handler.sendEmptyMessageDelayed(UPDATE_DIALOG, 1000);
    }

    @Override
    public void onResponse(Response response) {
        handler.removeMessages(UPDATE_DIALOG);
        dismissDialog();
    }
}
