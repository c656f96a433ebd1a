/*
 * Shows one month of a member's money movements for the ledger chosen by the intent's type extra:
 * 0 is the account balance, 1 the water card and 2 points. init picks the title and the label,
 * then loads the month's totals through initTotal and its detail list through initData. Both
 * requests take moneyType from mType and the month from the mTime label, so that label is the
 * shared state behind every reload. Tapping the label opens a year-month picker whose selection
 * rewrites mTime, clears isFirst and repeats both requests. Detail rows go into tradeLists and are
 * shown by a BalanceAdapter. The not_test text takes the list's place when the month is empty or
 * the server reports a non-success status.
 */
package com.braremex.smartwater.my;

import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.braremex.smartwater.BaseActivity;
import com.braremex.smartwater.R;
import com.braremex.smartwater.bean.BalanceBean;
import com.braremex.smartwater.http.SimpleCallback;
import com.braremex.smartwater.msg.BaseRespMsg;
import com.braremex.smartwater.msg.MoneyDetail;
import com.braremex.smartwater.msg.MoneyResp;
import com.braremex.smartwater.utils.TimeUtils;
import com.braremex.smartwater.widget.EnjoyshopToolBar;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BalanceActivity extends BaseActivity {

    @BindView(R.id.time)
    TextView mTime;
    @BindView(R.id.toolbar)
    EnjoyshopToolBar mToolBar;
    @BindView(R.id.list)
    ListView mListView;
    @BindView(R.id.expense)
    TextView mExpense;
    @BindView(R.id.receive)
    TextView mReceive;
    @BindView(R.id.get_test)
    TextView mGetTest;
    @BindView(R.id.not_test)
    TextView mNotTest;

    /**
     * Reused across loads: initData clears and refills this same list, and after setData the
     * adapter holds a reference to it, not a copy.
     */
    private ArrayList<BalanceBean> tradeLists = new ArrayList<>();
    private BalanceAdapter ta;
    /**
     * Stays true until the user picks a month; initData uses it to choose between attaching the
     * adapter and only notifying it.
     */
    private boolean isFirst = true;
    /**
     * Ledger selector from the type extra, -1 when the extra is absent. Only 0, 1 and 2 set a
     * title, and only they put a moneyType parameter into the requests.
     */
    private int mType;



    @Override
    protected void init() {
        Intent intent = getIntent();
        mType = intent.getIntExtra("type", -1);
        if (mType == 0) {
            mToolBar.setTitle("余额明细");
            mGetTest.setText("充值");
        } else if (mType == 1) {
            mToolBar.setTitle("水卡明细");
            mGetTest.setText("充值");
        } else if (mType == 2) {
            mToolBar.setTitle("积分明细");
            mGetTest.setText("获得");
        }
        // ta is created before the requests start because initData's success callback writes to
        // it.
        isFirst = true;
        ta = new BalanceAdapter(this);
        initTotal();
        initData();
    }

    @Override
    protected int getContentResourseId() {
        return R.layout.activity_balance;
    }

    @OnClick({R.id.time})
    public  void  viewclick(View view){
        switch (view.getId()){
            case R.id.time:
                tvShow();
                break;
        }
    }

    private TimePickerView pvTime;

    private void tvShow() {
        // The picker is built once and kept, so later taps only call show on the same instance.
        if (pvTime == null) {
            Calendar selectedDate = Calendar.getInstance();
            Calendar startDate = Calendar.getInstance();
            Calendar endDate = Calendar.getInstance();
            // Calendar months are zero-based, so (2018, 0, 1) is 1 January 2018 and (2050, 11, 31)
            // is 31 December 2050; the picker offers only months in that range.
            startDate.set(2018, 0, 1);
            endDate.set(2050, 11, 31);
            pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {

                @Override
                public void onTimeSelect(Date date, View v) {//选中事件回调

                    // If the picked month formats the same as the current time string, the label
                    // goes back to 本月. Both requests then turn that label back into the current
                    // time string.
                    if (TimeUtils.getCurrentTimeInString().equals(TimeUtils.getTime(date.getTime()))) {
                        mTime.setText("本月");
                    } else {
                        mTime.setText(TimeUtils.getTime(date.getTime()));
                    }
                    // Cleared before reloading so that initData treats this as a later load, not
                    // the first one.
                    isFirst = false;

                    initTotal();
                    initData();


                }
            })
                    .setType(new boolean[]{true, true, false, false, false, false})// 只显示年月
                    .setCancelText("取消")//取消按钮文字
                    .setSubmitText("确定")//确认按钮文字
                    .setTitleSize(20)//标题文字大小
                    .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                    .isCyclic(true)//是否循环滚动
                    .setSubmitColor(Color.BLACK)//确定按钮文字颜色
                    .setCancelColor(Color.BLACK)//取消按钮文字颜色
                    .setTitleBgColor(Color.WHITE)//标题背景颜色
                    .setBgColor(Color.WHITE)//滚轮背景颜色
                    .setDate(selectedDate)// 如果不设置的话，默认是系统时间
                    .setRangDate(startDate, endDate)//起始终止年月日设定
                    .setLabel("年", "月", null, null, null, null) //默认设置为年月日时分秒
                    .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                    .isDialog(false)//是否显示为对话框样式
                    .build();


        }
        pvTime.show();
    }

    private void initTotal() {
        Map<String, Object> params = new HashMap<>();
        if (mType == 0) {
            params.put("moneyType", "ACCOUNT");
        } else if (mType == 1) {
            params.put("moneyType", "WATER_CARD");
        } else if (mType == 2) {
            params.put("moneyType", "INTEGRAL");
        }

        // The 本月 label stands for the current month and is sent as the current time string. Any
        // other label, which is the picker's formatted month, is sent as the CharSequence shown.
        if (mTime.getText().equals("本月")) {
            params.put("time", TimeUtils.getCurrentTimeInString());

        } else {
            params.put("time", mTime.getText());
        }

        mHttpHelper.post("https://api.example/drink-water-api/memberInfo/getMoneyTotal", params, new SimpleCallback<MoneyResp>(mContext) {


            // All three failure callbacks do nothing, so the two totals keep whatever they showed
            // before.
            @Override
            public void onError(Response response, int code, Exception e) {

            }

            @Override
            public void onServerError(Response response, int code, String errmsg) {

            }

            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onSuccess(Response response, MoneyResp loginResp) {
                // The outflow total goes to mExpense and the inflow total to mReceive; a
                // non-success status leaves both unchanged.
                if (loginResp.getStatus() == BaseRespMsg.STATUS_SUCCESS) {
                    mExpense.setText(loginResp.getResults().getOutMoney());
                    mReceive.setText(loginResp.getResults().getInMoney());
                }
            }
        });
    }

    private void initData() {
        Map<String, Object> params = new HashMap<>();
        if (mType == 0) {
            params.put("moneyType", "ACCOUNT");
        } else if (mType == 1) {
            params.put("moneyType", "WATER_CARD");
        } else if (mType == 2) {
            params.put("moneyType", "INTEGRAL");
        }
        if (mTime.getText().equals("本月")) {
            params.put("time", TimeUtils.getCurrentTimeInString());

        } else {
            params.put("time", mTime.getText());
        }

        Log.i("cpz", "time" + mTime.getText());
        // Only page 1, with at most 50 entries, is requested; this screen never fetches a later
        // page.
        params.put("page", 1);
        params.put("size", 50);

        mHttpHelper.post("https://api.example/drink-water-api/memberInfo/getMoneyDetail", params, new SimpleCallback<MoneyDetail>(mContext) {

            @Override
            public void onError(Response response, int code, Exception e) {
                showFail();
            }

            @Override
            public void onServerError(Response response, int code, String errmsg) {
                showFail();
            }

            @Override
            public void onFailure(Request request, Exception e) {
                showFail();
            }

            @Override
            public void onSuccess(Response response, MoneyDetail loginResp) {
                if (loginResp.getStatus() == BaseRespMsg.STATUS_SUCCESS) {
                    List<MoneyDetail.Detail> list = loginResp.getResults().getList();

                    // A null or empty list sets the adapter's data to null, which getCount reports
                    // as zero rows, and swaps the list for the not_test text.
                    if (list == null || list.size() < 1) {

                        ta.setData(null);
                        ta.notifyDataSetChanged();
                        mNotTest.setVisibility(View.VISIBLE);
                        mListView.setVisibility(View.GONE);
                    } else {

                        mNotTest.setVisibility(View.GONE);
                        mListView.setVisibility(View.VISIBLE);

                        // Cleared first so that a month's rows replace the previous month's rows
                        // instead of being added to them.
                        tradeLists.clear();
                        for (int i = 0; i < list.size(); i++) {
                             tradeLists.add(new BalanceBean(list.get(i).getSourceType(),list.get(i).getSourceTypeText(),list.get(i).getCreateTime(),list.get(i).getMoney(),list.get(i).getMoneyMode()));
                        }

                        // The adapter is attached on the first filled load, or while the list has
                        // none (the months before were empty). Later loads just notify it.
                        if (isFirst || mListView.getAdapter() == null) {
                            ta.setData(tradeLists);

                            mListView.setAdapter(ta);
                        } else {
                            ta.setData(tradeLists);
                            ta.notifyDataSetChanged();
                        }


                    }


                } else {

                    // A non-success status shows the empty state and the server's message but
                    // leaves the adapter's data untouched.
                    mNotTest.setVisibility(View.VISIBLE);
                    mListView.setVisibility(View.GONE);
                    showNormalErr(loginResp);

                }
            }

        });


    }
}
