/*
 * Shows system messages in a ListView, fetched from the server 40 at a time. init attaches the
 * adapter to the array list and loads page 1, and the scroll listener asks for the next page when
 * the last row becomes visible. initData posts the page and size, reads the JSON reply with Gson,
 * then either replaces or extends the array depending on loadfinish and refreshes the adapter.
 * loadfinish is shared by the scroll listener and the callbacks as the flag for a page request in
 * flight.
 */
package com.braremex.smartwater.my;

import android.graphics.Color;
import android.util.Log;
import android.widget.AbsListView;
import android.widget.ListView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.braremex.smartwater.BaseActivity;
import com.braremex.smartwater.R;
import com.braremex.smartwater.bean.MessageBean;
import com.braremex.smartwater.http.SimpleCallback;
import com.braremex.smartwater.msg.BaseRespMsg;
import com.braremex.smartwater.msg.MessageMsg;
import com.braremex.smartwater.widget.EnjoyshopToolBar;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    EnjoyshopToolBar mToolBar;

    @BindView(R.id.list)
    ListView mList;

    private MessageAdapter mAdapter;
    /**
     * Handed to the adapter in init and afterwards only cleared and appended to, never reassigned.
     */
    private List<MessageBean> array = new ArrayList<>();
    /**
     * Page size, sent as "size" and also used as the divisor that turns the row count into the
     * next page number.
     */
    private int number = 40;
    private int nextpage = 1;
    /**
     * True when no scroll-triggered load is pending. onSuccess also reads it to choose between
     * replacing the list and appending to it.
     */
    private boolean loadfinish = true;

    @Override
    protected int getContentResourseId() {
        return R.layout.activity_message;
    }

    @Override
    protected void init() {
        mAdapter = new MessageAdapter(this);
        mAdapter.setData(array);
        mList.setAdapter(mAdapter);
        // Called while loadfinish is still true, so this first reply replaces the list instead of
        // adding to it.
        initData(1);
        mToolBar.setLeftImage(R.drawable.title_back_white);
        mToolBar.setTitleColor(Color.WHITE);

        mList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                int lastItemId = mList.getLastVisiblePosition();
                Log.i("cpz", "lastItemId" + lastItemId + "totalItemCount" + totalItemCount);
                // Load the next page once the last item becomes visible
                if ((lastItemId + 1) == totalItemCount) {
                    // Example: with 80 rows loaded, 80 / 40 = 2 and +1 gives page 3, and since 80
                    // % 40 == 0 the listener goes on to request page 3.
                    nextpage = totalItemCount / number;
                    nextpage = nextpage + 1;
                    // Page 1 here means fewer than 40 rows are loaded (for example 39/40 = 0). A
                    // page that was not full is the last one, so there is nothing more to fetch.
                    if (nextpage == 1 || totalItemCount % number != 0) {
                        return;
                    }
                    // loadfinish is cleared before the request, so the many onScroll calls that
                    // follow while waiting do not send the same page again.
                    if ((totalItemCount > 0) && loadfinish) {
                        loadfinish = false;
                        initData(nextpage);
                    }
                }
            }
        });
    }

    private void initData(final int nextnumber) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", nextnumber);
        params.put("size", number);
        mHttpHelper.post("https://app.backend.example/drink-water-api/system/getMessages", params, new SimpleCallback<String>(mContext) {
            // Failures are shown, and loadfinish goes back to true so that scrolling to the end
            // tries the page again.
            @Override
            public void onError(Response response, int errorCode, Exception e) {
                showFail();
                loadfinish = true;
            }

            @Override
            public void onServerError(Response response, int errCode, String errMsg) {
                showFail();
                loadfinish = true;
            }

            @Override
            public void onFailure(Request request, Exception e) {
                showFail();
                loadfinish = true;
            }

            @Override
            public void onSuccess(Response response, String json) {
                Gson gson = new Gson();
                JsonObject obj = gson.fromJson(json, JsonObject.class);
                Log.e("cpz", "cpz" + obj.get("result"));
                Log.e("cpz", "emun" + obj.get("success"));
                // A JSON boolean true also reads back as the string "true", so either form of the
                // success flag passes this test.
                if ("true".equals(obj.get("success").getAsString())) {
                    Log.e("cpz", "camein");
                    Type listType = new TypeToken<List<MessageMsg.systemMsg>>() {
                    }.getType();
                    List<MessageMsg.systemMsg> enumList = gson.fromJson(obj.get("result"), listType);
                    if (enumList != null) {
                        Log.e("cpz", "emun" + enumList.size());
                    }
                    // An empty or missing result list changes nothing shown.
                    if (enumList != null && enumList.size() >= 1) {
                        // A true flag here means the reply is for the page 1 load from init, so
                        // the rows are replaced. A false flag means a scroll-triggered page, whose
                        // rows go after the existing ones.
                        if (loadfinish) {
                            array.clear();
                        }
                        loadfinish = true;
                        for (int i = 0; i < enumList.size(); i++) {
                            MessageMsg.systemMsg msg = enumList.get(i);
                            // Each server message becomes a MessageBean of title, creation time
                            // and content, kept in reply order.
                            array.add(new MessageBean(msg.getTitle(), msg.getCreateTime(), msg.getContext()));
                        }
                        if (mAdapter != null) {
                            mAdapter.notifyDataSetChanged();
                        }
                        Log.i("cpz", "array" + array.size());
                    }
                } else {
                    // A reply that is not a success is shown, and scrolling to the end tries the
                    // page again.
                    showNormalErr(gson.fromJson(obj, BaseRespMsg.class));
                    loadfinish = true;
                }
            }
        });

    }

}
