package com.braremex.smartwater.my;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.braremex.smartwater.R;

import java.util.ArrayList;

/**
 * Feedback titles in a single-choice grid; the checked title is drawn highlighted through the
 * cell background's activated state.
 */
public class RejectAdapter extends BaseAdapter {
    private ArrayList<String> mTitles;
    private Context mContext;

    public RejectAdapter(ArrayList<String> titles, Context context) {
        mTitles = titles;
        mContext = context;
    }

    @Override
    public int getCount() {
        return mTitles == null ? 0 : mTitles.size();
    }

    @Override
    public Object getItem(int position) {
        return mTitles.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_reject, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.reject_title)).setText(mTitles.get(position));
        return convertView;
    }
}
