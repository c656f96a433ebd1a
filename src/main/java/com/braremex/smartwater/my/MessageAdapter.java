/*
 * List adapter for MessageBean items. The base class is given the row layout, and bind fills the
 * three text views of a row from its bean.
 */
package com.braremex.smartwater.my;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.braremex.smartwater.R;
import com.braremex.smartwater.adapter.ListBaseAdapter;
import com.braremex.smartwater.bean.MessageBean;

/**
 * System messages, one row each with title, time and content.
 */
public class MessageAdapter extends ListBaseAdapter<MessageBean> {

    public MessageAdapter(Context context) {
        // item_message must contain message_title, message_time and message_content, because bind
        // looks up all three on every call.
        super(context, R.layout.item_message);
    }

    @Override
    protected void bind(View row, MessageBean bean) {
        ((TextView) row.findViewById(R.id.message_title)).setText(bean.getmTitle());
        ((TextView) row.findViewById(R.id.message_time)).setText(bean.getmTime());
        ((TextView) row.findViewById(R.id.message_content)).setText(bean.getmContent());
    }
}
