/*
 * Searches products by name against a remote product list endpoint and keeps a persisted,
 * newest-first history of search terms. The search button records the term through doData and then
 * runs the request, while a tap on a history chip runs the request directly. Results go into
 * mList, which the product adapter shares by reference, so the list is only ever cleared and
 * refilled in place. On every onResume the history is reloaded from preferences and bound to a new
 * three-column adapter, and each change is written back as a JSON array under the key
 * "histortStr".
 */
package com.braremex.smartwater.activity;

import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.braremex.smartwater.BaseActivity;
import com.braremex.smartwater.R;
import com.braremex.smartwater.adapter.ShopCirRecyclerViewAdapter;
import com.braremex.smartwater.bean.ProductsBean;
import com.braremex.smartwater.dialog.MyDialog;
import com.braremex.smartwater.http.SpotsCallBack;
import com.braremex.smartwater.mainfragment.ShopFragment;
import com.braremex.smartwater.msg.ProductList;
import com.braremex.smartwater.my.HistorySearchAdapter;
import com.braremex.smartwater.order.OnItemClickListener;
import com.braremex.smartwater.utils.PreferencesUtils;
import com.braremex.smartwater.utils.ToastUtils;
import com.braremex.smartwater.widget.ClearEditText;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the click listener for the clear-history dialog and as the product adapter's item
 * listener, passed in initProduct.
 */
