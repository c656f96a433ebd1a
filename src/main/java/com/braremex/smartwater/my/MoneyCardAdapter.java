/*
 * BaseAdapter over two parallel string lists: each tile shows an amount and the remark at the same
 * index. getView reuses tiles and overwrites both texts on each call.
 */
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
 * Tiles of a single-choice grid: an amount and its remark below. The grid's checked tile is drawn
 * highlighted through the tile background's activated state.
 */
public class MoneyCardAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<String> mMoneyList;
    private ArrayList<String> mRemarkList;

    public MoneyCardAdapter(Context context, ArrayList<String> moneyList, ArrayList<String> remarkList) {
        mContext = context;
        mMoneyList = moneyList;
        mRemarkList = remarkList;
    }

    @Override
    public int getCount() {
        return mMoneyList == null ? 0 : mMoneyList.size();
    }

    @Override
    public Object getItem(int position) {
        // No null check here: callers ask only for positions below getCount, which is zero for a
        // null list.
        return mMoneyList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A reused tile skips inflation; both texts below are overwritten, so no old values show.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_money_card, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.money_text)).setText(mMoneyList.get(position));
        // The remark list may be null or shorter. With three amounts and two remarks, position 2
        // gets null and its remark shows empty.
        String remark = mRemarkList != null && position < mRemarkList.size() ? mRemarkList.get(position) : null;
        ((TextView) convertView.findViewById(R.id.money_remark)).setText(remark);
        return convertView;
    }
}
