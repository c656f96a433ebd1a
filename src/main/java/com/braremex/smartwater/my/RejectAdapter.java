package com.braremex.smartwater.my;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.braremex.smartwater.R;
import com.braremex.smartwater.adapter.ListBaseAdapter;

import java.util.ArrayList;

/**
 * Feedback titles in a single-choice grid; the checked title is drawn highlighted through the
 * cell background's activated state.
 */
public class RejectAdapter extends ListBaseAdapter<String> {

    public RejectAdapter(ArrayList<String> titles, Context context) {
        super(context, R.layout.item_reject);
        setData(titles);
    }

    @Override
    protected void bind(View row, String title) {
        ((TextView) row.findViewById(R.id.reject_title)).setText(title);
    }
}
