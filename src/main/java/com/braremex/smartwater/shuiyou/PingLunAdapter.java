package com.braremex.smartwater.shuiyou;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.braremex.smartwater.R;
import com.braremex.smartwater.adapter.ListBaseAdapter;
import com.braremex.smartwater.bean.MessageBean;

/**
 * Comments of a post. PingLunListActivity packs each into MessageBean with the nickname as title and the comment text as time.
 */
public class PingLunAdapter extends ListBaseAdapter<MessageBean> {

    public PingLunAdapter(Context context) {
        super(context, R.layout.item_pinglun);
    }

    @Override
    protected void bind(View row, MessageBean bean) {
        ((TextView) row.findViewById(R.id.pinglun_name)).setText(bean.getmTitle());
        ((TextView) row.findViewById(R.id.pinglun_text)).setText(bean.getmTime());
    }
}
