/*
 * Shows the points mall: the user's points balance and a two-column grid of products fetched from
 * the integral mall product list endpoint. init wires the toolbar button, item clicks and the
 * adapter, then calls loadData. The success callback of loadData refills mArrayList, the same list
 * instance the IntegralAdapter was built with, and refreshes the adapter. Tapping a product opens
 * ShopWebViewActivity with that product, and the three bound buttons open the balance detail, the
 * task center or a web page. If the request reports failure or returns no products, a placeholder
 * text replaces the grid.
 */
package com.braremex.smartwater.my;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.braremex.smartwater.BaseActivity;
import com.braremex.smartwater.R;
import com.braremex.smartwater.activity.ShopWebViewActivity;
import com.braremex.smartwater.activity.WebViewActivity;
import com.braremex.smartwater.bean.HotGoodsBean;
import com.braremex.smartwater.http.SimpleCallback;
import com.braremex.smartwater.msg.MallMsg;
import com.braremex.smartwater.order.OnItemClickListener;
import com.braremex.smartwater.widget.EnjoyshopToolBar;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IntegralActivity extends BaseActivity {


    @BindView(R.id.toolbar)
    EnjoyshopToolBar mToolbar;
    @BindView(R.id.list)
    XRecyclerView recyclerView;
    @BindView(R.id.not_test)
    TextView mNotTest;
    /**
     * Shared with myAdapter by reference, so it must only be cleared and refilled in place, never
     * reassigned, or the grid would stop reflecting new data.
     */
    private List<HotGoodsBean> mArrayList = new ArrayList<>();
    private IntegralAdapter myAdapter;
    private OnItemClickListener mListener;
    @BindView(R.id.intergal_value)
    TextView mIntergralValue;

    @Override
    protected void init() {
        // user comes from BaseActivity and may be null, in which case the balance text is left
        // untouched.
        if (user!=null){
            mIntergralValue.setText(user.getIntergralBalance());

        }
        mToolbar.getRightButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                          Intent intent=new Intent();
                intent.setClass(IntegralActivity.this, MessageActivity.class);
                startActivity(intent);
            }
        });
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        mListener = new OnItemClickListener() {
            @Override
            public void onItemClick(int position, int viewtype) {


                // Positions at or past the list size, such as 5 when 5 items are loaded, are
                // ignored instead of throwing.
                if(position<mArrayList.size()){
                    Log.i("cpz","tiaozhaun");
                    HotGoodsBean msg = mArrayList.get(position);
                    Intent intent=new Intent();
                    intent.setClass(mContext,ShopWebViewActivity.class);
                    // The selected HotGoodsBean is passed under "shop", together with type 5.
                    intent.putExtra("type",5);
                    intent.putExtra("shop",msg);
                    startActivity(intent);

                }
            }

            @Override
            public void OnItenClick(String pid, int type, int position) {
            }
        };
        myAdapter = new IntegralAdapter(IntegralActivity.this,mArrayList, mListener);
        recyclerView.setAdapter(myAdapter);
        loadData();
    }

    public void loadData() {


        // Always requests the first page of 30 products, and no later page is ever asked for.
        Map<String,Object> map=new HashMap<>();
        map.put("page",1);
        map.put("size",30);

        mHttpHelper.post("https://app.drinkwater-service.example/drink-water-api/integralMall/productList", map, new SimpleCallback<String>(mContext) {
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
            public void onSuccess(Response response, String loginResp) {
                Gson g=new Gson();
                // The body is parsed by hand as a JsonObject rather than through a typed callback,
                // so the "success" flag and the "result" array are read separately.
                JsonObject jb=g.fromJson(loginResp,JsonObject.class);
                String s=jb.get("success").getAsString();
                // The flag is read as a string, so both a JSON true and the string "true" match,
                // and anything else shows the placeholder.
                if ("true".equals(s)){
                    Log.e("cpz", "camein" );

                    // A TypeToken is needed because a plain List class literal would lose the
                    // MallMsg element type to erasure.
                    Type collectionType = new TypeToken<List<MallMsg>>(){}.getType();

                    List<MallMsg> enums= g.fromJson(jb.get("result"),collectionType);

                    // A missing or empty result array hides the grid and shows mNotTest, and the
                    // items already in mArrayList stay as they were.
                    if (enums==null||enums.size()<1){
                        mNotTest.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    } else {
                        mNotTest.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        mArrayList.clear();
                        for(int i=0;i<enums.size();i++){
                            MallMsg msg=enums.get(i);
                            // Each MallMsg is flattened into a HotGoodsBean from main image,
                            // product name, exchange low price, id string, category id, product id
                            // and exchange add price, in that constructor order.
                            HotGoodsBean h=new HotGoodsBean(msg.getMainImg(),msg.getProductName(),msg.getExchangeLowPrice(),msg.getIdStr(),msg.getCategoryId(),msg.getProductId(),msg.getExchangeAddPrice());
                            mArrayList.add(h);
                        }


                        if (myAdapter != null) {
                            myAdapter.notifyDataSetChanged();
                        }
                    }


                } else {
                    mNotTest.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }

            }
        });
    }

    @Override
    protected int getContentResourseId() {
        return R.layout.activity_integral;
    }

    /**
     * One handler serves three buttons and dispatches on the clicked view's id; any other id does
     * nothing.
     */
    @OnClick({R.id.integral_retail_go, R.id.task_center, R.id.guize})
    public void viewclick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.integral_retail_go:
                intent=new Intent(this,BalanceActivity.class);
                intent.putExtra("type",2);
                startActivity(intent,false);
                break;
            case R.id.task_center:
                intent = new Intent(this, TaskCenterActivity.class);
                startActivity(intent, false);
                break;
            case R.id.guize:
                Intent intent3=new Intent(this, WebViewActivity.class);
                intent3.putExtra("type",5);
                startActivity(intent3);
                break;
        }
    }
}
