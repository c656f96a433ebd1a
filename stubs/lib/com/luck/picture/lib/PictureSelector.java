// Stand-in for PictureSelector v2 (com.luck.picture.lib.PictureSelector): picks media through the system picker, previews them.
package com.luck.picture.lib;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.VideoView;

import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import stub.preview.ImagePreview;

public final class PictureSelector {

    /** The last gallery request: obtainMultipleResult applies its settings. */
    static PictureSelectionModel sPending;
    private static Context sAppContext;

    final Activity mActivity;
    private int mThemeStyle = android.R.style.Theme_Black_NoTitleBar_Fullscreen;

    private PictureSelector(Activity activity) {
        mActivity = activity;
        sAppContext = activity.getApplicationContext();
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    /** A gallery request for PictureMimeType.ofImage() or ofVideo(). */
    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(this, mimeType);
    }

    /** The theme of the preview screens. */
    public PictureSelector themeStyle(int themeStyleId) {
        mThemeStyle = themeStyleId;
        return this;
    }

    /**
     * The files that the system picker returned in data (none when data is null), with the last request's
     * settings applied. A content Uri without a file path is copied into the app's cache folder.
     */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<LocalMedia>();
        PictureSelectionModel request = sPending;
        if (data == null || sAppContext == null) {
            return result;
        }
        List<Uri> uris = new ArrayList<Uri>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        boolean video = request != null && request.mimeType == PictureMimeType.ofVideo();
        for (Uri uri : uris) {
            if (request != null && result.size() >= request.maxSelectNum) {
                break;
            }
            String path = pathOf(uri);
            if (path == null || (video && tooLong(path, request.videoMaxSecond))) {
                continue;
            }
            LocalMedia media = new LocalMedia();
            media.setPath(path);
            if (request != null && request.compress && !video) {
                compress(media, request);
            }
            result.add(media);
        }
        if (request != null && result.size() < request.minSelectNum) {
            result.clear();
        }
        return result;
    }

    private static String pathOf(Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = null;
        try {
            cursor = sAppContext.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                String path = cursor.getString(0);
                if (path != null && new File(path).isFile()) {
                    return path;
                }
            }
        } catch (RuntimeException e) {
            // no path column: the content is copied below
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        String type = sAppContext.getContentResolver().getType(uri);
        String ext = type == null ? null : MimeTypeMap.getSingleton().getExtensionFromMimeType(type);
        File copy = new File(sAppContext.getCacheDir(), "picked_" + System.nanoTime() + (ext == null ? "" : "." + ext));
        InputStream in = null;
        OutputStream out = null;
        try {
            in = sAppContext.getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            out = new FileOutputStream(copy);
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return copy.getPath();
        } catch (IOException e) {
            return null;
        } finally {
            close(in);
            close(out);
        }
    }

    private static boolean tooLong(String path, int maxSeconds) {
        if (maxSeconds <= 0) {
            return false;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String ms = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return ms != null && Long.parseLong(ms) > maxSeconds * 1000L;
        } catch (RuntimeException e) {
            return false;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
                // released already
            }
        }
    }

    /** Writes a JPEG copy, at most 1280 px on its longer side, into the save folder. */
    private static void compress(LocalMedia media, PictureSelectionModel request) {
        File source = new File(media.getPath());
        if (source.length() < request.minimumCompressSize * 1024L) {
            media.setCompressPath(media.getPath());
            media.setCompressed(true);
            return;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(media.getPath(), options);
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / sample > 1280) {
            sample *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(media.getPath(), options);
        if (bitmap == null) {
            return;
        }
        File dir = request.compressSavePath != null ? new File(request.compressSavePath) : sAppContext.getCacheDir();
        dir.mkdirs();
        File target = new File(dir, "compress_" + System.nanoTime() + ".jpg");
        OutputStream out = null;
        try {
            out = new FileOutputStream(target);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            media.setCompressPath(target.getPath());
            media.setCompressed(true);
        } catch (IOException e) {
            media.setCompressed(false);
        } finally {
            close(out);
            bitmap.recycle();
        }
    }

    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
                // nothing left to do
            }
        }
    }

    /** Shows the images full screen from position, "n/total" below; a tap closes. */
    public void openExternalPreview(int position, List<LocalMedia> medias) {
        List<String> paths = new ArrayList<>();
        for (LocalMedia media : medias) {
            paths.add(media.getPath());
        }
        ImagePreview.show(mActivity, mThemeStyle, paths, position);
    }

    /** Plays the video at path full screen, with playback controls. */
    public void externalPictureVideo(String path) {
        Dialog dialog = new Dialog(mActivity, mThemeStyle);
        FrameLayout root = new FrameLayout(mActivity);
        root.setBackgroundColor(Color.BLACK);
        VideoView video = new VideoView(mActivity);
        video.setMediaController(new MediaController(mActivity));
        video.setVideoPath(path);
        root.addView(video, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        dialog.setContentView(root);
        dialog.show();
        video.start();
    }
}
