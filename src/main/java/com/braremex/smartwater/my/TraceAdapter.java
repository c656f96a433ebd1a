/*
 * List adapter for Trace items. The list is handed over in the constructor, and bind shows each
 * item's content and info in the two texts of a row.
 */
package com.braremex.smartwater.my;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.braremex.smartwater.R;
import com.braremex.smartwater.adapter.ListBaseAdapter;
import com.braremex.smartwater.bean.Trace;

import java.util.ArrayList;

/**
 * Express tracking of a reissued card: one row per station, its text and its time.
 */
public class TraceAdapter extends ListBaseAdapter<Trace> {

    public TraceAdapter(ArrayList<Trace> tradeLists, Context context) {
        super(context, R.layout.item_trace);
        // The data is set right away, so the rows can show without a later call.
        setData(tradeLists);
    }

    @Override
    protected void bind(View row, Trace trace) {
        ((TextView) row.findViewById(R.id.trace_content)).setText(trace.getContent());
        ((TextView) row.findViewById(R.id.trace_time)).setText(trace.getInfo());
    }
}
