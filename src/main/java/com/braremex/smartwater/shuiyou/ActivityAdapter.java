package com.braremex.smartwater.shuiyou;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.braremex.smartwater.R;
import com.braremex.smartwater.bean.ShuiYouActivityBean;
import com.braremex.smartwater.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Community activities: picture (a path on the media host), title and status.
 */
public class ActivityAdapter extends BaseAdapter {
    private Context mContext;
    private List<ShuiYouActivityBean> mList = new ArrayList<>();

    public ActivityAdapter(Context context) {
        mContext = context;
    }

    /**
     * Keeps the caller's list itself; the caller notifies the view.
     */
    public void setData(List<ShuiYouActivityBean> list) {
        mList = list;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_activity, parent, false);
        }
        ShuiYouActivityBean bean = mList.get(position);
        GlideUtils.loadImage(mContext, "https://media.example/" + bean.getBitmap(), (ImageView) convertView.findViewById(R.id.activity_image));
        ((TextView) convertView.findViewById(R.id.activity_title)).setText(bean.getmText1());
        ((TextView) convertView.findViewById(R.id.activity_status)).setText(bean.getmText2());
        return convertView;
    }
}
