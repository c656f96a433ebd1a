/*
 * Gives VideoView the constructor used from code and the one used by layout inflation, plus a
 * setter that forwards to setVideoURI.
 */
package com.braremex.smartwater.share;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * Plays a post's video inline in the community list.
 */
public class SimpleVideoView extends VideoView {

    public SimpleVideoView(Context context) {
        super(context);
    }

    public SimpleVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only sets the source. VideoView prepares it but does not start playback.
     */
    public void setVideoUri(Uri uri) {
        setVideoURI(uri);
    }
}
