package com.braremex.smartwater.photofactory.factory;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.braremex.smartwater.photofactory.result.ResultData;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Gets a picture through the system: the gallery, the camera or the crop screen. With
 * AddOutPutExtra (always for the crop) the picture is written to dirPath/fileName. Results come back to the
 * listener through a fragment added to the activity, so the activity needs no onActivityResult.
 */
public class PhotoFactory {

    public static final String ERROR_CROP_DATA = "ERROR_CROP_DATA";

    private static final int REQUEST_GALLERY = 1;
    private static final int REQUEST_CAMERA = 2;
    private static final int REQUEST_CROP = 3;
    private static final String TAG = "PhotoFactory";

    private final Activity mActivity;
    private final File mFile;

    public PhotoFactory(Activity activity, String dirPath, String fileName) {
        mActivity = activity;
        mFile = new File(dirPath, fileName);
    }

    public Builder FromGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        return new Builder(intent, REQUEST_GALLERY);
    }

    public Builder FromCamera() {
        return new Builder(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
    }

    public Builder FromCrop(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("return-data", false);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return new Builder(intent, REQUEST_CROP).AddOutPutExtra();
    }

    public class Builder {

        private final Intent mIntent;
        private final int mRequestCode;
        private boolean mOutput;

        Builder(Intent intent, int requestCode) {
            mIntent = intent;
            mRequestCode = requestCode;
        }

        /**
         * The picture is written to dirPath/fileName. The camera gets no EXTRA_OUTPUT: without a
         * FileProvider a file Uri may not leave the app (Android 7 on), so the camera hands back
         * its picture as the "data" extra and it is saved here.
         */
        public Builder AddOutPutExtra() {
            mFile.getParentFile().mkdirs();
            if (mRequestCode != REQUEST_CAMERA) {
                mIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mFile));
            }
            mOutput = true;
            return this;
        }

        public Builder AddAspectX(int x) {
            mIntent.putExtra("aspectX", x);
            return this;
        }

        public Builder AddAspectY(int y) {
            mIntent.putExtra("aspectY", y);
            return this;
        }

        /**
         * May be called from any thread (a page's bridge calls come on their own): the fragment
         * work runs on the main thread.
         */
        public void StartForResult(final OnResultListener listener) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    FragmentManager manager = mActivity.getFragmentManager();
                    ResultFragment fragment = new ResultFragment();
                    fragment.mBuilder = Builder.this;
                    fragment.mListener = listener;
                    manager.beginTransaction().add(fragment, TAG).commit();
                    manager.executePendingTransactions();
                    fragment.startActivityForResult(mIntent, mRequestCode);
                }
            });
        }

        void onResult(int resultCode, Intent data, OnResultListener listener) {
            if (resultCode != Activity.RESULT_OK) {
                listener.onCancel();
                return;
            }
            Uri uri = data != null ? data.getData() : null;
            if (mOutput) {
                Bitmap bitmap = data != null ? (Bitmap) data.getParcelableExtra("data") : null;
                if (bitmap != null) {
                    save(bitmap);
                }
                if (mFile.length() > 0) {
                    uri = Uri.fromFile(mFile);
                }
            }
            if (mRequestCode == REQUEST_CROP && uri == null) {
                listener.onError(ERROR_CROP_DATA);
                return;
            }
            listener.onSuccess(new ResultData(mActivity, uri));
        }

        private void save(Bitmap bitmap) {
            try (FileOutputStream out = new FileOutputStream(mFile)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (IOException e) {
                mFile.delete();
            }
        }
    }

    /**
     * Receives the result of one request and removes itself.
     */
    public static class ResultFragment extends Fragment {

        Builder mBuilder;
        OnResultListener mListener;

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (mBuilder != null) {
                mBuilder.onResult(resultCode, data, mListener);
            }
        }
    }

    public interface OnResultListener {
        void onCancel();

        void onSuccess(ResultData data);

        void onError(String error);
    }
}
