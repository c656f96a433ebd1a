/*
 * Shows the user's points balance and up to 50 points transactions from the money detail endpoint,
 * sending the INTEGRAL money type and the current time string. init creates the
 * IntegralDetailAdapter and calls initData. The adapter is attached to the list only after a
 * successful response with at least one entry, and it is filled from tradeLists. The three buttons
 * open the task center, the points mall or the balance detail.
 */
package com.braremex.smartwater.my;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.braremex.smartwater.BaseActivity;
import com.braremex.smartwater.R;
import com.braremex.smartwater.bean.DetailBean;
import com.braremex.smartwater.http.SimpleCallback;
import com.braremex.smartwater.msg.BaseRespMsg;
import com.braremex.smartwater.msg.MoneyDetail;
import com.braremex.smartwater.utils.TimeUtils;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 个人积分账户详情界面
 */
public class IntergralRetailActivity extends BaseActivity {
    @BindView(R.id.list)
    ListView mListView;
    @BindView(R.id.intergal_value)
    TextView mIntergalValue;
    /**
     * Handed to the adapter by reference in setData, so clearing and refilling it changes what the
     * adapter shows.
     */
    private ArrayList<DetailBean> tradeLists = new ArrayList<>();
    private IntegralDetailAdapter ta;

    @Override
    protected void init() {
        if (user!=null){
            mIntergalValue.setText(user.getIntergralBalance());
        }
        ta = new IntegralDetailAdapter(this);
        initData();
    }

    @Override
    protected int getContentResourseId() {
        return R.layout.activity_intergral_retail;
    }

    private void initData() {
        Map<String,Object> map=new HashMap<>();
        map.put("moneyType","INTEGRAL");
        map.put("time",TimeUtils.getCurrentTimeInString());
        map.put("page",1);
        // Only the first page of 50 records is fetched.
        map.put("size",50);
        mHttpHelper.post("https://app.drinkwater-service.example/drink-water-api/memberInfo/getMoneyDetail", map, new SimpleCallback<MoneyDetail>(mContext) {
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
            public void onSuccess(Response response, MoneyDetail loginResp) {
                // Status is compared against BaseRespMsg.STATUS_SUCCESS, and any other status or
                // an empty list leaves the list view as it was.
                if (loginResp.getStatus()== BaseRespMsg.STATUS_SUCCESS) {
                    List<MoneyDetail.Detail> list = loginResp.getResults().getList();
                    if (list != null && list.size() >= 1) {
                        tradeLists.clear();
                        for (int i = 0; i < list.size(); i++) {
                            // Each record's source type text, create time, money, source type and
                            // money mode are passed in that order, and IntegralDetailAdapter reads
                            // them to label and sign the row.
                            tradeLists.add(new DetailBean(list.get(i).getSourceTypeText(), list.get(i).getCreateTime(), list.get(i).getMoney(), list.get(i).getSourceType(),list.get(i).getMoneyMode()));
                        }
                        ta.setData(tradeLists);
                        // Setting the adapter again after filling the data makes the ListView
                        // rebuild its rows, so no separate notify call is needed.
                        mListView.setAdapter(ta);
                    }
                }
            }
        });

    }

    @OnClick({R.id.integral_retail_go, R.id.intergral_shop, R.id.more})
    public void viewclick(View v) {
        Intent intent;
        switch (v.getId()) {
            // This id opens the task center here, whereas the same id in IntegralActivity opens
            // the balance detail.
            case R.id.integral_retail_go:
                intent = new Intent(this, TaskCenterActivity.class);
                startActivity(intent, false);
                break;
            case R.id.intergral_shop:
                intent = new Intent(this, IntegralActivity.class);
                startActivity(intent, false);
                break;
            case R.id.more:
                intent = new Intent(this, BalanceActivity.class);
                intent.putExtra("type", 2);
                startActivity(intent, false);
                break;
        }
    }
}
