/*
 * Shows the state of the user's latest card-loss request: one request fills either a tracking list
 * of delivery steps or a single message, and otherwise shows the empty-state view. The adapter is
 * built over the same tradeLists that the response callback refills, so refreshing the adapter is
 * enough to show new entries. The three views are switched so that only the relevant ones are
 * visible for each response case.
 */
package com.braremex.smartwater.my;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.braremex.smartwater.BaseActivity;
import com.braremex.smartwater.R;
import com.braremex.smartwater.bean.Trace;
import com.braremex.smartwater.http.SimpleCallback;
import com.braremex.smartwater.msg.BaseRespMsg;
import com.braremex.smartwater.msg.NewsLossMsg;
import com.squareup.okhttp.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReissueRecordActivity extends BaseActivity {

    @BindView(R.id.lv_trace)
    ListView mListView;
    @BindView(R.id.ok_test)
    TextView mOkTest;
    @BindView(R.id.not_test)
    TextView mNotTest;
    /**
     * Shared with TraceAdapter; the callback clears and refills this same list rather than
     * replacing it, which keeps the adapter pointing at the live data.
     */
    private ArrayList<Trace> tradeLists = new ArrayList<>();
    private TraceAdapter ta;

    @Override
    protected void init() {
        // The request is sent before the adapter exists; the callback uses ta when it fills the
        // list.
        initData();
        ta = new TraceAdapter(tradeLists, this);
        mListView.setAdapter(ta);
    }

    @Override   //补办记录展示
    protected int getContentResourseId() {
        return R.layout.activity_reissue_record;
    }

    private void initData() {
        Map<String, Object> params = new HashMap<>();
        mHttpHelper.post("https://app.water.example/drink-water-api/waterCard/getNewestCardLoss", params, new SimpleCallback<NewsLossMsg>(this) {
            @Override
            public void onSuccess(Response response, NewsLossMsg respMsg) {
                // Cases are checked in order: no results, no data, express flag "false" (shows the
                // done message and the tracking list), no message text, and finally a message-only
                // view.
                if (respMsg != null && respMsg.getStatus().equals(BaseRespMsg.STATUS_SUCCESS)) {
                    if (respMsg.getResults() == null) {
                        mOkTest.setVisibility(View.GONE);
                        mListView.setVisibility(View.GONE);
                        mNotTest.setVisibility(View.VISIBLE);
                    } else if (respMsg.getResults().getData() == null) {
                        mOkTest.setVisibility(View.GONE);
                        mListView.setVisibility(View.GONE);
                        mNotTest.setVisibility(View.VISIBLE);
                    } else if (respMsg.getResults().getFlagExpress().equals("false")) {
                        mOkTest.setText("你申请的水卡已为你办好");
                        mOkTest.setVisibility(View.VISIBLE);
                        mListView.setVisibility(View.VISIBLE);
                        mNotTest.setVisibility(View.GONE);
                        tradeLists.clear();
                        List<NewsLossMsg.ExpresList> list = respMsg.getResults().getData().getExpressList();
                        // Each express entry becomes one Trace with its context and time; an empty
                        // or null list leaves the list visible but empty.
                        if (list != null && list.size() >= 1) {
                            for (int i = 0; i < list.size(); i++) {
                                if (i == 0) {
                                    tradeLists.add(new Trace(false, list.get(i).getContext(), null, list.get(i).getTime()));
                                } else {
                                    tradeLists.add(new Trace(false, list.get(i).getContext(), null, list.get(i).getTime()));
                                }
                            }
                            ta.notifyDataSetChanged();
                        }
                    } else if (respMsg.getResults().getData().getTest() == null) {
                        mOkTest.setVisibility(View.GONE);
                        mListView.setVisibility(View.GONE);
                        mNotTest.setVisibility(View.VISIBLE);
                    } else {
                        mOkTest.setText(respMsg.getResults().getData().getTest());
                        mOkTest.setVisibility(View.VISIBLE);
                        mListView.setVisibility(View.GONE);
                        mNotTest.setVisibility(View.GONE);
                    }
                }

                // A status of "false" is checked separately from the success branch and forces the
                // empty-state view.
                if (respMsg != null && respMsg.getStatus().equals("false")) {
                    mOkTest.setVisibility(View.GONE);
                    mListView.setVisibility(View.GONE);
                    mNotTest.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onError(Response response, int code, Exception e) {
                showFail();
            }

            @Override
            public void onServerError(Response response, int code, String errmsg) {

            }
        });
    }
}
