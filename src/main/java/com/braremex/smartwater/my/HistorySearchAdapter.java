/*
 * RecyclerView adapter over a list of strings. Each cell shows one term, and a tap on its text
 * passes the cell's position to the listener, with 1 as the second argument.
 */
package com.braremex.smartwater.my;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braremex.smartwater.R;
import com.braremex.smartwater.order.OnItemClickListener;

import java.util.List;

/**
 * The past search terms, one cell each. A tap reports the term's index in the list.
 */
public class HistorySearchAdapter extends RecyclerView.Adapter<HistorySearchAdapter.ViewHolder> {
    /**
     * Held by reference: a change to this list shows up only after the adapter is notified.
     */
    private List<String> mItems;
    private OnItemClickListener mListener;

    public HistorySearchAdapter(List<String> items, OnItemClickListener listener) {
        mItems = items;
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the cell itself; the parent is passed
        // only so the layout's size params apply.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_history_search, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // position is final so the click listener can capture it, and every bind replaces the
        // cell's old listener with a new one.
        holder.text.setText(mItems.get(position));
        // The bound position is the index in mItems; the list's header is not counted.
        holder.text.setOnClickListener(new View.OnClickListener() {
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
        return mItems == null ? 0 : mItems.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView text;

        public ViewHolder(View view) {
            super(view);
            text = (TextView) view.findViewById(R.id.history_text);
        }
    }
}
