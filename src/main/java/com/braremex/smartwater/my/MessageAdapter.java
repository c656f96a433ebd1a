package com.braremex.smartwater.my;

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
 * System messages, one row each with title, time and content.
 */
public class MessageAdapter extends BaseAdapter {
    private Context mContext;
    private List<MessageBean> mList = new ArrayList<>();

    public MessageAdapter(Context context) {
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_message, parent, false);
        }
        MessageBean bean = mList.get(position);
        ((TextView) convertView.findViewById(R.id.message_title)).setText(bean.getmTitle());
        ((TextView) convertView.findViewById(R.id.message_time)).setText(bean.getmTime());
        ((TextView) convertView.findViewById(R.id.message_content)).setText(bean.getmContent());
        return convertView;
    }
}
