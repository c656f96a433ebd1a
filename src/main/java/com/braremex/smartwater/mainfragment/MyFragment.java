/*
 * Builds the member home screen: a banner slider, a three-cell balance grid, a four-cell shortcut
 * grid, four featured product tiles, a pager of meal packages, and badges for unread messages and
 * coupons. init fills both grids with placeholder values and then fires the HTTP requests. Each
 * request's callback parses its reply and writes the results into the bound views, the shared page
 * lists or the inherited user object. The member, message and card requests run only when a user
 * exists (in init) or a non-empty token exists (on resume and unhide); the other requests skip
 * that check. initTab must fill mShopList and mShopF before initPager runs, because both are
 * indexed by page position.
 */
package com.braremex.smartwater.mainfragment;

import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.braremex.smartwater.AppAplication;
import com.braremex.smartwater.R;
import com.braremex.smartwater.activity.SearchActivity;
import com.braremex.smartwater.activity.ShopWebViewActivity;
import com.braremex.smartwater.bean.Banner;
import com.braremex.smartwater.bean.MyGridBean;
import com.braremex.smartwater.bean.ProductsBean;
import com.braremex.smartwater.dialog.YouhuiDialog;
import com.braremex.smartwater.http.LoadCallBack;
import com.braremex.smartwater.http.OkHttpHelper;
import com.braremex.smartwater.http.SimpleCallback;
import com.braremex.smartwater.msg.BaseRespMsg;
import com.braremex.smartwater.msg.MemInfoMsg;
import com.braremex.smartwater.msg.MessageMsg;
import com.braremex.smartwater.msg.ProductList;
import com.braremex.smartwater.msg.TaoCanMsg;
import com.braremex.smartwater.msg.WaterCardMsg;
import com.braremex.smartwater.msg.YouhuiMsg;
import com.braremex.smartwater.my.GridViewAdapter;
import com.braremex.smartwater.my.IntegralActivity;
import com.braremex.smartwater.my.IntergralRetailActivity;
import com.braremex.smartwater.my.MessageActivity;
import com.braremex.smartwater.my.MyAccount;
import com.braremex.smartwater.my.MyCardActivity;
import com.braremex.smartwater.my.SignInActivity;
import com.braremex.smartwater.setting.PlusActivity;
import com.braremex.smartwater.utils.GlideUtils;
import com.braremex.smartwater.utils.RoundSliderView;
import com.braremex.smartwater.utils.ToastUtils;
import com.braremex.smartwater.widget.WrapContentHeightViewPager;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Each package page built in initTab registers this fragment through setmListener, so a product
 * picked inside a page reaches onListFragmentInteraction.
 */
public class MyFragment extends BaseFragment implements TaoCanFragment.OnListFragmentInteractionListener {

    /**
     * Shows the points line formatted through R.string.my_intergral; it is set to 0 whenever there
     * is no user or the fragment is not showing.
     */
    @BindView(R.id.integral_test)
    TextView mInteGral;

    /**
     * Badge holding the unread message count; it is hidden when the count is zero and on the
     * logged-out and not-showing paths.
     */
    @BindView(R.id.hint)
    TextView mHint;

    /**
     * Member level name; getMemInfo only overwrites it when the reply carries a non-null level, so
     * an older value can remain.
     */
    @BindView(R.id.level)
    TextView mLevel;

    @BindView(R.id.message)
    TextView mMessage;

    @BindView(R.id.scroll)
    ScrollView mScroll;

    @BindView(R.id.slider)
    SliderLayout mSliderLayout;

    /**
     * Balance grid filled by initGrid1 and refilled by getMemInfo; its cell order decides which
     * screen each tap opens.
     */
    @BindView(R.id.grid1)
    GridView mGrid1;

    /**
     * Shortcut grid of four content-less cells built once by initGrid2.
     */
    @BindView(R.id.grid2)
    GridView mGrid2;

    /**
     * mText1 to mText4 pair by number with mImage1 to mImage4; slot N shows the price of the
     * product at index N-1 of the product reply.
     */
    @BindView(R.id.text1)
    TextView mText1;

    @BindView(R.id.text2)
    TextView mText2;

    @BindView(R.id.text3)
    TextView mText3;

