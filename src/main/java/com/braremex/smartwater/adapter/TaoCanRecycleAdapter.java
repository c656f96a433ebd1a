/*
 * Shows each ProductsBean of a list as an item_taocan row with image, name, norms and price. A
 * tapped row's bean goes to the listener given by the fragment. The adapter keeps the list
 * reference it was given, so changes to that list appear once the caller notifies the adapter.
 */
package com.braremex.smartwater.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.braremex.smartwater.R;
import com.braremex.smartwater.bean.ProductsBean;
import com.braremex.smartwater.mainfragment.TaoCanFragment;
import com.braremex.smartwater.utils.GlideUtils;

import java.util.List;

/**
 * {@link RecyclerView.Adapter} that displays the set meals of one package and makes a call to the
 * specified {@link TaoCanFragment.OnListFragmentInteractionListener}. TaoCanFragment packs a set
 * meal into ProductsBean with its norms in lowPrice and its price in fsaleCount.
 */
public class TaoCanRecycleAdapter extends RecyclerView.Adapter<TaoCanRecycleAdapter.ViewHolder> {

    /**
     * Must not be null: getItemCount calls size on it directly.
     */
    private List<ProductsBean> mValues;
    private final TaoCanFragment.OnListFragmentInteractionListener mListener;
    private Context mContext;

    public TaoCanRecycleAdapter(Context context, List<ProductsBean> items, TaoCanFragment.OnListFragmentInteractionListener listener) {
        mValues = items;
        mListener = listener;
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; parent is still passed
        // so the row gets its layout params.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_taocan, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.mItem = mValues.get(position);

        // The bean holds only an image path, which is appended to a fixed base address before
        // GlideUtils loads it into iv.
        GlideUtils.loadImage(mContext, "https://images.example/" + holder.mItem.getMainImg(), holder.iv);
        holder.content.setText(holder.mItem.getProductName());
        holder.norms.setText(holder.mItem.getLowPrice());
        // The price is shown after a yuan sign, so an fsaleCount of 98 reads ¥98.
        holder.price.setText("¥" + holder.mItem.getFsaleCount());

        // The click reads holder.mItem when tapped, so a recycled holder reports its current item.
        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener, taps on rows are ignored.
                if (null != mListener) {
                    mListener.onListFragmentInteraction(holder.mItem);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public ImageView iv;
        public TextView content;
        public TextView norms;
        public TextView price;
        public ProductsBean mItem;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            // Views are looked up once per holder and reused on every rebind.
            iv = (ImageView) mView.findViewById(R.id.iv);
            content = (TextView) mView.findViewById(R.id.content);
            norms = (TextView) mView.findViewById(R.id.norms);
            price = (TextView) mView.findViewById(R.id.price);
        }
    }
}
