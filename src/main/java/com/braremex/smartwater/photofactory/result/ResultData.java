/*
 * Holds a picture's Uri, with optional target dimensions and an optional exception listener set
 * through chained calls. GetUri reports a null Uri, and GetBitmap decodes the picture from the
 * content resolver, scales it if both dimensions were set and reports a read failure. Both methods
 * return null on failure.
 */
package com.braremex.smartwater.photofactory.result;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.InputStream;

/**
 * The picture a PhotoFactory step returned: its Uri, and the picture decoded (and scaled when
 * addScaleCompress was called). Failures go to the exception listener.
 */
public class ResultData {

    private final Context mContext;
    private final Uri mUri;
    /**
     * Optional: without it failures are not reported anywhere, and the getters just return null.
     */
    private OnExceptionListener mExceptionListener;
    private int mWidth;
    private int mHeight;

    public ResultData(Context context, Uri uri) {
        mContext = context;
        mUri = uri;
    }

    public ResultData setExceptionListener(OnExceptionListener listener) {
        mExceptionListener = listener;
        return this;
    }

    public Uri GetUri() {
        if (mUri == null) {
            // A missing Uri is reported but still returned as null, so callers must check the
            // result.
            onException("图片获取失败", new NullPointerException("uri"));
        }
        return mUri;
    }

    /**
     * The bitmap from GetBitmap() is scaled to width x height.
     */
    public ResultData addScaleCompress(int width, int height) {
        // Scaling happens only when both are above zero. The aspect ratio is not kept: a 400x300
        // picture scaled to 100x100 is stretched.
        mWidth = width;
        mHeight = height;
        return this;
    }

    public Bitmap GetBitmap() {
        // try-with-resources closes the stream even when decoding throws.
        try (InputStream in = mContext.getContentResolver().openInputStream(GetUri())) {
            // decodeStream returns null for data that is not an image. That null is returned
            // without a report.
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap != null && mWidth > 0 && mHeight > 0) {
                bitmap = Bitmap.createScaledBitmap(bitmap, mWidth, mHeight, true);
            }
            return bitmap;
        } catch (Exception e) {
            // Any exception, including a failed open, is reported with one message and gives null.
            onException("图片读取失败", e);
            return null;
        }
    }

    private void onException(String msg, Exception e) {
        if (mExceptionListener != null) {
            mExceptionListener.onCatch(msg, e);
        }
    }

    public interface OnExceptionListener {
        void onCatch(String msg, Exception e);
    }
}
