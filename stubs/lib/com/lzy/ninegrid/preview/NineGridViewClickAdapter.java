// Stand-in for NineGridView's preview.NineGridViewClickAdapter (com.lzy.ninegrid): a tap opens the full-size images.
package com.lzy.ninegrid.preview;

import android.content.Context;

import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;
import com.lzy.ninegrid.NineGridViewAdapter;

import java.util.ArrayList;
import java.util.List;

import stub.preview.ImagePreview;

/**
 * The preview is a full-screen dialog paging through the big images from the tapped one, with "n/total"
 * at the bottom; a tap on an image closes it.
 */
public class NineGridViewClickAdapter extends NineGridViewAdapter {

    public NineGridViewClickAdapter(Context context, List<ImageInfo> imageInfo) {
        super(context, imageInfo);
    }

    @Override
    protected void onImageItemClick(Context context, NineGridView nineGridView, int index, List<ImageInfo> imageInfo) {
        List<String> urls = new ArrayList<>();
        for (ImageInfo info : imageInfo) {
            urls.add(info.getBigImageUrl());
        }
        ImagePreview.show(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen, urls, index);
    }
}
