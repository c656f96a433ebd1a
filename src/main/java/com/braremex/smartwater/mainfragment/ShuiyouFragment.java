/*
 * Shows a two-tab page with the tab bar and view pager kept in step, an add button that opens
 * WaterShareActivity, and pull-to-refresh that reloads the first tab's fragment. initTab rebuilds
 * the fragment list, the tab entries and the adapter. initTabLayout then links tab selection and
 * page selection in both directions and restores mPosition. The rebuild runs from init, when the
 * fragment is shown again while resumed, and on resume if the application's pinglun flag is set,
 * which is then cleared. initData asks the server for the activity list and shows a dot on the tab
 * bar when the list is non-empty.
 */
package com.braremex.smartwater.mainfragment;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.braremex.smartwater.AppAplication;
import com.braremex.smartwater.R;
import com.braremex.smartwater.http.SimpleCallback;
import com.braremex.smartwater.order.TabEntity;
import com.braremex.smartwater.share.WaterShareActivity;
import com.braremex.smartwater.shuiyou.ActivityFrg;
import com.braremex.smartwater.shuiyou.ActivityMsg;
import com.braremex.smartwater.shuiyou.RecomandFrag;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShuiyouFragment extends BaseFragment {

@BindView(R.id.common_layout1)
CommonTabLayout mCommonTabLayout1;
    @BindView(R.id.pager)
    ViewPager mViewPager;
    @BindView(R.id.add_btn)
    TextView mAddBtn;
    @BindView(R.id.swipeRefreshLayout)
    SmartRefreshLayout mLayout;
    private  ArrayList<Fragment> mFragments = new ArrayList<>();
    private String[] mTitles = {"推荐","活动"};
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * Index of the selected page, updated by both tab clicks and page swipes. Pull-to-refresh acts
     * only when it is 0, and each rebuild restores it.
     */
    private  int mPosition=0;
    private RecomandFrag RecomentFm;

    @Override
    protected void init() {
        initTab();
        mLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Only page 0 has a reload action. On any page, the indicator is closed after 3000
                // ms whether or not the reload has finished.
                if (RecomentFm != null && mPosition == 0) {
                    Log.i("cpz","initLayShuiyou");
                    RecomentFm.initRecycle(1);
                }
                mLayout.postDelayed(new Runnable(){
                    @Override
                    public void run() {
                        mLayout.finishRefresh(true);
                    }
                }, 3000); //3秒后停止刷新
            }
        });
    }
    @OnClick({R.id.add_btn})
    public void viewclick(View v){
        Intent intent;
        switch (v.getId()){
            case  R.id.add_btn:
                intent = new Intent(mContext, WaterShareActivity.class);
                startActivity(intent);
                break;
        }
    }
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // onHiddenChanged fires on both hide and show; this check limits rebuilds to the show case
        // while the fragment is resumed.
        if(isVisible()&& isResumed()){
            Log.e("cpz","loadHidde");
            initTab();
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // The inherited user field is filled from the application on the first resume that finds
        // it empty.
        if(user==null){
            user= AppAplication.getInstance().getCurrentUser();
        }
        if(isVisible()){
            Log.e("cpz","loadResume");
            // The flag is reset after the rebuild, so setting it once causes exactly one rebuild.
            if(AppAplication.getInstance().isPinglun()){
                initTab();
                AppAplication.getInstance().setPinglun(false);
            }

        }
    }


    @Override
    protected int getContentResourseId() {
        return R.layout.fragment_shuiyou;
    }
    private void initTab(){
        // Without these clears, every call would append duplicate fragments and tab entries and
        // stack another page listener. mPosition is kept so the previous tab is restored at the
        // end of initTabLayout.
        mFragments.clear();
        mTabEntities.clear();
        mViewPager.clearOnPageChangeListeners();

        for (String s : mTitles) {
            if (s.equals("推荐")) {
                // One instance is kept across rebuilds: the pager adapter shows again the fragment
                // it attached first, so pull-to-refresh must target that one.
                if (RecomentFm == null) {
                    RecomentFm = new RecomandFrag();
                }
                mFragments.add(RecomentFm);
            } else if (s.equals("活动")) {
                mFragments.add(new ActivityFrg());
            }
        }

        // One entry per title, in the same order as mFragments, so a tab index and a page index
        // refer to the same page.
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], 0, 0));
        }
        Log.i("cpz","mFragments1"+mFragments.size());
        // A new adapter makes the pager pick up the rebuilt list, and the child fragment manager
        // ties the pages to this fragment.
        mViewPager.setAdapter(new MyPagerAdapter(getChildFragmentManager()));
        initTabLayout();
    }
    /**
     * Requests page 1 with up to 10 items. All three failure callbacks do nothing, so on failure
     * the dot simply stays off.
     */
    public void initData(){
        Map<String, Object> params = new HashMap<>();
        params.put("pageIndex",1);
        params.put("pageSize",10);
        mHttpHelper.post("https://api.watershop.example/drink-water-api/noticeActivity/list", params, new SimpleCallback<String>(mContext) {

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
            public void onSuccess(Response response, String json) {

                Gson g=new Gson();
                JsonObject obj=g.fromJson(json, JsonObject.class);
                // The dot appears only for a true success flag with a non-empty result. Nothing
                // here hides it; it is hidden when index 1 is selected.
                if(obj.get("success").getAsString().equals("true")) {
                    Log.e("cpz","camein");
                    Type collectionType = new TypeToken<List<ActivityMsg>>(){}.getType();
                    List<ActivityMsg> enums = g.fromJson(obj.get("result"), collectionType);
                    Log.e("cpz","emun"+(enums==null?0:enums.size()));
                    if(enums!=null&&enums.size()>=1){
                        // The response may arrive after the views are unbound, so a null tab
                        // layout skips the dot.
                        if(mCommonTabLayout1!=null) {
                            mCommonTabLayout1.showDot(2);
                        }
                    }
                }
            }
        });
    }
    private void initTabLayout() {
        // Set before setCurrentTab at the end, which selects among these entries.
        mCommonTabLayout1.setTabData(mTabEntities);
        initData();
        // Tab clicks move the pager, and the page listener below repeats the same bookkeeping for
        // swipes. Both paths keep mPosition, the message marker and the add button consistent.
        mCommonTabLayout1.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mViewPager.setCurrentItem(position);
                mPosition = position;
                // Example: selecting index 1 hides the message marker and the add button, and
                // selecting index 0 shows the button again.
                if(position==1){
                    mCommonTabLayout1.hideMsg(2);
                    mAddBtn.setVisibility(View.GONE);
                }else if(position==0){
                    mAddBtn.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        // Added after the clear in initTab, so exactly one page listener is active after each
        // rebuild.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mPosition = position;
                mCommonTabLayout1.setCurrentTab(position);
                if(position==1){
                    mCommonTabLayout1.hideMsg(2);
                    mAddBtn.setVisibility(View.GONE);

                }else if(position==0) {
                    mAddBtn.setVisibility(View.VISIBLE);

                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Restores the page selected before the rebuild, which is 0 on the first call.
        mViewPager.setCurrentItem(mPosition);
        mCommonTabLayout1.setCurrentTab(mPosition);
    }
    /**
     * Reads mFragments and mTitles directly, so positions must stay below the length of both.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // initTab fills mFragments with one fragment per title, so the count matches
            // mTitles.length.
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            Log.i("cpz","fragment");
            return mFragments.get(position);
        }
    }
}
