/*
 * RecyclerView adapter over HotGoodsBean items. Each card loads its image from a fixed base URL,
 * shows the name and a price text built from points and an optional cash part, and on a tap passes
 * its position to the listener, with 1 as the second argument.
 */
package com.braremex.smartwater.my;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.braremex.smartwater.R;
import com.braremex.smartwater.bean.HotGoodsBean;
import com.braremex.smartwater.order.OnItemClickListener;
import com.braremex.smartwater.utils.GlideUtils;

import java.util.List;

/**
 * Points-mall products: image, name and price in points, plus the cash part when there is one. A
 * tap reports the product's index in the list.
 */
public class IntegralAdapter extends RecyclerView.Adapter<IntegralAdapter.ViewHolder> {
    private Context mContext;
    private List<HotGoodsBean> mList;
    private OnItemClickListener mListener;

    public IntegralAdapter(Context context, List<HotGoodsBean> list, OnItemClickListener listener) {
        mContext = context;
        mList = list;
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_integral, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        HotGoodsBean bean = mList.get(position);
        // The bean's image value is appended to a fixed base URL, so it must be a path relative to
        // that host.
        GlideUtils.loadImage(mContext, "https://images.example/" + bean.getmImage(), holder.image);
        holder.name.setText(bean.getmContent());
        // Example: money 500 and addPrice 9.9 give "500积分+¥9.9"; an empty or null addPrice leaves
        // just "500积分".
        String price = bean.getmMoney() + "积分";
        if (!TextUtils.isEmpty(bean.getmAddPrice())) {
            price = price + "+¥" + bean.getmAddPrice();
        }
        holder.price.setText(price);
        // The bound position is the index in mList; the list's header is not counted.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener taps are ignored.
                if (mListener != null) {
                    mListener.onItemClick(position, 1);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty instead of throwing.
        return mList == null ? 0 : mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView name;
        public TextView price;

        public ViewHolder(View view) {
            super(view);
            image = (ImageView) view.findViewById(R.id.integral_image);
            name = (TextView) view.findViewById(R.id.integral_name);
            price = (TextView) view.findViewById(R.id.integral_price);
        }
    }
}
