/*
 * Builds its view once in the constructor, binding a list to a private adapter and a close control
 * to dismiss. showDialog opens the dialog and then posts the coupon query. OkHttpHelper hands the
 * raw body back on the main thread, where it is parsed into YouHuiBean rows with formatted
 * condition and validity texts. The adapter's setData swaps in those rows and shows the empty
 * label when there are none. Error and server-error replies do nothing, leaving whatever rows were
 * there before.
 */
package com.braremex.smartwater.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.braremex.smartwater.R;
import com.braremex.smartwater.bean.YouHuiBean;
import com.braremex.smartwater.http.OkHttpHelper;
import com.braremex.smartwater.http.SimpleCallback;
import com.braremex.smartwater.msg.YouhuiMsg;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.squareup.okhttp.Response;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The member's full-reduction coupons (coupon/getCouponList, type FULL_REDUCTION), loaded each
 * time the dialog is shown: per coupon the reduction, its threshold, the coupon name and its
 * validity.
 */
public class YouhuiDialog extends Dialog {

    private Context mContext;
    private ListView mList;
    private TextView mEmpty;
    private YouhuiAdapter mAdapter;

    public YouhuiDialog(Context context) {
        super(context, R.style.DialogTheme);
        // Kept for the reply callback and for the adapter, which formats strings and inflates rows
        // with it.
        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.youhui_dialog, null);
        mList = (ListView) view.findViewById(R.id.youhui_dialog_list);
        mEmpty = (TextView) view.findViewById(R.id.youhui_dialog_empty);
        mAdapter = new YouhuiAdapter();
        mList.setAdapter(mAdapter);
        view.findViewById(R.id.youhui_dialog_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(view);
        // A tap outside the dialog closes it as the close control does.
        setCanceledOnTouchOutside(true);
    }

    public void showDialog() {
        // The dialog opens at once with the rows from any earlier load, and they are replaced when
        // the reply arrives; each call sends a new request.
        show();
        Map<String, Object> params = new HashMap<>();
        // Asks for the first page, with at most 20 coupons on it.
        params.put("page", 1);
        params.put("size", 20);
        params.put("conditionType", 0);
        params.put("type", "FULL_REDUCTION");
        // The String type argument makes OkHttpHelper pass the body through without Gson parsing,
        // so it is parsed here instead.
        OkHttpHelper.getInstance().post("https://app.smartwater.example/drink-water-api/coupon/getCouponList", params, new SimpleCallback<String>(mContext) {
            @Override
            public void onSuccess(Response response, String resp) {
                Gson g = new Gson();
                JsonObject obj = g.fromJson(resp, JsonObject.class);
                List<YouHuiBean> rows = new ArrayList<>();
                // Gson gives null for an empty body, hence the null check; getAsString reads both
                // a JSON true and the string "true" as "true".
                if (obj != null && obj.get("success") != null && obj.get("success").getAsString().equals("true")) {
                    Type collectionType = new TypeToken<List<YouhuiMsg>>() {
                    }.getType();
                    // For this list type, result must be a JSON array of coupon objects.
                    List<YouhuiMsg> coupons = g.fromJson(obj.get("result"), collectionType);
                    if (coupons != null) {
                        for (YouhuiMsg c : coupons) {
                            rows.add(new YouHuiBean(c.getReduction(),
                                    mContext.getString(R.string.youhui_dialog_condition, c.getFullAmount()),
                                    mContext.getString(R.string.youhui_dialog_time, c.getStartTime(), c.getEndTime()),
                                    c.getCouponName(), c.getIdStr()));
                        }
                    }
                }
                // Runs even when success is not true, so such a reply empties the list and shows
                // the empty label.
                mAdapter.setData(rows);
            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }

            @Override
            public void onServerError(Response response, int code, String errmsg) {
            }
        });
    }

    private class YouhuiAdapter extends BaseAdapter {
        private List<YouHuiBean> mData = new ArrayList<>();

        void setData(List<YouHuiBean> data) {
            // Keeps the given list itself rather than a copy.
            mData = data;
            mEmpty.setVisibility(data.isEmpty() ? View.VISIBLE : View.GONE);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public Object getItem(int position) {
            return mData.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is simply the position in the current list.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused; a new one is inflated with the parent but not attached, so
            // it gets the list's layout params.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.youhui_dialog_item, parent, false);
            }
            // All four texts are set on every call, so a recycled row never keeps a previous
            // coupon's text.
            YouHuiBean bean = mData.get(position);
            ((TextView) convertView.findViewById(R.id.youhui_money)).setText(
                    mContext.getString(R.string.youhui_dialog_money, bean.getmMoney()));
            ((TextView) convertView.findViewById(R.id.youhui_money_text)).setText(bean.getmMoneyText());
            ((TextView) convertView.findViewById(R.id.youhui_product)).setText(bean.getmProdutct());
            ((TextView) convertView.findViewById(R.id.youhui_time)).setText(bean.getmTime());
            return convertView;
        }
    }
}
