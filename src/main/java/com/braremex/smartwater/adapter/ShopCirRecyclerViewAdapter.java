/*
 * Binds a list of ProductsBean to rows that show an image, name, sold count and lowest price. Taps
 * on a row and on its "go" view are reported to a ShopFragment listener. The image path is
 * prefixed with a fixed host before GlideUtils loads it, and the left icon of the go view depends
 * on whether the product has a video URL.
 */
package com.braremex.smartwater.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.braremex.smartwater.R;
import com.braremex.smartwater.bean.ProductsBean;
import com.braremex.smartwater.mainfragment.ShopFragment;
import com.braremex.smartwater.utils.GlideUtils;

import java.util.List;

/**
 * {@link RecyclerView.Adapter} that can display a {@link ProductsBean} and makes a call to the
 * specified {@link ShopFragment.OnListFragmentInteractionListener}.
 */
public class ShopCirRecyclerViewAdapter extends RecyclerView.Adapter<ShopCirRecyclerViewAdapter.ViewHolder> {

    /**
     * The list is kept by reference and replaced by setData; row count and binding read it
     * directly.
     */
    private List<ProductsBean> mValues;
    /**
     * May be null, in which case taps are ignored.
     */
    private final ShopFragment.OnListFragmentInteractionListener mListener;
    private Context mContext;

    public ShopCirRecyclerViewAdapter(Context context,List<ProductsBean> items, ShopFragment.OnListFragmentInteractionListener listener) {

        mValues = items;
        mListener = listener;
        mContext = context;
    }

    /**
     * Only swaps the list reference; the caller must also call notifyDataSetChanged or a similar
     * method before the rows refresh.
     */
    public void setData(List<ProductsBean> items) {
        mValues = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_shop_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The item is stored on the holder so the click listeners below report whichever item is
        // bound when the tap happens.
        holder.mItem = mValues.get(position);

        GlideUtils.loadImage(mContext, "https://images.example/" + holder.mItem.getMainImg(), holder.iv);
        holder.content.setText(holder.mItem.getProductName());
        // Sold count and price are shown with fixed prefixes; for example, a low price of 9.9
        // shows as ¥9.9.
        holder.count.setText("已售:" + holder.mItem.getFsaleCount());
        holder.price.setText("¥"+ holder.mItem.getLowPrice());


        // A tap on the whole row and a tap on the go view go to two different listener methods.
        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mListener) {
                    mListener.onListFragmentInteraction(holder.mItem);
                }
            }
        });

        holder.mGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mListener) {
                    mListener.onItemInteraction(holder.mItem);
                }
            }
        });

        // Products with a video get the active icon
        if (holder.mItem != null && holder.mItem.getVideoUrl() != null && !TextUtils.isEmpty(holder.mItem.getVideoUrl())){
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.shop_product);
            // setCompoundDrawables draws with the drawable's own bounds, so the bounds are set to
            // its minimum size first, or the icon would not show.
            drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
            holder.mGo.setCompoundDrawables(drawable,null,null,null);
        }else {
            // The inactive icon is set on purpose because holders are recycled; without it, a row
            // could keep the previous product's active icon.
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.shop_product_un);
            drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
            holder.mGo.setCompoundDrawables(drawable,null,null,null);
        }
    }

    @Override
    public int getItemCount() {
        // One row per list entry; an empty list shows no rows.
        return mValues.size();
    }

    /**
     * Looks up the row's child views once when it is inflated, so binding does not search for them
     * again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public ImageView iv;
        public TextView content;
        public TextView count;
        public TextView price;
        public TextView mGo;
        public ProductsBean mItem;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            iv = (ImageView) mView.findViewById(R.id.iv);
            content = (TextView) mView.findViewById(R.id.content);
            price = (TextView) mView.findViewById(R.id.price);
            count = (TextView) mView.findViewById(R.id.count);
            mGo = (TextView) mView.findViewById(R.id.go);
        }

    }
}
