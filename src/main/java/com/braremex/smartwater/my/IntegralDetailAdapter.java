/*
 * Supplies rows for a ListView of points transactions, one DetailBean per row showing name, time
 * and a signed amount. The list is held by reference from setData, and addData and removeData
 * change it in place without notifying, so callers refresh the view themselves. Rows are recycled
 * through a ViewHolder stored as the view's tag.
 */
package com.braremex.smartwater.my;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.braremex.smartwater.R;
import com.braremex.smartwater.bean.DetailBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IntegralDetailAdapter extends BaseAdapter {
    private List<DetailBean> list = new ArrayList<DetailBean>();
    private Context mContext;
    /**
     * Position-to-flag map returned by getMap; it only gains entries through initCheck.
     */
    private Map<Integer, Boolean> isCheck = new HashMap<>();

    public IntegralDetailAdapter(Context context) {
        mContext=context;
        // The list is still empty when the constructor runs, so this call adds no entries.
        initCheck(false);
    }

    public void initCheck(boolean flag) {
        for (int i = 0; i < list.size(); i++) {
            isCheck.put(i, flag);
        }
    }
    /**
     * Keeps the caller's list itself, so later changes the caller makes to it show up on the next
     * refresh.
     */
    public void setData(List<DetailBean> data) {
        list=data;
    }

    public void addData(DetailBean bean) {
        // New entries go to index 0, ahead of the existing rows.
        list.add(0,bean);
    }


    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder ch;
        // A null convertView means a new row is inflated and its three TextViews are cached in a
        // ViewHolder; otherwise the cached holder is reused.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.integral_retail_list_item, null);
            ch = new ViewHolder();
            ch.text = (TextView) convertView.findViewById(R.id.detail_name);
            ch.text1 = (TextView) convertView.findViewById(R.id.detail_time);
            ch.text2 = (TextView) convertView.findViewById(R.id.detail_integral);
            convertView.setTag(ch);
        } else {
            ch = (ViewHolder) convertView.getTag();
        }
        DetailBean bean = list.get(position);
        ch.text.setText(bean.getmName());
        ch.text1.setText(bean.getmTime());
        // The sign of the amount depends on the source type and, for some types, the money direction
        if (bean.getmType().equals("RECHARGE")) {
            ch.text2.setText("+" + bean.getmIntegral());
        } else if (bean.getmType().equals("TASK_RECEIVE")) {
            ch.text2.setText("+" + bean.getmIntegral());
        } else if (bean.getmType().equals("GIVE")) {
            ch.text2.setText("-" + bean.getmIntegral());
        } else if (bean.getmType().equals("SHOPPING")) {
            // For SHOPPING only an "IN" money mode is positive, while "OUT", any other value or
            // null shows a minus, so an amount of 20 with mode OUT displays "-20".
            if (bean.getmMoneyMode() != null && bean.getmMoneyMode().equals("IN")) {
                ch.text2.setText("+" + bean.getmIntegral());
            } else {
                ch.text2.setText("-" + bean.getmIntegral());
            }
        } else if (bean.getmType().equals("ADMIN")) {
            // ADMIN sets the amount text only for "IN" or "OUT"; with any other mode this method
            // does not set it.
            if (bean.getmMoneyMode() != null && bean.getmMoneyMode().equals("IN")) {
                ch.text2.setText("+" + bean.getmIntegral());
            }
            if (bean.getmMoneyMode() != null && bean.getmMoneyMode().equals("OUT")) {
                ch.text2.setText("-" + bean.getmIntegral());
            }
        } else if (bean.getmType().equals("BUY_WATER")) {
            ch.text2.setText("+" + bean.getmIntegral());
        }
        return convertView;
    }

    public static class ViewHolder {
        public TextView text;
        public TextView text1;
        public TextView text2;
    }

    public Map<Integer, Boolean> getMap() {
        return isCheck;

    }

    public void removeData(int i) {
        list.remove(i);

    }
}
