package com.braremex.smartwater.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of rows of one layout. It keeps the caller's list itself (the caller notifies the view);
 * subclasses fill a row from its item.
 */
public abstract class ListBaseAdapter<T> extends BaseAdapter {
    protected Context mContext;
    private int mLayout;
    private List<T> mList = new ArrayList<>();

    protected ListBaseAdapter(Context context, int layout) {
        mContext = context;
        mLayout = layout;
    }

    public void setData(List<T> list) {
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
            convertView = LayoutInflater.from(mContext).inflate(mLayout, parent, false);
        }
        bind(convertView, mList.get(position));
        return convertView;
    }

    /** Fills the row with the item. */
    protected abstract void bind(View row, T item);
}
