/*
 * Loads the points task configuration from the server and shows it in two places. Each task
 * becomes a Trace row in the ListView through TaskCenterAdapter. Each remark becomes a name and
 * detail TextView pair appended to mLinear. init starts the single request and all views are built
 * in the success callback. Errors end in showFail, and a non-success status ends in showNormalErr.
 */
package com.braremex.smartwater.my;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.braremex.smartwater.BaseActivity;
import com.braremex.smartwater.R;
import com.braremex.smartwater.bean.Trace;
import com.braremex.smartwater.http.SimpleCallback;
import com.braremex.smartwater.msg.BaseRespMsg;
import com.braremex.smartwater.msg.TaskCenterMsg;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TaskCenterActivity extends BaseActivity {

    @BindView(R.id.list)
    ListView mListView;
    @BindView(R.id.linear)
    LinearLayout mLinear;
    /**
     * Backing list handed to the adapter by reference. It is cleared before refilling so a
     * repeated load does not duplicate rows.
     */
    private ArrayList<Trace> tradeLists = new ArrayList<Trace>();
    private TaskCenterAdapter mAdapter;

    @Override
    protected int getContentResourseId() {
        return R.layout.activity_task_center;
    }

    @Override
    protected void init() {
        initData();
    }

    private void initData() {
        Map<String, Object> params = new HashMap<>();
        // A failed load or a reply that is not a success shows a message over the blank screen.
        mHttpHelper.post("https://app.host.example/drink-water-api/config/info/getIntegralConfig", params, new SimpleCallback<TaskCenterMsg>(mContext) {
            @Override
            public void onError(Response response, int code, Exception e) {
                showFail();
            }

            @Override
            public void onServerError(Response response, int code, String errmsg) {
                showFail();
            }

            @Override
            public void onSuccess(Response response, TaskCenterMsg loginResp) {
                if (loginResp.getStatus() == BaseRespMsg.STATUS_SUCCESS) {
                    List<TaskCenterMsg.Task> list = loginResp.getResults().getList();
                    // A missing or empty task list leaves the ListView without an adapter, but
                    // processing still goes on to the remarks.
                    if (list != null && list.size() >= 1) {
                        tradeLists.clear();
                        for (int i = 0; i < list.size(); i++) {
                            TaskCenterMsg.Task item = list.get(i);
                            // Only the image, name, value and remark of each task are copied into
                            // its Trace.
                            tradeLists.add(new Trace(item.getImg(), item.getName(), item.getValue(), item.getRemark()));
                        }
                        mAdapter = new TaskCenterAdapter(tradeLists, TaskCenterActivity.this);
                        mListView.setAdapter(mAdapter);
                        // Row clicks do nothing; the task actions are on each row's button in the
                        // adapter.
                        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                            }
                        });
                    }
                    List<TaskCenterMsg.Remark> remarks = loginResp.getResults().getRemark();
                    // Missing or empty remarks end the callback, leaving any task list already
                    // built in place.
                    if (remarks == null || remarks.size() < 1) {
                        return;
                    } else {
                        Log.i("cpz", "cpz" + remarks.size());
                        for (int i1 = 0; i1 < remarks.size(); i1++) {
                            TaskCenterMsg.Remark item = remarks.get(i1);
                            // Each remark adds the name at 16sp with default layout, followed by
                            // the detail at 14sp. The detail has 30-pixel left and bottom margins
                            // that indent it and space it from the next remark.
                            TextView name = new TextView(TaskCenterActivity.this);
                            name.setTextSize(16);
                            name.setText(item.getName());

                            TextView detail = new TextView(TaskCenterActivity.this);
                            detail.setTextSize(14);
                            detail.setText(item.getDetail());
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            layoutParams.leftMargin = 30;
                            layoutParams.bottomMargin = 30;
                            // Views are appended, never replaced, so mLinear gains two children
                            // per remark on each successful load.
                            mLinear.addView(name);
                            mLinear.addView(detail, layoutParams);
                        }
                    }
                } else {
                    // A reply whose status is not success is passed whole to showNormalErr.
                    showNormalErr(loginResp);
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                showFail();
            }
        });
    }
}
