/*
 * Turns each delivery address into a list row. The row layout goes to ListBaseAdapter, and bind
 * fills that row's views from the bean.
 */
package com.braremex.smartwater.setting;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.braremex.smartwater.R;
import com.braremex.smartwater.adapter.ListBaseAdapter;
import com.braremex.smartwater.bean.AddressBean;

/**
 * Delivery addresses: name, phone and address; check 1 marks the default address.
 */
public class AddressAdapter extends ListBaseAdapter<AddressBean> {

    public AddressAdapter(Context context) {
        super(context, R.layout.item_address);
    }

    /**
     * The three texts are set from the bean exactly as stored, with no formatting of the phone
     * number or the address.
     */
    @Override
    protected void bind(View row, AddressBean bean) {
        ((TextView) row.findViewById(R.id.address_name)).setText(bean.getmName());
        ((TextView) row.findViewById(R.id.address_phone)).setText(bean.getmPhone());
        ((TextView) row.findViewById(R.id.address_detail)).setText(bean.getmAddress());
        // Any check value other than 1, such as 0, hides the default mark with GONE, so the mark
        // takes no space in the row.
        row.findViewById(R.id.address_default).setVisibility(bean.getmCheck() == 1 ? View.VISIBLE : View.GONE);
    }
}
