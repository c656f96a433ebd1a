/*
 * Asks a camera app for a picture, then decodes a QR code from it. With a code it finishes with
 * RESULT_OK and the text in an extra; after a cancel, a missing picture or no readable code it
 * finishes with RESULT_CANCELED. mAsked, saved across recreation, makes sure the camera is asked
 * only once per screen.
 */
package com.braremex.smartwater.qrcode.google.zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.widget.Toast;

import com.braremex.smartwater.BaseActivity;
import com.braremex.smartwater.R;
import com.braremex.smartwater.qrcode.google.zxing.util.Constant;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.InputStream;

/**
 * QR scanner: asks the camera app for a picture, decodes the QR code in it and finishes with
 * RESULT_OK and the decoded text in extra "qr_scan_result". Without a code it finishes with no
 * result data.
 */
public class CaptureActivity extends BaseActivity {
    private static final int REQUEST_PICTURE = 1;
    /**
     * Whether the camera request has been sent for this screen. It is saved in onSaveInstanceState
     * and restored in onCreate.
     */
    private boolean mAsked;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // After a recreation the camera was already asked, and its answer comes to this instance.
        mAsked = savedInstanceState != null && savedInstanceState.getBoolean("asked");
        // mAsked is set before super.onCreate, so it is already correct whenever the base class
        // runs init.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("asked", mAsked);
    }

    @Override
    protected int getContentResourseId() {
        return R.layout.activity_capture;
    }

    @Override
    protected void init() {
        // On a recreated screen the request is not sent again; the pending answer still arrives in
        // onActivityResult.
        if (!mAsked) {
            mAsked = true;
            try {
                // If no app handles the capture intent, startActivityForResult throws. The catch
                // shows a toast and closes the screen.
                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_PICTURE);
            } catch (Exception e) {
                Toast.makeText(this, R.string.capture_no_camera, Toast.LENGTH_LONG).show();
                finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results of other requests are left to the base class.
        if (requestCode != REQUEST_PICTURE) {
            return;
        }
        // A cancel skips decoding. On RESULT_OK, a missing or unreadable picture or a picture
        // without a code also gives null.
        String text = resultCode == Activity.RESULT_OK ? decode(picture(data)) : null;
        if (text != null) {
            Intent result = new Intent();
            result.putExtra(Constant.INTENT_EXTRA_KEY_QR_SCAN, text);
            setResult(RESULT_OK, result);
        } else {
            // The toast appears only for a picture in which no code was found; a cancel closes the
            // screen silently.
            if (resultCode == Activity.RESULT_OK) {
                Toast.makeText(this, R.string.capture_no_code, Toast.LENGTH_LONG).show();
            }
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    /**
     * The camera returns either a thumbnail in extra "data" or the picture's uri.
     */
    private Bitmap picture(Intent data) {
        if (data == null) {
            return null;
        }
        // The thumbnail in extra "data" is tried first, and the Uri only when there is none.
        if (data.getExtras() != null && data.getExtras().get("data") instanceof Bitmap) {
            return (Bitmap) data.getExtras().get("data");
        }
        if (data.getData() != null) {
            try {
                // The stream is closed in finally; any failure to open or read it gives null.
                InputStream in = getContentResolver().openInputStream(data.getData());
                try {
                    return BitmapFactory.decodeStream(in);
                } finally {
                    in.close();
                }
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

    private String decode(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // One int per pixel, so a 160x120 thumbnail needs 19200 entries and a full-size picture
        // needs far more.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        try {
            // HybridBinarizer turns the luminance into black and white, and QRCodeReader looks for
            // QR codes only. Every decode failure is caught and becomes null.
            Result result = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))));
            return result.getText();
        } catch (Exception e) {
            return null;
        }
    }
}
