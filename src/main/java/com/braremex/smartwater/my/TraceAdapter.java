package com.braremex.smartwater.my;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.braremex.smartwater.R;
import com.braremex.smartwater.bean.Trace;

import java.util.ArrayList;

/**
 * Express tracking of a reissued card: one row per station, its text and its time.
 */
public class TraceAdapter extends BaseAdapter {
    private ArrayList<Trace> tradeLists;
    private Context context;

    public TraceAdapter(ArrayList<Trace> tradeLists, Context context) {
        this.tradeLists = tradeLists;
        this.context = context;
    }

    @Override
    public int getCount() {
        return tradeLists == null ? 0 : tradeLists.size();
    }

    @Override
    public Object getItem(int position) {
        return tradeLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_trace, parent, false);
        }
        Trace trace = tradeLists.get(position);
        ((TextView) convertView.findViewById(R.id.trace_content)).setText(trace.getContent());
        ((TextView) convertView.findViewById(R.id.trace_time)).setText(trace.getInfo());
        return convertView;
    }
}
