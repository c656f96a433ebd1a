package com.braremex.smartwater.mainfragment;

import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.braremex.smartwater.R;
import com.braremex.smartwater.activity.ShopWebViewActivity;
import com.braremex.smartwater.bean.ProductsBean;
import com.braremex.smartwater.http.SimpleCallback;
import com.braremex.smartwater.msg.ShopListMsg;
import com.braremex.smartwater.widget.WrapContentHeightViewPager;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The mall tab: a strip of product categories and one ShopFragment page per category. The
 * selected page loads its products and the pager takes that page's height.
 */
public class MallFragment extends BaseFragment implements ShopFragment.OnListFragmentInteractionListener {

    @BindView(R.id.mall_tabs)
    LinearLayout mTabs;

    @BindView(R.id.viewpager)
    WrapContentHeightViewPager mViewPager;

    @BindView(R.id.not_test)
    TextView mNotTest;

    /**
     * Page views. Index i matches mShopF and mShopList at the same index.
     */
    private ArrayList<View> mFragments = new ArrayList<>();
    private ArrayList<ShopFragment> mShopF = new ArrayList<>();
    private List<ShopListMsg> mShopList = new ArrayList<>();
    /**
     * The selected category page, kept when initTab rebuilds the pages.
     */
    private int mPosition = 0;

    @Override
    protected int getContentResourseId() {
        return R.layout.fragment_mall;
    }

    @Override
    protected void init() {
        initTab();
    }

    /**
     * Requests the product categories. On success all pages are rebuilt, one ShopFragment per
     * category with this fragment as listener; no category or a failure shows the not_test label.
     */
    private void initTab() {
        Map<String, Object> params = new HashMap<>();
        mHttpHelper.post("https://api.watershop.example/drink-water-api/product/getProductCategoryList", params, new SimpleCallback<String>(mContext) {

            @Override
            public void onSuccess(Response response, String json) {
                Gson g = new Gson();
                JsonObject obj = g.fromJson(json, JsonObject.class);
                List<ShopListMsg> list = null;
                if (obj.get("success").getAsString().equals("true")) {
                    Type collectionType = new TypeToken<List<ShopListMsg>>(){}.getType();
                    list = g.fromJson(obj.get("result"), collectionType);
                }
                if (list == null || list.size() < 1) {
                    mViewPager.setVisibility(View.GONE);
                    mNotTest.setVisibility(View.VISIBLE);
                    return;
                }
                mViewPager.setVisibility(View.VISIBLE);
                mNotTest.setVisibility(View.GONE);
                mShopList = list;
                mFragments.clear();
                mShopF.clear();
                mTabs.removeAllViews();
                // initPager adds a fresh listener on every rebuild; clearing first keeps exactly one.
                mViewPager.clearOnPageChangeListeners();
                for (int i = 0; i < mShopList.size(); i++) {
                    ShopFragment shop = new ShopFragment(mContext, mViewPager, i);
                    shop.setmListener(MallFragment.this);
                    mShopF.add(shop);
                    mFragments.add(shop.getView());
                    addTab(i, mShopList.get(i).getName());
                }
                if (mPosition >= mShopList.size()) {
                    mPosition = 0;
                }
                mViewPager.setAdapter(new MyAdapter());
                initPager();
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }

            @Override
            public void onServerError(Response response, int code, String errmsg) {

            }

            @Override
            public void onFailure(Request request, Exception e) {

            }
        });
    }

    private void addTab(final int index, String name) {
        TextView tab = new TextView(mContext);
        tab.setText(name);
        tab.setGravity(Gravity.CENTER);
        tab.setPadding(30, 20, 30, 20);
        tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewPager.setCurrentItem(index);
            }
        });
        mTabs.addView(tab);
    }

    private void selectTab(int position) {
        for (int i = 0; i < mTabs.getChildCount(); i++) {
            ((TextView) mTabs.getChildAt(i)).setTextColor(getResources().getColor(i == position ? R.color.colorPrimary : R.color.black));
        }
    }

    private class MyAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View v = mFragments.get(position);
            container.addView(v);
            return v;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(mFragments.get(position));
        }
    }

    /**
     * Loads the selected category into its page and resizes the pager to it. The starting page is
     * loaded directly, because setCurrentItem on the current page fires no onPageSelected.
     */
    private void initPager() {
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                mPosition = position;
                mShopF.get(position).init(mShopList.get(position));
                selectTab(position);
                mViewPager.resetHeight(position);
            }
        });
        mShopF.get(mPosition).init(mShopList.get(mPosition));
        selectTab(mPosition);
        mViewPager.setCurrentItem(mPosition);
        mViewPager.resetHeight(mPosition);
    }

    /**
     * A product opens its detail page, as the search results do.
     */
    @Override
    public void onListFragmentInteraction(ProductsBean item) {
        Intent intent = new Intent();
        intent.setClass(mContext, ShopWebViewActivity.class);
        intent.putExtra("shop", item);
        startActivity(intent);
    }

    /**
     * The item's video icon opens the product video page (type 6) when the product has a video.
     */
    @Override
    public void onItemInteraction(ProductsBean item) {
        if (!TextUtils.isEmpty(item.getVideoUrl())) {
            Intent intent = new Intent();
            intent.setClass(mContext, ShopWebViewActivity.class);
            intent.putExtra("type", 6);
            intent.putExtra("shop", item);
            startActivity(intent);
        }
    }

    @Override
    public void updateViewHeight() {

    }
}
