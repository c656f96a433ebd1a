package com.braremex.smartwater.setting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.braremex.smartwater.R;
import com.braremex.smartwater.bean.AddressBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Delivery addresses: name, phone and address; check 1 marks the default address.
 */
public class AddressAdapter extends BaseAdapter {
    private Context mContext;
    private List<AddressBean> mList = new ArrayList<>();

    public AddressAdapter(Context context) {
        mContext = context;
    }

    /**
     * Keeps the caller's list itself; the caller notifies the view.
     */
    public void setData(List<AddressBean> list) {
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_address, parent, false);
        }
        AddressBean bean = mList.get(position);
        ((TextView) convertView.findViewById(R.id.address_name)).setText(bean.getmName());
        ((TextView) convertView.findViewById(R.id.address_phone)).setText(bean.getmPhone());
        ((TextView) convertView.findViewById(R.id.address_detail)).setText(bean.getmAddress());
        convertView.findViewById(R.id.address_default).setVisibility(bean.getmCheck() == 1 ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
