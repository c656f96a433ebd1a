package com.braremex.smartwater.shuiyou;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.braremex.smartwater.R;
import com.braremex.smartwater.bean.MessageBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Comments of a post. PingLunListActivity packs each into MessageBean with the nickname as title and the comment text as time.
 */
public class PingLunAdapter extends BaseAdapter {
    private Context mContext;
    private List<MessageBean> mList = new ArrayList<>();

    public PingLunAdapter(Context context) {
        mContext = context;
    }

    /**
     * Keeps the caller's list itself; the caller notifies the view.
     */
    public void setData(List<MessageBean> list) {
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_pinglun, parent, false);
        }
        MessageBean bean = mList.get(position);
        ((TextView) convertView.findViewById(R.id.pinglun_name)).setText(bean.getmTitle());
        ((TextView) convertView.findViewById(R.id.pinglun_text)).setText(bean.getmTime());
        return convertView;
    }
}
