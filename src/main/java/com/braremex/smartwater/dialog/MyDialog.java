package com.braremex.smartwater.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * A centred dialog around a given content view. A tap on one of the given click ids closes the
 * dialog and then hands the dialog and the tapped view to the listener.
 */
public class MyDialog extends Dialog implements View.OnClickListener {

    private OnCenterItemClickListener listener;

    /**
     * @param width  width in pixels, or 0 to wrap the content
     * @param height height in pixels, or 0 to wrap the content
     */
    public MyDialog(Context context, int width, int height, View layout, int themeResId, int[] clickIds) {
        super(context, themeResId);
        setContentView(layout);
        Window window = getWindow();
        if (window != null && (width > 0 || height > 0)) {
            WindowManager.LayoutParams params = window.getAttributes();
            if (width > 0) {
                params.width = width;
            }
            if (height > 0) {
                params.height = height;
            }
            window.setAttributes(params);
        }
        for (int id : clickIds) {
            layout.findViewById(id).setOnClickListener(this);
        }
    }

    public interface OnCenterItemClickListener {
        void OnCenterItemClick(MyDialog dialog, View view);
    }

    public void setOnCenterItemClickListener(OnCenterItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        dismiss();
        if (listener != null) {
            listener.OnCenterItemClick(this, view);
        }
    }
}