    @BindView(R.id.text4)
    TextView mText4;

    @BindView(R.id.image1)
    ImageView mImage1;

    @BindView(R.id.image2)
    ImageView mImage2;

    @BindView(R.id.image3)
    ImageView mImage3;

    @BindView(R.id.image4)
    ImageView mImage4;

    /**
     * Coupon entry; getYouhui makes it visible only when the coupon list has at least one entry.
     */
    @BindView(R.id.youhui)
    TextView mYouhui;

    /**
     * Products behind the four tiles, in reply order; a tile's tap handler reads this list at tap
     * time, so a tile with no matching entry does nothing.
     */
    private List<ProductsBean> mList = new ArrayList<>();
    /**
     * Created in initGrid1; getMemInfo calls setData on it, so initGrid1 must have run before a
     * member reply arrives, which init's order ensures.
     */
    private GridViewAdapter mAdapter1 = null;
    private GridViewAdapter mAdapter2 = null;

    /**
     * Last non-empty banner list; initSlider builds one slide from each entry.
     */
    private List<Banner> mBanner;

    @BindView(R.id.viewpager)
    WrapContentHeightViewPager mViewPager;

    /**
     * Page views for MyAdapter. The index lines up with mShopF, mShopList and mTitles, because
     * initTab fills all four in one loop.
     */
    private ArrayList<View> mFragments = new ArrayList<>();
    private ArrayList<TaoCanFragment> mShopF = new ArrayList<>();
    private List<String> mTitles = new ArrayList<>();
    /**
     * Replaced by the parsed reply in initTab, not refilled, so it can be null after an empty or
     * null result.
     */
    private List<TaoCanMsg> mShopList = new ArrayList<>();
    /**
     * Index of the last selected package page; it survives rebuilds and initPager clamps it.
     */
    private int mPosition = 0;
    /**
     * Array copy of mTitles, rebuilt with each non-empty package reply.
     */
    private String[] mTabEntities;
    /**
     * Built at the end of init; the null check in viewclick covers taps before that.
     */
    private YouhuiDialog mDialog;

    /**
     * Grids are built first so the adapters exist when replies arrive; the requests then run in
     * parallel, and their callbacks can finish in any order.
     */
    @Override
    protected void init() {
        initGrid1();
        initGrid2();
        initTab();
        requestImages();
        getYouhui();
        search();
        // The logged-out path skips member, message and card data and shows a zero points line
        // with no badge.
        if (user != null) {
            Log.e("cpz", "loadCreate");
            getMemInfo();
            getMessageInfo();
            getCardInfo();
        } else {
            mHint.setVisibility(View.GONE);
            mInteGral.setText(getContext().getString(R.string.my_intergral, 0));
        }
        // Created only here, so the same dialog is reused on every tap of the coupon entry.
        mDialog = new YouhuiDialog(mContext);
    }

