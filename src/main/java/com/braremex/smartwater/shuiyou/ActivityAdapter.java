/*
 * Fills community activity rows from ShuiYouActivityBean, loading the picture from the media host
 * and showing the title and status texts.
 */
package com.braremex.smartwater.shuiyou;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.braremex.smartwater.R;
import com.braremex.smartwater.adapter.ListBaseAdapter;
import com.braremex.smartwater.bean.ShuiYouActivityBean;
import com.braremex.smartwater.utils.GlideUtils;

/**
 * Community activities: picture (a path on the media host), title and status.
 */
public class ActivityAdapter extends ListBaseAdapter<ShuiYouActivityBean> {

    /**
     * Hands item_activity to the base adapter as the row layout.
     */
    public ActivityAdapter(Context context) {
        super(context, R.layout.item_activity);
    }

    @Override
    protected void bind(View row, ShuiYouActivityBean bean) {
        // The bean's image is appended to the host. loadImage shows its placeholder while loading
        // and when loading fails.
        GlideUtils.loadImage(mContext, "https://media.example/" + bean.getImage(), (ImageView) row.findViewById(R.id.activity_image));
        ((TextView) row.findViewById(R.id.activity_title)).setText(bean.getmTitle());
        ((TextView) row.findViewById(R.id.activity_status)).setText(bean.getmStatus());
    }
}
