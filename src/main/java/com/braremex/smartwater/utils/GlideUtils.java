package com.braremex.smartwater.utils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.braremex.smartwater.R;
import com.braremex.smartwater.http.OkHttpHelper;
import com.bumptech.glide.Glide;

/**
 * Image loading through Glide. dontAnimate throughout: the avatars are CircleImageViews, which
 * cannot show Glide's cross-fade.
 */
public class GlideUtils {

    /**
     * A member's avatar; the default avatar when there is none (null or empty url) or it fails.
     */
    public static void portrait(Context context, String url, ImageView imageView) {
        if (TextUtils.isEmpty(url)) {
            Glide.clear(imageView);
            imageView.setImageResource(R.drawable.glideutils_default_portrait);
            return;
        }
        Glide.with(context).load(OkHttpHelper.rewrite(url))
                .placeholder(R.drawable.glideutils_default_portrait)
                .error(R.drawable.glideutils_default_portrait)
                .dontAnimate()
                .into(imageView);
    }

    /**
     * A picture by url or local file path, as it is.
     */
    public static void load(Context context, String url, ImageView imageView) {
        Glide.with(context).load(OkHttpHelper.rewrite(url)).dontAnimate().into(imageView);
    }

    public static void load(Context context, Uri uri, ImageView imageView) {
        Glide.with(context).load(uri).dontAnimate().into(imageView);
    }

    /**
     * A product picture: a placeholder shows while it loads and when it fails.
     */
    public static void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(OkHttpHelper.rewrite(url))
                .placeholder(R.drawable.glideutils_placeholder)
                .error(R.drawable.glideutils_placeholder)
                .dontAnimate()
                .into(imageView);
    }

    /**
     * The optional picture of a help entry: hidden when the entry has none.
     */
    public static void help(Context context, String url, ImageView imageView) {
        if (TextUtils.isEmpty(url)) {
            imageView.setVisibility(View.GONE);
            return;
        }
        imageView.setVisibility(View.VISIBLE);
        loadImage(context, url, imageView);
    }
}