public class SearchActivity extends BaseActivity implements MyDialog.OnCenterItemClickListener,
                                                            ShopFragment.OnListFragmentInteractionListener{


    @BindView(R.id.edittxt_phone)
    ClearEditText mEditText;
    @BindView(R.id.history_search_ry)
    XRecyclerView mHistorySearchView;
    private HistorySearchAdapter mHistorySearchAdapter;
    private OnItemClickListener mListener;
    /**
     * Search terms, newest first; getHistorydata replaces this object with the parsed stored list
     * whenever a non-empty value is saved.
     */
    private List<String> historySearchData;
    /**
     * Built on the first delete tap and reused afterwards, so its listener is set only once.
     */
    private MyDialog mMyDialog;
    @BindView(R.id.toolbar_leftButton)
    ImageButton mBack;
    @BindView(R.id.history_product)
    XRecyclerView mPrductRecycle;
    @BindView(R.id.not_test)
    TextView mNotTest;
    /**
     * The backing list of mAdapter; reassigning it would detach the adapter, so results are
     * cleared and added in place.
     */
    private List<ProductsBean> mList =new ArrayList<>();
    private ShopCirRecyclerViewAdapter mAdapter;

    @Override
    protected int getContentResourseId() {
        return R.layout.activity_search;
    }

    @Override
    protected void init() {
         // Must exist before onResume, because doData and setHistorySearchData use it even when
         // nothing has been stored yet.
         historySearchData =new ArrayList<>();
        initProduct();
    }

    @Override
    public void onListFragmentInteraction(ProductsBean item) {

        Log.i("cpz", "sssss"+item.getProductName());
        Intent intent = new Intent();
        intent.setClass(mContext, ShopWebViewActivity.class);
        intent.putExtra("shop", item);
        startActivity(intent);
    }

    @Override
    public void onItemInteraction(ProductsBean item) {

    }

    @Override
    public void updateViewHeight() {

    }

    /**
     * Reads the field again rather than taking the term as an argument; an empty or
     * whitespace-only entry only shows a toast.
     */
    public void serachProduct(){
        String content =mEditText.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showSafeToast(this, "请输入正确查询内容");
        } else {
           search(content);
        }
    }

    public void search(String content){

        // Always asks for page 1 with 20 items; the load-more handler does not request further
        // pages.
        Map<String, Object> params = new HashMap<>();
        params.put("productName", content);
        params.put("page",1);
        params.put("size",20);
        mHttpHelper.post("https://app.smartwater.example/drink-water-api/product/product/list", params, new SpotsCallBack<String>(mContext, "正在搜索...",this) {

            // A network or server failure shows the network error; the previous results and
            // visibility stay as they were.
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
            public void onSuccess(Response response, String loginResp) {

                Gson g = new Gson();
                JsonObject obj = g.fromJson(loginResp, JsonObject.class);
                // The flag is read as a string, so a JSON boolean true and the text "true" both
                // pass.
                if (obj.get("success").getAsString().equals("true")) {
                    // Clearing before the empty check means a search with no matches also drops
                    // the previous results.
                    mList.clear();
                    Type collectionType = new TypeToken<List<ProductList>>() {}.getType();
                    List<ProductList> mShopList = g.fromJson(obj.get("result"), collectionType);
                    if (mShopList == null||mShopList.size()<1) {

                        mAdapter.notifyDataSetChanged();
                        mPrductRecycle.setVisibility(View.GONE);
                        mNotTest.setVisibility(View.VISIBLE);
                        return;
                    }else{
                        for(int i =0;i<mShopList.size();i++){
                            ProductList product =mShopList.get(i);
                            // The last constructor argument is always null; for three results the
                            // adapter is notified three times and the list ends up visible.
                            mList.add(new ProductsBean(product.getIdStr(),product.getCategoryId(),product.getMainImg(),
                                    product.getProductName(),product.getLowPrice(),product.getFsaleCount(),null));
                            mAdapter.notifyDataSetChanged();
                            mNotTest.setVisibility(View.GONE);
                            mPrductRecycle.setVisibility(View.VISIBLE);
                        }
                    }
                }else{
                    // Here mList keeps its old items, but they are hidden behind the not-found
                    // text.
                    mPrductRecycle.setVisibility(View.GONE);
                    mNotTest.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Called once from init to bind the result list to mAdapter.
     */
    public void initProduct(){
        mPrductRecycle.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter=new ShopCirRecyclerViewAdapter(this,mList,SearchActivity.this);
        mPrductRecycle.setAdapter(mAdapter);
        mPrductRecycle.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh fetches nothing; it only closes the refresh indicator after 3000
                // ms on the main thread.
                new Handler(mContext.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mPrductRecycle.refreshComplete();
                    }
                }, 3000);
            }

            @Override
            public void onLoadMore() {
                // Load-more likewise only ends its indicator after 3000 ms.
                new Handler(mContext.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mPrductRecycle.loadMoreComplete();
                    }
                }, 3000);
            }
        });
        mPrductRecycle.setRefreshProgressStyle(17);
        mPrductRecycle.setLoadingMoreProgressStyle(16);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloading on each return shows the history as last saved to preferences.
        initData();
    }

    private void initData() {
        getHistorydata();
        setHistorySearchData();
    }

    private void setHistorySearchData() {

        // A new listener and adapter are made on each onResume so they use whatever list object
        // getHistorydata left in historySearchData.
        mListener = new OnItemClickListener() {
            @Override
            public void onItemClick(int position, int viewId) {

                Log.i("cpz", "pos"+position);
                if(historySearchData==null||historySearchData.size()<1){
                    return;
                }
                // Searching from a chip does not move the term to the front or save the history.
                String value =historySearchData.get(position);
                search(value);
            }

            @Override
            public void OnItenClick(String posiotn, int viewId, int position) {

            }
        };
        mHistorySearchAdapter = new HistorySearchAdapter(historySearchData, mListener);
        mHistorySearchView.setAdapter(mHistorySearchAdapter);
        mHistorySearchView.setLayoutManager(new GridLayoutManager(this, 3));
    }




    @OnClick({R.id.gosearch})
    public void onViewClicked() {

        String content =mEditText.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showSafeToast(this, "还没输入您想搜索的宝贝呢");
        } else {
            // History is saved before the request, so the term is kept even if the search fails.
            doData(content);
            serachProduct();
        }
    }

    @OnClick({R.id.search_del, R.id.toolbar_leftButton})
    public void viewclick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_leftButton:
                finish();
                break;
            case R.id.search_del:
                if (mMyDialog == null) {
                    View dialogView = getLayoutInflater().inflate(R.layout.dialog_layout, null);
                    mMyDialog = new MyDialog(this, 0, 0, dialogView, R.style.DialogTheme, new int[]{R.id.dialog_cancel, R.id.dialog_sure});
                    mMyDialog.setOnCenterItemClickListener(this);
                    mMyDialog.setCancelable(true);
                    mMyDialog.show();
                } else {
                    mMyDialog.show();
                }
                break;
        }
    }

    @Override
    public void OnCenterItemClick(MyDialog dialog, View view) {
        switch (view.getId()) {
            case R.id.dialog_sure:
                clearHistorydata();
                break;
        }
    }

    //获取历史数据
    private void getHistorydata() {
        // Holds the JSON array written by doData, or an empty string after clearHistorydata.
        String histortStr=PreferencesUtils.getString(this,"histortStr");
        Log.i("cpz", "histortStr"+histortStr);
        if (!TextUtils.isEmpty(histortStr)) {

            // A non-empty value replaces the list object; an empty one leaves the current list in
            // place.
            historySearchData = new Gson().fromJson(histortStr, new TypeToken<List<String>>() {}.getType());
        }
    }

    //清除历史数据
    private void clearHistorydata() {

            // Writing an empty string makes the next getHistorydata skip parsing.
            PreferencesUtils.putString(this,"histortStr","");
            // Emptied in place because mHistorySearchAdapter holds this same list.
            historySearchData.clear();
            mHistorySearchAdapter.notifyDataSetChanged();

    }

    /**
     * Index of an earlier copy of the term during doData; -1 means none and is restored after each
     * move.
     */
    private int position=-1;
    private void doData(String content) {
        Log.i("cpz", "content"+content+historySearchData.size());
        if (historySearchData != null&&historySearchData.size()>0) {
            // If the term occurs more than once, the last match wins, since later indices
            // overwrite position.
            for(int i =0;i<historySearchData.size();i++){
                if(content.equals(historySearchData.get(i))){
                   position =i;
                }
            }
            // With history ["tea", "water", "milk"] and "water" entered, position is 1, so it is
            // removed and reinserted at 0, giving ["water", "tea", "milk"]; a new term such as
            // "juice" is just prepended.
            if(position!=-1){
                historySearchData.remove(position);
                historySearchData.add(0,content);
                position=-1;
            }else{
                historySearchData.add(0,content);
            }
        }else{
             historySearchData.add(content);
        }
        mHistorySearchAdapter.notifyDataSetChanged();

        // The whole list is serialised each time, e.g. ["water","tea"], and read back by
        // getHistorydata.
        String histortStr = new Gson().toJson(historySearchData);
        PreferencesUtils.putString(this,"histortStr",histortStr);

    }
}
