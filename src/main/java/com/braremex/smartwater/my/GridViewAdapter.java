package com.braremex.smartwater.my;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.braremex.smartwater.R;
import com.braremex.smartwater.bean.MyGridBean;

import java.util.ArrayList;

/**
 * Grid of home entries: icon and name, with the value text shown only when the entry says so.
 */
public class GridViewAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<MyGridBean> mList = new ArrayList<>();

    public GridViewAdapter(Context context) {
        mContext = context;
    }

    public void setData(ArrayList<MyGridBean> list) {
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_my_grid, parent, false);
        }
        MyGridBean bean = mList.get(position);
        ((ImageView) convertView.findViewById(R.id.grid_icon)).setImageResource(bean.getmResourceId());
        ((TextView) convertView.findViewById(R.id.grid_name)).setText(bean.getmName());
        TextView content = (TextView) convertView.findViewById(R.id.grid_content);
        content.setText(bean.getmContent());
        content.setVisibility(bean.getIsShow() ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
