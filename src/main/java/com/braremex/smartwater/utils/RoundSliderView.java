/*
 * Builds one banner slide from the round_slider_view layout. On Android 5.0 and later it clips the
 * slide's image to a rectangle with 8dp rounded corners, then passes the view and that image to
 * the slider base class's bindEventAndShow.
 */
package com.braremex.smartwater.utils;

import android.content.Context;
import android.graphics.Outline;
import android.os.Build;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

import com.braremex.smartwater.R;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;

/**
 * A banner slide whose picture has rounded corners.
 */
public class RoundSliderView extends BaseSliderView {

    public RoundSliderView(Context context) {
        super(context);
    }

    @Override
    public View getView() {
        View v = LayoutInflater.from(getContext()).inflate(R.layout.round_slider_view, null);
        ImageView target = (ImageView) v.findViewById(R.id.round_slider_image);
        // Before Android 5.0 views cannot clip to an outline: the corners stay square there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The radius is 8dp turned into pixels for this screen's density, e.g. 24px at density
            // 3, and is worked out once per slide.
            final float radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                    getContext().getResources().getDisplayMetrics());
            target.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    // The outline is read from the view's current size each time it is asked for,
                    // so the rounding follows the image after layout.
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
                }
            });
            // The outline alone only shapes shadows; this clipping is what cuts the corners.
            target.setClipToOutline(true);
        }
        bindEventAndShow(v, target);
        return v;
    }
}
