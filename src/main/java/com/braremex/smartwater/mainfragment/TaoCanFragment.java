/*
 * Shows the set-meal products of one package in a list, filled from a server request. A
 * constructor inflates the fragment_taocan layout and finds the XRecyclerView, the empty-state
 * TextView and the shared OkHttpHelper. The three-argument form also registers the inflated view
 * with a WrapContentHeightViewPager. init posts the request keyed on the package's idStr. The
 * success callback turns each TaoCanList into a ProductsBean in mList, which the
 * TaoCanRecycleAdapter is built over. setmListener should run before the first non-empty response,
 * because the adapter gets whatever mListener holds when it is first created.
 */
package com.braremex.smartwater.mainfragment;

import android.content.Context;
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
import com.braremex.smartwater.adapter.TaoCanRecycleAdapter;
import com.braremex.smartwater.bean.ProductsBean;
import com.braremex.smartwater.http.OkHttpHelper;
import com.braremex.smartwater.http.SimpleCallback;
import com.braremex.smartwater.msg.ShopListMsg;
import com.braremex.smartwater.msg.TaoCanList;
import com.braremex.smartwater.msg.TaoCanMsg;
import com.braremex.smartwater.widget.WrapContentHeightViewPager;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TaoCanFragment {

    /**
     * The same list object goes to the adapter constructor; each successful response clears and
     * refills it before the adapter is notified.
     */
    private List<ProductsBean> mList = new ArrayList<>();
    private Context mContext;
    private View mView;
    private XRecyclerView mRecyclerView;
    private TaoCanRecycleAdapter mAdapter;
    /**
     * Empty-state text, shown in place of the list when the server reports failure or returns no
     * items.
     */
    private TextView mNotTest;
    private OnListFragmentInteractionListener mListener;
    private OkHttpHelper mHttpHelper;
    private ShopListMsg currentMsg;

    /**
     * Inflates with a null parent, so the view has no layout params until a container adds it.
     */
    public TaoCanFragment(Context context) {
        this.mContext = context;
        if (mView == null) {
            mView = LayoutInflater.from(context).inflate(R.layout.fragment_taocan, null);
        }
        mRecyclerView = (XRecyclerView) mView.findViewById(R.id.list);
        mNotTest = (TextView) mView.findViewById(R.id.not_test);
        mHttpHelper = OkHttpHelper.getInstance();
    }

    /**
     * Same setup as the other constructor, then records the view in viewPager for position index.
     */
    public TaoCanFragment(Context context , WrapContentHeightViewPager viewPager,int index) {
        this.mContext = context;
        if (mView == null) {
            mView = LayoutInflater.from(context).inflate(R.layout.fragment_taocan, null);
        }
        mRecyclerView = (XRecyclerView) mView.findViewById(R.id.list);
        mNotTest = (TextView) mView.findViewById(R.id.not_test);
        mHttpHelper = OkHttpHelper.getInstance();
        viewPager.setObjectForPosition(mView,index);
    }

    public View getView(){
        return mView;
    }

    public void setmListener(OnListFragmentInteractionListener listener){
        mListener = listener;
    }

    /**
     * currentMsg must be non-null, since it is logged before anything else. Results arrive later
     * in onSuccess, so mList may still be empty when this returns.
     */
    public void init(TaoCanMsg currentMsg) {
        Log.i("cpz", "mRscyyycinit"+currentMsg.getPackageName());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        Map<String, Object> params = new HashMap<>();
        params.put("packageId", currentMsg.getIdStr());
        // Only page 1 is requested, with at most 40 entries, and pull-to-refresh is disabled
        // below, so further entries are never fetched here.
        params.put("page", 1);
        params.put("size", 40);
        params.put("sellerId", 0);
        if (mHttpHelper == null) {
            mHttpHelper = OkHttpHelper.getInstance();
        }

        // The three failure callbacks are empty, so on network or server errors the view keeps
        // whatever it showed before.
        mHttpHelper.post("https://app.water-service.example/drink-water-api/setMeal/getSetMealListByPackageId", params, new SimpleCallback<String>(mContext) {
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
                Gson g = new Gson();
                JsonObject obj = g.fromJson(loginResp, JsonObject.class);
                // getAsString turns a JSON boolean true into "true", so this matches either a
                // boolean or a string flag.
                if (obj.get("success").getAsString().equals("true")) {
                    // Clearing first drops the old rows even if the new result turns out to be
                    // empty.
                    mList.clear();
                    // The anonymous TypeToken subclass captures the generic List<TaoCanList> type,
                    // which a plain class literal cannot express.
                    Type collectionType = new TypeToken<List<TaoCanList>>() {
                    }.getType();

                    List<TaoCanList> mShopList = g.fromJson(obj.get("result"), collectionType);
                    // Null covers a missing or JSON-null result; an empty list also goes to the
                    // empty-state branch.
                    if (mShopList != null && mShopList.size() >= 1) {
                        // An earlier empty result may have hidden the list.
                        mRecyclerView.setVisibility(View.VISIBLE);
                        mNotTest.setVisibility(View.GONE);
                        for (int i = 0; i < mShopList.size(); i++) {
                            TaoCanList product = mShopList.get(i);
                            mList.add(new ProductsBean(product.getIdStr(), product.getCategoryId(), product.getMainImage(), product.getSetMealName(), product.getProductNormsJoin(), product.getPrice(), null));
                            // The adapter is created on the first row ever added and reused
                            // afterwards. With three meals and no adapter, row one creates it, and
                            // rows two and three each call notifyDataSetChanged.
                            if (mAdapter == null) {
                                Log.i("cpz", "333");
                                mAdapter = new TaoCanRecycleAdapter(mContext, mList, mListener);
                                mRecyclerView.setAdapter(mAdapter);
                            } else {
                                mAdapter.notifyDataSetChanged();
                                Log.i("cpz", "444");
                            }
                        }
                    } else {
                        // mList is already empty here, so notifying an existing adapter drops the
                        // old rows as the list is hidden.
                        if (mAdapter != null) {
                            mAdapter.notifyDataSetChanged();
                        }
                        mRecyclerView.setVisibility(View.GONE);
                        mNotTest.setVisibility(View.VISIBLE);
                    }

                } else {
                    // A success flag other than true shows the empty state but leaves mList and
                    // the adapter untouched.
                    mRecyclerView.setVisibility(View.GONE);
                    mNotTest.setVisibility(View.VISIBLE);
                }

            }
        });
        // These settings run as soon as post returns, not after a response, and do not depend on
        // its outcome.
        mRecyclerView.setPullRefreshEnabled(false);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);

    }

    /**
     * Adapters created after this call receive a null listener.
     */
    public void remove(){
        mListener = null;
    }


    /**
     * Implemented by the host and passed to TaoCanRecycleAdapter when it is created; this class
     * never calls these methods itself.
     */
    public interface OnListFragmentInteractionListener {
        void onListFragmentInteraction(ProductsBean item);
        void updateViewHeight();
    }

}