    /**
     * Requests the first page of up to 5 coupons of type FULL_REDUCTION with conditionType 0, only
     * to decide whether mYouhui shows. For example, a result of 3 coupons shows it, while an empty
     * or missing result hides it. The failure callbacks are empty, so a network or server error
     * leaves the current visibility as it was.
     */
    private void getYouhui() {
        Map<String ,Object> params = new HashMap<>();
        params.put("page",1);
        params.put("size",5);
        params.put("conditionType",0);
        params.put("type","FULL_REDUCTION");
        OkHttpHelper.getInstance().post("https://app.smartwater.example/drink-water-api/coupon/getCouponList", params, new SimpleCallback<String>(mContext) {
            @Override
            public void onSuccess(Response response, String loginResp) {
                Gson g = new Gson();
                JsonObject obj = g.fromJson(loginResp, JsonObject.class);
                // The reply counts as successful only when its success field reads as the string
                // true; any other value hides the coupon entry.
                if (obj.get("success").getAsString().equals("true")) {
                    Log.e("cpz","camein");
                        Type collectionType = new TypeToken<List<YouhuiMsg>>(){}.getType();
                        // Gson returns null here when result is absent or JSON null, which the
                        // next check treats the same as an empty list.
                        List<YouhuiMsg> enums = g.fromJson(obj.get("result"), collectionType);
                        Log.e("cpz","emun"+(enums == null ? 0 : enums.size()));
                        if (enums == null || enums.size() < 1) {
                            mYouhui.setVisibility(View.GONE);
                        } else {
                            mYouhui.setVisibility(View.VISIBLE);
                        }
                } else {
                    mYouhui.setVisibility(View.GONE);
                }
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

    /**
     * user is only taken from the application while it is still null, so a user set earlier is
     * kept. A visible resume refreshes coupons, packages and banners, and also member, message and
     * card data when a token is set. Product tiles are not refreshed here.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (user == null) {
            user = AppAplication.getInstance().getCurrentUser();
        }
        if (isVisible()) {
            Log.e("cpz", "loadResume");
            // With no token, the member-dependent views keep whatever values they already show.
            if(AppAplication.getInstance().getToken() == null || AppAplication.getInstance().getToken().length() < 1) {

            } else {
                getMemInfo();
                getMessageInfo();
                getCardInfo();
            }
            getYouhui();
            initTab();
            requestImages();
        } else {
            // Reached when the fragment is resumed but not showing; the points are reset to 0 and
            // the badge hidden regardless of login state.
            mHint.setVisibility(View.GONE);
            mInteGral.setText(getContext().getString(R.string.my_intergral, 0));
        }
    }

    /**
     * Runs the same refresh as onResume when shown and resumed, but requests products through
     * search instead of banners. Any other call, including one made while the fragment is being
     * hidden, resets the points and badge.
     */
    @Override
    public void onHiddenChanged(boolean hidden)
    {
        super.onHiddenChanged(hidden);
        if (isVisible() && this.isResumed()) {
            Log.e("cpz", "loadHidde");
            if(AppAplication.getInstance().getToken() == null || AppAplication.getInstance().getToken().length() < 1) {

            } else {
                getMemInfo();
                getMessageInfo();
                getCardInfo();
            }
            getYouhui();
            initTab();
            search();
        } else {
            mHint.setVisibility(View.GONE);
            mInteGral.setText(getContext().getString(R.string.my_intergral, 0));
        }
        // Runs on both showing and hiding, so the screen always reopens scrolled to the top.
        mScroll.fullScroll(ScrollView.FOCUS_UP);
    }

    /**
     * Builds the three balance cells with placeholder amounts "0.00", "0" and "0" until getMemInfo
     * replaces them. Taps map by position: 0 opens MyAccount, 1 opens MyCardActivity and 2 opens
     * IntergralRetailActivity.
     */
    private void initGrid1() {
        mAdapter1 = new GridViewAdapter(mContext);
        int[] resourceId = new int[]{
                R.drawable.balance_image,
                R.drawable.watercard_image,
                R.drawable.intergral_image};
        String[] name = new String[]{"账户余额", "我的水卡", "积分余额"};
        String[] content = new String[]{"0.00","0","0"};
        ArrayList<MyGridBean> list = new ArrayList<>();
        list.clear();
        for(int i=0; i<resourceId.length; i++){
            boolean isShow = false;
            // Every placeholder here is a non-null literal, so isShow comes out true for all three
            // cells.
            if(content[i] != null){
                isShow = true;
            }
            list.add(new MyGridBean(resourceId[i], name[i], content[i], isShow));
        }
        mAdapter1.setData(list);
        mGrid1.setAdapter(mAdapter1);
        mGrid1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Cases are keyed by position, not by label; reordering the arrays above without
                // reordering these cases would open the wrong screen.
                switch (position) {
                    case 0: {
                        Intent intent = new Intent(mContext, MyAccount.class);
                        startActivity(intent, true);
                        break;
                    }
                    case 2: {
                        Intent intent = new Intent(mContext, IntergralRetailActivity.class);
                        startActivity(intent, true);
                        break;
                    }
                    case 1: {
                        Intent intent = new Intent(mContext, MyCardActivity.class);
                        startActivity(intent, true);
                        break;
                    }
                }
            }
        });

    }

    /**
     * Posts with no parameters. On STATUS_SUCCESS it copies the member and money fields into the
     * inherited user, then rebuilds the balance grid with the real amounts. Any other status, or a
     * failure, leaves both unchanged.
     */
    private void getMemInfo() {
        Map<String, Object> params = new HashMap<>();
        mHttpHelper.post("https://app.smartwater.example/drink-water-api/memberInfo/getMemberInfoMoney", params, new LoadCallBack<MemInfoMsg>(mContext, getActivity()) {
            @Override
            public void onSuccess(Response response, MemInfoMsg loginResp) {
                if (loginResp != null) {
                    if (loginResp.getStatus().equals(BaseRespMsg.STATUS_SUCCESS)) {
                        MemInfoMsg.Member member = loginResp.getResults().getMember();
                        MemInfoMsg.MemberMoney money = loginResp.getResults().getMemberMoney();
                        if (user == null) {
                            Log.i("cpz","user is null");
                        }
                        user.setMobi(member.getMobile());
                        user.setBirthday(member.getBirthday());
                        user.setAccountBalance(money.getAccountBalance());
                        user.setHeadImage(member.getHeadImage());
                        user.setIdentityTypeText(member.getIdentityTypeText());
                        user.setIntergralBalance(money.getIntegralBalance());
                        user.setLevelName(member.getLevelName());
                        user.setNickName(member.getNickName());
                        user.setPlusMemberFlag(member.isPlusMemberFlag());
                        user.setSexText(member.getSexText());
                        user.setWaterBalance(money.getWaterBalance());
                        user.setUserLevel(member.getUserLevel());
                        user.setCreateTime(member.getCreateTime());
                        user.setDescribe(member.getDescribe());
                        user.setMobi(member.getMobile());
                        user.setCouponNum(loginResp.getResults().getCouponNum());
                        user.setProductCltNum(loginResp.getResults().getProductCltNum());
                        user.setPayPassword(member.getPayPassword());
                        user.setExpireTime(member.getExpireTime());
                        user.setLoad(true);
                        user.setAppOpenid(member.getAppOpenid());
                        user.setGoSellerAdminFlag(member.getGoSellerAdminFlag());
                        user.setLogout(member.getLogout());
                        int[] resourceId = new int[]{
                                R.drawable.balance_image,
                                R.drawable.watercard_image,
                                R.drawable.intergral_image};
                        String[] name = new String[]{"账户余额", "我的水卡", "积分余额"};
                        // Amounts must stay in the same order as the icons and names above, which
                        // is also the order the click switch in initGrid1 expects.
                        String[] content = new String[]{money.getAccountBalance(),money.getWaterBalance(),money.getIntegralBalance()};
                        ArrayList<MyGridBean> list = new ArrayList<>();
                        list.clear();
                        for(int i=0; i<resourceId.length; i++){
                            list.add(new MyGridBean(resourceId[i], name[i], content[i], true));
                        }
                        // setData alone does not refresh the grid, so notifyDataSetChanged is
                        // called to redraw the cells.
                        mAdapter1.setData(list);
                        mAdapter1.notifyDataSetChanged();
                        if (member.getLevelName() != null) {
                            mLevel.setText(member.getLevelName());
                        }
                        // The integral balance string must parse as a whole number; for example,
                        // "120" formats the points line with 120.
                        mInteGral.setText(getContext().getString(R.string.my_intergral, Integer.valueOf(money.getIntegralBalance())));
                    }
                }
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

    /**
     * The badge shows the number of entries in the result. For example, three unread messages
     * display "3" and none hides the badge; a non-success reply leaves the badge as it was.
     */
    public void getMessageInfo() {
        Map<String, Object> params = new HashMap<>();
        mHttpHelper.post("https://app.smartwater.example/drink-water-api/system/getUnreadMessages", params, new SimpleCallback<String>(mContext) {
            @Override
            public void onSuccess(Response response, String loginResp) {
                Gson g = new Gson();
                JsonObject obj = g.fromJson(loginResp, JsonObject.class);
                Log.e("cpz", "cpzttttttttt" + obj.get("result"));
                if (obj.get("success").getAsString().equals("true")) {
                    Type collectionType = new TypeToken<List<MessageMsg.systemMsg>>(){}.getType();
                    List<MessageMsg.systemMsg> enums = g.fromJson(obj.get("result"), collectionType);
                    if (enums == null || enums.size() < 1) {
                        mHint.setVisibility(View.GONE);
                    } else {
                        mHint.setVisibility(View.VISIBLE);
                        mHint.setText(String.valueOf(enums.size()));
                    }
                }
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

    /**
     * Card 0 is read as the base card and card 1, when present, as the real-name card. With fewer
     * than two cards, hasRealCard is false and the name and ID come from card 0. With no card at
     * all, the user is left as it was.
     */
    public void getCardInfo() {
        // Posts with no parameters and writes only into user; none of the views are touched.
        Map<String, Object> params = new HashMap<>();
        mHttpHelper.post("https://app.smartwater.example/drink-water-api/memberInfo/getMemberWaterInfo", params, new SimpleCallback<WaterCardMsg>(mContext) {
            @Override
            public void onSuccess(Response response, WaterCardMsg loginResp) {
                if (loginResp != null) {
                    if (loginResp.getStatus().equals(BaseRespMsg.STATUS_SUCCESS)) {
                        List<WaterCardMsg.WaterCard> waterCard = loginResp.getResults().getWaterCard();
                        if (waterCard == null || waterCard.isEmpty()) {
                            return;
                        }
                        // Fewer than two cards lands here; the real-card number, status and status
                        // text are only written in the else branch, so earlier values stay in
                        // user.
                        if (waterCard == null || waterCard.size() < 2) {
                            user.setHasRealCard(false);
                            user.setRealName(waterCard.get(0).getRealName());
                            user.setIdCard(waterCard.get(0).getIdCard());
                        } else {
                            if (user == null) {
                                Log.i("cpz","user");
                            }
                            user.setHasRealCard(true);
                            // With three or more cards, only cards 0 and 1 are read; for example,
                            // a third card contributes nothing.
                            user.setRealName(waterCard.get(1).getRealName());
                            user.setRealCardNumber(waterCard.get(1).getCardNumber());
                            user.setIdCard(waterCard.get(1).getIdCard());
                            user.setRealCardStatus(waterCard.get(1).getApplyStatus());
                            user.setApplyStatusText(waterCard.get(1).getApplyStatusText());
                        }
                        // Card number and telephone always come from card 0, whichever branch ran.
                        user.setCardNumber(waterCard.get(0).getCardNumber());
                        user.setTelephone(waterCard.get(0).getTelephone());
                        Log.i("cpz", "card" + loginResp.getResults().getWaterCard().size());
                    }
                }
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

    /**
     * Four shortcut cells with null content and isShow false, so no amount is shown. Taps map as
     * follows: position 0 opens the web view with type 4, 1 opens IntegralActivity, 2 opens
     * PlusActivity and 3 opens SignInActivity.
     */
    private void initGrid2() {
        mAdapter2 = new GridViewAdapter(mContext);
        int[] resourceId = new int[]{
                R.drawable.home_card,
                R.drawable.home_charge,
                R.drawable.home_loss,
                R.drawable.home_hardware};
        String[] name = new String[]{"活动套餐", "积分商城", "PLUS会员", "今日签到"};
        ArrayList<MyGridBean> list = new ArrayList<>();
        list.clear();
        for(int i=0; i<resourceId.length; i++){
            list.add(new MyGridBean(resourceId[i], name[i], null, false));
        }
        mAdapter2.setData(list);
        mGrid2.setAdapter(mAdapter2);
        mGrid2.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // One Intent per tap; each case only sets its target class and extras.
                Intent intent = new Intent();

                switch (position) {
                    case 1:
                        intent.setClass(mContext, IntegralActivity.class);
                        startActivity(intent, true);
                        break;
                    case 2:
                        intent.setClass(mContext, PlusActivity.class);
                        startActivity(intent, true);
                        break;
                    case 3:
                        intent.setClass(mContext, SignInActivity.class);
                        startActivity(intent, true);
                        break;
                    case 0:
                        intent.setClass(mContext, ShopWebViewActivity.class);
                        // type selects the web view's mode: 4 here, 2 for banners and 3 for
                        // package products, while the product tiles pass no type.
                        intent.putExtra("type", 4);
                        startActivity(intent);
                        break;
                }
            }
        });

    }

    @Override
    protected int getContentResourseId() {
        return R.layout.fragment_my;
    }

    /**
     * ButterKnife routes taps on these five ids to viewclick, which dispatches on the clicked
     * view's id.
     */
    @OnClick({
            R.id.message,
            R.id.integral_view,
            R.id.search,
            R.id.fudai,
            R.id.youhui})
    public void viewclick(View view) {
        switch (view.getId()) {
            case R.id.message:
                startMessageActivity();
                break;
            case R.id.search:
                startSearch();
                break;
            case R.id.integral_view:
                startIntegralActivity();
                break;
            // This view only shows a toast and opens nothing.
            case R.id.fudai:
                ToastUtils.showSafeToast(mContext, "此功能正在建设中");
                break;
            case R.id.youhui:
                if (mDialog != null) {
                    mDialog.showDialog();
                }
                break;
        }
    }

    /**
     * Passes false to the base class's two-argument startActivity, where the other launchers below
     * pass true.
     */
    public void startSearch() {
        Intent intent = new Intent();
        intent.setClass(mContext, SearchActivity.class);
        startActivity(intent, false);
    }

    /**
     * Opens the same screen as shortcut cell 3.
     */
    public void startSignInActivity() {
        Intent intent = new Intent();
        intent.setClass(mContext, SignInActivity.class);
        startActivity(intent, true);
    }

    public void startIntegralActivity() {
        Intent intent = new Intent();
        intent.setClass(mContext, IntegralActivity.class);
        startActivity(intent, true);
    }

    public void startMessageActivity() {
        Intent intent = new Intent();
        intent.setClass(mContext, MessageActivity.class);
        startActivity(intent, true);
    }

    public void startAccountActivity() {
        Intent intent = new Intent();
        intent.setClass(mContext, AccountFragment.class);
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The slider cycles on its own, so it is stopped when the fragment is destroyed; the null
        // check covers a missing binding.
        if(mSliderLayout != null) {
            mSliderLayout.stopAutoCycle();
        }
    }

    /**
     * A non-empty result replaces every slide. An empty result or a failure keeps the current
     * slides.
     */
    private void requestImages() {
        // Posts with no parameters and expects a result list of Banner objects.
        String url = "https://app.smartwater.example/drink-water-api/home/image/list";
        Map<String, Object> params = new HashMap<>();
        mHttpHelper.post(url, params, new SimpleCallback<String>(mContext) {

            @Override
            public void onSuccess(Response response, String loginResp) {
                Gson g = new Gson();
                JsonObject obj = g.fromJson(loginResp, JsonObject.class);

                if (obj.get("success").getAsString().equals("true")) {
                    Type collectionType = new TypeToken<List<Banner>>(){}.getType();
                    List<Banner> banners = g.fromJson(obj.get("result"), collectionType);
                    if (banners == null || banners.size() < 1) {

                    } else {
                        // Clearing before adding keeps slides from piling up, since onResume
                        // requests banners again on every visible resume.
                        mSliderLayout.removeAllSliders();
                        mBanner = banners;
                        initSlider();
                    }
                }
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

    /**
     * Adds one RoundSliderView per banner, then applies the indicator, animation, transformer and
     * a 3000 ms interval. The image path is appended to the fixed image host prefix and passed
     * through OkHttpHelper.rewrite.
     */
    private void initSlider() {
        if (mBanner != null) {
            // banner is final so each slide's click listener keeps its own entry.
            for (final Banner banner: mBanner) {
                RoundSliderView textSliderView = new RoundSliderView(getActivity());
                textSliderView
                        .image(OkHttpHelper.rewrite("https://shop-back-img.bj.bcebos.com/" + banner.getImageUrl()))
                        .setScaleType(BaseSliderView.ScaleType.Fit)
                        .setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
                            @Override
                            public void onSliderClick(BaseSliderView slider) {
                                // A banner without hrefUrl shows its image but opens nothing when
                                // tapped.
                                if (banner != null && banner.getHrefUrl() != null) {
                                    Intent intent = new Intent();
                                    intent.setClass(mContext, ShopWebViewActivity.class);
                                    intent.putExtra("type", 2);
                                    intent.putExtra("shop", banner);
                                    startActivity(intent);
                                }
                            }
                        });

                mSliderLayout.addSlider(textSliderView);
            }
        }
        mSliderLayout.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
        mSliderLayout.setCustomAnimation(new DescriptionAnimation());
        mSliderLayout.setPresetTransformer(SliderLayout.Transformer.Accordion);
        mSliderLayout.setDuration(3000);

    }

    /**
     * Requests the first page of 4 products. Product i goes to tile i+1: an image from the image
     * host plus mainImg, and a price shown as "¥" before lowPrice. For example, a reply of 2
     * products updates tiles 1 and 2, while tiles 3 and 4 keep their old image and price. Their
     * taps then do nothing, because mList has only 2 entries.
     */
    public void search() {
        Map<String, Object> params = new HashMap<>();
        params.put("page",1);
        params.put("size",4);
        mHttpHelper.post("https://app.smartwater.example/drink-water-api/product/product/list", params, new SimpleCallback<String>(mContext) {

            @Override
            public void onSuccess(Response response, String loginResp) {
                Gson g = new Gson();
                JsonObject obj = g.fromJson(loginResp, JsonObject.class);

                if (obj.get("success").getAsString().equals("true")) {
                    // Cleared only on a successful reply, so a failed request keeps the previous
                    // products tappable.
                    mList.clear();
                    Type collectionType = new TypeToken<List<ProductList>>(){}.getType();
                    List<ProductList> products = g.fromJson(obj.get("result"), collectionType);
                    if (products == null || products.size() < 1) {

                    } else {
                        for (int i = 0; i < products.size(); i++) {
                            ProductList product = products.get(i);
                            // The last field of ProductsBean is passed as null for every product
                            // built here.
                            mList.add(new ProductsBean(product.getIdStr(),product.getCategoryId(),product.getMainImg(),product.getProductName(),product.getLowPrice(),product.getFsaleCount(),null));
                            if (i == 0) {
                                GlideUtils.loadImage(mContext, "https://shop-back-img.bj.bcebos.com/" + product.getMainImg(), mImage1);
                                mText1.setText("¥" + product.getLowPrice());
                            } else if (i == 1) {
                                GlideUtils.loadImage(mContext, "https://shop-back-img.bj.bcebos.com/" + product.getMainImg(), mImage2);
                                mText2.setText("¥" + product.getLowPrice());
                            } else if (i == 2) {
                                GlideUtils.loadImage(mContext, "https://shop-back-img.bj.bcebos.com/" + product.getMainImg(), mImage3);
                                mText3.setText("¥" + product.getLowPrice());
                            } else if (i == 3) {
                                GlideUtils.loadImage(mContext, "https://shop-back-img.bj.bcebos.com/" + product.getMainImg(), mImage4);
                                mText4.setText("¥" + product.getLowPrice());
                            }
                        }
                    }
                }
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
        // The tile listeners are attached when search is called, not when the reply arrives, so
        // they read mList only at tap time.
        mImage1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tile N needs at least N products; for example, tile 3 needs mList.size() >= 3.
                if (mList != null && mList.size() >= 1) {
                    Intent intent = new Intent();
                    intent.setClass(mContext, ShopWebViewActivity.class);
                    intent.putExtra("shop",mList.get(0));
                    startActivity(intent);
                }
            }
        });
        mImage2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mList != null && mList.size() >= 2) {
                    Intent intent = new Intent();
                    intent.setClass(mContext, ShopWebViewActivity.class);
                    intent.putExtra("shop",mList.get(1));
                    startActivity(intent);
                }
            }
        });
        mImage3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mList != null && mList.size() >= 3) {
                    Intent intent = new Intent();
                    intent.setClass(mContext, ShopWebViewActivity.class);
                    intent.putExtra("shop",mList.get(2));
                    startActivity(intent);
                }            }
        });
        mImage4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mList != null && mList.size() >= 4) {
                    Intent intent = new Intent();
                    intent.setClass(mContext, ShopWebViewActivity.class);
                    intent.putExtra("shop",mList.get(3));
                    startActivity(intent);
                }            }
        });
    }

