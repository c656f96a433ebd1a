/*
 * Shows a list of ShopBankBean entries in a RecyclerView, each row with an image, name and count.
 * Row views are cached in ViewHolder when created and refilled in onBindViewHolder. A tap on a row
 * calls the listener given to the constructor.
 */
package com.braremex.smartwater.setting;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.braremex.smartwater.R;
import com.braremex.smartwater.bean.ShopBankBean;
import com.braremex.smartwater.order.OnItemClickListener;

import java.util.List;

/**
 * Shop warehouse entries: image, name and count. A tap reports the entry's index in the list.
 */
public class ShopBankAdapter extends RecyclerView.Adapter<ShopBankAdapter.ViewHolder> {
    /**
     * Held by reference, so the caller must notify the adapter after changing it.
     */
    private List<ShopBankBean> mList;
    private OnItemClickListener mListener;

    public ShopBankAdapter(List<ShopBankBean> list, OnItemClickListener listener) {
        mList = list;
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself. The parent is still
        // passed so the row's layout params apply.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shop_bank, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        ShopBankBean bean = mList.get(position);
        holder.image.setImageBitmap(bean.getmImage());
        holder.content.setText(bean.getmContent());
        holder.count.setText(bean.getmCount());
        // A new listener is set on every bind, replacing the one from the row's previous position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // Passes the position this row was bound with and always 1 as the second
                    // argument. A null listener turns taps into no-ops.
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

    /**
     * Looks up the three child views once per inflated row, so binding does not repeat
     * findViewById.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView content;
        public TextView count;

        public ViewHolder(View view) {
            super(view);
            image = (ImageView) view.findViewById(R.id.bank_image);
            content = (TextView) view.findViewById(R.id.bank_content);
            count = (TextView) view.findViewById(R.id.bank_count);
        }
    }
}
