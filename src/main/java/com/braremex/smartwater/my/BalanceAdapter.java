/*
 * Renders BalanceBean rows for a ListView, choosing each row's icon, sign and amount colour from
 * the entry's type and money mode. The activity hands it a list with setData, then either attaches
 * the adapter or calls notifyDataSetChanged. The adapter keeps that list by reference, so setData,
 * addData and removeData change what is shown only after the owner notifies the view. A separate
 * position-to-boolean map is exposed through getMap, but getView never reads it.
 */
package com.braremex.smartwater.my;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.braremex.smartwater.R;
import com.braremex.smartwater.bean.BalanceBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BalanceAdapter extends BaseAdapter {
	/**
	 * Starts as an empty list but becomes null after setData(null); getCount treats null as no
	 * rows.
	 */
	private List<BalanceBean> list = new ArrayList<>();
	private Map<Integer, Boolean> isCheck = new HashMap<Integer, Boolean>();
	private Context mContext;

	public BalanceAdapter(Context context) {
		mContext = context;
		// This runs while list is still the initial empty list, so it adds no entries to isCheck.
		initCheck(false);
	}

	/**
	 * Sets positions 0 to size-1 to flag; entries for positions beyond the current size keep their
	 * old values.
	 */
	public void initCheck(boolean flag) {
		for (int i = 0; i < list.size(); i++) {
			isCheck.put(i, flag);
		}

	}

	public void setData(List<BalanceBean> data) {
		// Keeps the caller's list itself, not a copy, so later changes the caller makes to it
		// appear after the next notify.
		list = data;
	}

	public void addData(BalanceBean data) {
		// Inserts at index 0, so the added entry becomes the first row.
		list.add(0, data);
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
		// Row ids are just positions, so the same entry gets a new id when rows before it are
		// added or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder viewHolder;
		View view;
		// Rows are recycled: a new row is inflated only when the ListView offers none to reuse,
		// and its child views are cached in a ViewHolder tag so recycled rows skip the lookups.
		if(convertView == null){
			view = LayoutInflater.from(mContext).inflate(R.layout.balance_list_item, null);
			viewHolder = new ViewHolder();
			viewHolder.image = (ImageView) view.findViewById(R.id.iv_state);
			viewHolder.text = (TextView) view.findViewById(R.id.balance_name);
			viewHolder.text1 = (TextView) view.findViewById(R.id.balance_time);
			viewHolder.text2 = (TextView) view.findViewById(R.id.balance_integral);
			view.setTag(viewHolder);
		}else {
			view = convertView;
			viewHolder = (ViewHolder) view.getTag();
		}
		// The plain amount, no icon and the time's colour are set first, so unlisted types (and
		// ADMIN without a mode) show them and not what a recycled row showed before.
		BalanceBean data = list.get(position);
		viewHolder.text.setText(data.getmName());
		viewHolder.text1.setText(data.getmTime());
		viewHolder.text2.setText(data.getmIntegral());
		viewHolder.image.setImageDrawable(null);
		viewHolder.text2.setTextColor(viewHolder.text1.getTextColors());
		// RECHARGE, TASK_RECEIVE and BUY_WATER default to a plus sign in orange; GIVE and SHOPPING
		// default to a minus sign in black. In each of these, an IN or OUT moneyMode then
		// overrides the sign and colour but not the icon. For example, SHOPPING with mode IN and
		// amount 5 shows the shopping icon with +5 in orange.
		if (data.getmType().equals("RECHARGE")){
			viewHolder.text2.setText("+"+data.getmIntegral());
			viewHolder.image.setImageResource(R.drawable.money_detail_image1);
			viewHolder.text2.setTextColor(mContext.getResources().getColor(R.color.colorOrange));
			// The null check comes first because moneyMode may be absent, and calling equals on
			// null would throw.
			if (data.getmMoneyMode()!=null && data.getmMoneyMode().equals("IN")) {
				viewHolder.text2.setText("+"+data.getmIntegral());
				viewHolder.text2.setTextColor(mContext.getResources().getColor(R.color.colorOrange));
			}
			if (data.getmMoneyMode()!=null && data.getmMoneyMode().equals("OUT")){
				viewHolder.text2.setText("-"+data.getmIntegral());
				viewHolder.text2.setTextColor(mContext.getResources().getColor(R.color.black));
			}

		}else if (data.getmType().equals("TASK_RECEIVE")){
			viewHolder.text2.setText("+"+data.getmIntegral());
			viewHolder.image.setImageResource(R.drawable.integral_detail_image2);
			viewHolder.text2.setTextColor(mContext.getResources().getColor(R.color.colorOrange));
			if (data.getmMoneyMode()!=null && data.getmMoneyMode().equals("IN")) {
				viewHolder.text2.setText("+"+data.getmIntegral());
				viewHolder.text2.setTextColor(mContext.getResources().getColor(R.color.colorOrange));
			}
			if (data.getmMoneyMode()!=null && data.getmMoneyMode().equals("OUT")){
				viewHolder.text2.setText("-"+data.getmIntegral());
				viewHolder.text2.setTextColor(mContext.getResources().getColor(R.color.black));
			}

		}else if (data.getmType().equals("GIVE")){
			viewHolder.text2.setText("-"+data.getmIntegral());
			viewHolder.image.setImageResource(R.drawable.money_detail_image4);
			viewHolder.text2.setTextColor(mContext.getResources().getColor(R.color.black));
			if (data.getmMoneyMode()!=null && data.getmMoneyMode().equals("IN")) {
				viewHolder.text2.setText("+"+data.getmIntegral());
				viewHolder.text2.setTextColor(mContext.getResources().getColor(R.color.colorOrange));
			}
			if (data.getmMoneyMode()!=null && data.getmMoneyMode().equals("OUT")){
				viewHolder.text2.setText("-"+data.getmIntegral());
				viewHolder.text2.setTextColor(mContext.getResources().getColor(R.color.black));
			}

		}else if (data.getmType().equals("SHOPPING")){
			viewHolder.text2.setText("-"+data.getmIntegral());
			viewHolder.image.setImageResource(R.drawable.money_detail_image3);
			viewHolder.text2.setTextColor(mContext.getResources().getColor(R.color.black));
			if (data.getmMoneyMode()!=null && data.getmMoneyMode().equals("IN")) {
				viewHolder.text2.setText("+"+data.getmIntegral());
				viewHolder.text2.setTextColor(mContext.getResources().getColor(R.color.colorOrange));
			}
			if (data.getmMoneyMode()!=null && data.getmMoneyMode().equals("OUT")){
				viewHolder.text2.setText("-"+data.getmIntegral());
				viewHolder.text2.setTextColor(mContext.getResources().getColor(R.color.black));
			}

		}else if (data.getmType().equals("ADMIN")){
			// ADMIN has no default. Its icon and sign come only from moneyMode, so other modes
			// keep the plain amount with no icon.
			if (data.getmMoneyMode()!=null && data.getmMoneyMode().equals("IN")){
				viewHolder.text2.setText("+"+data.getmIntegral());
				viewHolder.image.setImageResource(R.drawable.admin_add);
				viewHolder.text2.setTextColor(mContext.getResources().getColor(R.color.colorOrange));
			}
			if (data.getmMoneyMode()!=null && data.getmMoneyMode().equals("OUT")){
				viewHolder.text2.setText("-"+data.getmIntegral());
				viewHolder.image.setImageResource(R.drawable.admin_del);
				viewHolder.text2.setTextColor(mContext.getResources().getColor(R.color.black));
			}

		}else if (data.getmType().equals("BUY_WATER")){
			viewHolder.text2.setText("+"+data.getmIntegral());
			viewHolder.image.setImageResource(R.drawable.money_detail_image5);
			viewHolder.text2.setTextColor(mContext.getResources().getColor(R.color.colorOrange));
			if (data.getmMoneyMode()!=null && data.getmMoneyMode().equals("IN")) {
				viewHolder.text2.setText("+"+data.getmIntegral());
				viewHolder.text2.setTextColor(mContext.getResources().getColor(R.color.colorOrange));
			}
			if (data.getmMoneyMode()!=null && data.getmMoneyMode().equals("OUT")){
				viewHolder.text2.setText("-"+data.getmIntegral());
				viewHolder.text2.setTextColor(mContext.getResources().getColor(R.color.black));
			}
		}

		return view;
	}

	/**
	 * Returns the live map, so a caller that changes it changes the adapter's own state.
	 */
	public Map<Integer, Boolean> getMap() {
		return isCheck;
	}

	/**
	 * text holds the entry's name, text1 its time, text2 the signed amount and image the type
	 * icon.
	 */
	public static class ViewHolder {
		public TextView text;
		public TextView text1;
		public TextView text2;
		private ImageView image;
	}

	public void removeData(int position) {
		// Removes by index and shifts later rows up; an index outside the list throws, and the
		// caller must notify the view.
		list.remove(position);
	}
}