    /**
     * Requests the first page of up to 20 packages with sellerId 0. A successful reply clears all
     * page lists and rebuilds one TaoCanFragment page per package. A failed or non-success reply
     * leaves the current pages in place.
     */
    private void initTab() {
        Map<String, Object> params = new HashMap<>();
        params.put("page",1);
        params.put("size",20);
        params.put("sellerId",0);
        mHttpHelper.post("https://app.smartwater.example/drink-water-api/setMeal/getSetMealPackageList", params, new SimpleCallback<String>(mContext) {

            @Override
            public void onSuccess(Response response, String loginResp) {
                Gson g = new Gson();
                JsonObject obj = g.fromJson(loginResp, JsonObject.class);
                Log.i("cpz","get" + loginResp + obj.get("success"));
                if (obj.get("success").getAsString().equals("true")) {
                    Log.i("cpz","11111");
                    mTitles.clear();
                    mFragments.clear();
                    // A previous reply may have left mShopList null, so it is checked before
                    // clearing.
                    if (mShopList != null) {
                        mShopList.clear();
                    }
                    mShopF.clear();
                    // initPager adds a fresh listener on every successful rebuild. Clearing first keeps
                    // exactly one listener, so a page selection calls init once.
                    mViewPager.clearOnPageChangeListeners();
                    Log.i("cpz","obj" + obj.get("result"));
                    Type collectionType = new TypeToken<List<TaoCanMsg>>(){}.getType();
                    // Gson builds a new list here, so mShopList now refers to a different object
                    // than the one cleared above.
                    mShopList = g.fromJson(obj.get("result"), collectionType);
                    if (mShopList == null || mShopList.size() < 1) {
                        // The pages were cleared above, so the pager takes an adapter without pages.
                        mViewPager.setAdapter(new MyAdapter());
                    } else {
                        for (int i = 0; i < mShopList.size(); i++) {
                            mTitles.add(mShopList.get(i).getPackageName());
                            // Each page receives the pager and its index; its getView() becomes
                            // the page that MyAdapter shows.
                            TaoCanFragment shop = new TaoCanFragment(mContext, mViewPager, i);
                            shop.setmListener(MyFragment.this);
                            mShopF.add(shop);
                            mFragments.add(shop.getView());
                        }
                        mTabEntities = new String[mTitles.size()];
                        for (int i = 0; i < mTitles.size(); i++) {
                            mTabEntities[i] = mTitles.get(i);
                        }
                        // The adapter must be set with the filled mFragments before initPager
                        // selects and initializes a page.
                        mViewPager.setAdapter(new MyAdapter());
                        Log.i("cpz","tl2222");
                        initPager();
                    }
                } else {
                    Log.i("cpz","2222222");
                }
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

    /**
     * Pages are the prebuilt views in mFragments rather than fragments managed by the pager, and
     * the count follows that list's current size.
     */
    private class MyAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * The stored view is both added to the container and returned as the page key, which is
         * why isViewFromObject compares by identity.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View v = mFragments.get(position);
            container.addView(v);
            return v;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The page given, not mFragments, which a rebuild may already have refilled.
            container.removeView((View) object);
        }
    }

    /**
     * On each selection, the listener records the index, initializes that page's TaoCanFragment
     * with its package, and resets the pager height for it.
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
                // This is only valid because mShopF and mShopList were filled in the same loop, so
                // they have equal sizes.
                mShopF.get(position).init(mShopList.get(position));
                Log.i("cpz","onPageSelected");
                mViewPager.resetHeight(mPosition);
            }
        });
        // mPosition is the last selected index, kept across rebuilds; with fewer packages now, the
        // first page is shown.
        if (mPosition >= mShopList.size()) {
            mPosition = 0;
        }
        // The page at mPosition is initialized directly, because selecting the page the pager
        // already shows fires no onPageSelected.
        mShopF.get(mPosition).init(mShopList.get(mPosition));
        mViewPager.setCurrentItem(mPosition);
        mViewPager.resetHeight(mPosition);
    }

    /**
     * Intentionally empty. The pager height is reset in onPageSelected and initPager instead.
     */
    @Override
    public void updateViewHeight() {

    }

    /**
     * Opens the tapped package product in the web view with type 3 and the product bean as the
     * shop extra.
     */
    @Override
    public void onListFragmentInteraction(ProductsBean item) {
        Log.i("cpz","sssss" + item.getProductName());
        Intent intent = new Intent();
        intent.setClass(mContext, ShopWebViewActivity.class);
        intent.putExtra("type", 3);
        intent.putExtra("shop", item);
        startActivity(intent);
    }
}
