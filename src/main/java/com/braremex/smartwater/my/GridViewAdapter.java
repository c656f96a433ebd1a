/*
 * Adapter over MyGridBean items. The base class is given the row layout, and bind fills one row
 * from its bean: the icon, the name and an optional value text.
 */
package com.braremex.smartwater.my;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.braremex.smartwater.R;
import com.braremex.smartwater.adapter.ListBaseAdapter;
import com.braremex.smartwater.bean.MyGridBean;

/**
 * Grid of home entries: icon and name, with the value text shown only when the entry says so.
 */
public class GridViewAdapter extends ListBaseAdapter<MyGridBean> {

    public GridViewAdapter(Context context) {
        super(context, R.layout.item_my_grid);
    }

    @Override
    protected void bind(View row, MyGridBean bean) {
        ((ImageView) row.findViewById(R.id.grid_icon)).setImageResource(bean.getmResourceId());
        ((TextView) row.findViewById(R.id.grid_name)).setText(bean.getmName());
        TextView content = (TextView) row.findViewById(R.id.grid_content);
        content.setText(bean.getmContent());
        // Visibility is set both ways on every bind, because a reused row that once showed its
        // text would otherwise keep showing it for an entry that hides it. GONE also frees the
        // text's space.
        content.setVisibility(bean.getIsShow() ? View.VISIBLE : View.GONE);
    }
}
