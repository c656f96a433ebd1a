/*
 * Builds a product list page for one category outside the fragment system. A constructor inflates
 * the list layout and can also register it with a WrapContentHeightViewPager at a position; init
 * then posts a request for the category's first page of products and fills the list. getView
 * exposes the inflated view. setmListener should be called before the first successful response,
 * because the adapter receives the listener only when it is created. A successful non-empty result
 * shows the list and hides the empty-state text, while an empty result or a false success flag
 * does the reverse.
 */
package com.braremex.smartwater.mainfragment;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.braremex.smartwater.R;
import com.braremex.smartwater.adapter.ShopCirRecyclerViewAdapter;
import com.braremex.smartwater.bean.ProductsBean;
import com.braremex.smartwater.http.OkHttpHelper;
import com.braremex.smartwater.http.SimpleCallback;
import com.braremex.smartwater.msg.ProductList;
import com.braremex.smartwater.msg.ShopListMsg;
import com.braremex.smartwater.utils.ToastUtils;
import com.braremex.smartwater.widget.WrapContentHeightViewPager;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShopFragment {
   private ShopListMsg currentMsg;
    private OnListFragmentInteractionListener mListener;
    /**
     * The adapter holds this same list once it is created, so the list is cleared and refilled in
     * place rather than replaced.
     */
    private List<ProductsBean> mList=new ArrayList<>();
    private XRecyclerView mRecyclerView;
    private Context mContext;
    private ShopCirRecyclerViewAdapter mAdapter;
    private OkHttpHelper mHttpHelper;
    private  View mView;
    private TextView mNotTest;

    public ShopFragment(Context context) {
        mContext=context;
        if (mView == null) {
            mView = LayoutInflater.from(context).inflate(R.layout.fragment_cir_funslist, null);
        }
        mNotTest = (TextView) mView.findViewById(R.id.not_test);
        mRecyclerView = (XRecyclerView) mView.findViewById(R.id.list);
        mHttpHelper = OkHttpHelper.getInstance();
    }
    public ShopFragment(Context context, WrapContentHeightViewPager pager, int i) {
        mContext=context;
          if (mView == null) {
            mView = LayoutInflater.from(context).inflate(R.layout.fragment_cir_funslist, null);
        }
         mNotTest = (TextView) mView.findViewById(R.id.not_test);
          mRecyclerView = (XRecyclerView) mView.findViewById(R.id.list);
        mHttpHelper = OkHttpHelper.getInstance();
          // Registers the inflated view with the pager under index i.
          pager.setObjectForPosition(mView, i);
    }

    public View getView() {
        return mView;
    }

    public void setmListener(OnListFragmentInteractionListener mListener) {
        this.mListener = mListener;
    }
    /**
     * Requests page 1 with up to 40 products for currentMsg's category. Only this page is ever
     * fetched, because the load-more callback below does not request more data.
     */
    public void init(ShopListMsg currentMsg){
        Log.i("cpz","mRscyyycinit"+currentMsg.getName());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        Map<String, Object> params = new HashMap<>();
        params.put("categoryId",currentMsg.getIdStr());
        params.put("pageIndex",1);
        params.put("pageSize",40);
        if(mHttpHelper==null){
            mHttpHelper=OkHttpHelper.getInstance();
        }
        mHttpHelper.post("https://api.watershop.example/drink-water-api/product/getProductListByCategoryIdPage", params, new SimpleCallback<String>(mContext) {

            @Override
            public void onError(Response response, int code, Exception e) {
                ToastUtils.showSafeToast(mContext, mContext.getString(R.string.err_net_connect));
            }

            @Override
            public void onServerError(Response response, int code, String errmsg) {
                ToastUtils.showSafeToast(mContext, mContext.getString(R.string.err_net_connect));
            }

            @Override
            public void onFailure(Request request, Exception e) {
                ToastUtils.showSafeToast(mContext, mContext.getString(R.string.err_net_connect));
            }

            @Override
            public void onSuccess(Response response, String json) {
                Gson g=new Gson();
                JsonObject obj=g.fromJson(json, JsonObject.class);
                // The check compares text, so both a JSON boolean true and the string "true" pass.
                if(obj.get("success").getAsString().equals("true")) {
                    // Cleared first so that each successful response replaces the previous items
                    // instead of appending to them.
                    mList.clear();
                    Type collectionType = new TypeToken<List<ProductList>>(){}.getType();

                    List<ProductList> mShopList = g.fromJson(obj.get("result"), collectionType);
                    if(mShopList!=null&&mShopList.size()>=1) {
                        // An earlier empty result may have hidden the list.
                        mRecyclerView.setVisibility(View.VISIBLE);
                        mNotTest.setVisibility(View.GONE);
                        // Example: with three products, the first pass creates the adapter over
                        // the one-item list and attaches it. The next two passes call
                        // notifyDataSetChanged, and because mList is shared, the adapter ends up
                        // seeing all three items.
                        for(int i=0;i<mShopList.size();i++) {
                            ProductList  product= mShopList.get(i);
                            mList.add(new ProductsBean(product.getIdStr(),product.getCategoryId(),product.getMainImg(),product.getProductName(),product.getLowPrice(),product.getFsaleCount(),product.getVideoUrl()));
                            if(mAdapter==null) {
                                Log.i("cpz", "333");
                                mAdapter = new ShopCirRecyclerViewAdapter(mContext, mList, mListener);
                                mRecyclerView.setAdapter(mAdapter);
                            }else{
                                mAdapter.notifyDataSetChanged();
                                Log.i("cpz","444");
                            }
                        }
                    }else{
                        // mList is already empty at this point, so notifying makes the adapter
                        // drop the old rows even though the list is about to be hidden.
                        if(mAdapter!=null) {
                            mAdapter.notifyDataSetChanged();
                        }
                        mRecyclerView.setVisibility(View.GONE);
                        mNotTest.setVisibility(View.VISIBLE);

                    }
                }else{
                    mRecyclerView.setVisibility(View.GONE);
                    mNotTest.setVisibility(View.VISIBLE);
                }
            }
        });
        // Both callbacks only end their loading indicator after 3000 ms on the main looper;
        // neither one reloads data.
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                new Handler(mContext.getMainLooper()).postDelayed(new Runnable() {
                    public void run() {
                        mRecyclerView.refreshComplete();
                    }
                }, 3000);
            }

            @Override
            public void onLoadMore() {
                new Handler(mContext.getMainLooper()).postDelayed(new Runnable() {
                    public void run() {
                        Log.i("cpz","onLoadMore");
                        mRecyclerView.loadMoreComplete();
                    }
                }, 3000);
            }

        });
        mRecyclerView.setRefreshProgressStyle(17);
        mRecyclerView.setLoadingMoreProgressStyle(16);
        // Turned off after the listener is set, so a pull gesture does not start onRefresh.
        mRecyclerView.setPullRefreshEnabled(false);
        mRecyclerView.setHasFixedSize(true);
        // With nested scrolling off, the list does not run its own scroll inside an enclosing
        // scrolling parent.
        mRecyclerView.setNestedScrollingEnabled(false);
    }
    /**
     * Clears only this field; an adapter that was already built keeps the listener it received.
     */
    public void remove(){
        mListener=null;
    }
    /**
     * Implemented by the host and handed to ShopCirRecyclerViewAdapter when the adapter is first
     * created.
     */
    public interface OnListFragmentInteractionListener {

        void onListFragmentInteraction(ProductsBean itemMsg);
        void onItemInteraction(ProductsBean msg);
        void updateViewHeight();
    }

}
