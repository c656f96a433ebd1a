/*
 * Paints the current user's profile summary: avatar, nickname, level, plus badge and five counters
 * for points, favourites, coupons, water and account balance. It also routes taps on each menu
 * entry to its screen. When not logged in, the name becomes a link to the login screen. The same
 * painting steps run from the fragment's user object in init, onResume and onHiddenChanged. The
 * resume and unhide paths also call getMemInfo, whose success handler copies the server's member
 * and money data into that user object and repaints the counters.
 */
package com.braremex.smartwater.mainfragment;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.braremex.smartwater.AppAplication;
import com.braremex.smartwater.LoginActivity;
import com.braremex.smartwater.R;
import com.braremex.smartwater.activity.AddressWebViewActivity;
import com.braremex.smartwater.activity.CollectionWebActivity;
import com.braremex.smartwater.activity.CouponWebActivity;
import com.braremex.smartwater.activity.LogOrderWebActivity;
import com.braremex.smartwater.activity.OrderWebViewActivity;
import com.braremex.smartwater.activity.ShopHouseWebViewActivity;
import com.braremex.smartwater.activity.ShopPackWebviewActivity;
import com.braremex.smartwater.activity.WebViewActivity;
import com.braremex.smartwater.http.LoadCallBack;
import com.braremex.smartwater.msg.BaseRespMsg;
import com.braremex.smartwater.msg.MemInfoMsg;
import com.braremex.smartwater.my.IntegralActivity;
import com.braremex.smartwater.my.IntergralRetailActivity;
import com.braremex.smartwater.my.MyAccount;
import com.braremex.smartwater.my.MyCardActivity;
import com.braremex.smartwater.my.TaskCenterActivity;
import com.braremex.smartwater.setting.HelpActivity;
import com.braremex.smartwater.setting.MemberActivity;
import com.braremex.smartwater.setting.PersonalInfoActivity;
import com.braremex.smartwater.setting.SettingActivity;
import com.braremex.smartwater.utils.GlideUtils;
import com.braremex.smartwater.widget.AccountPrenference;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.Map;

public class AccountFragment extends BaseFragment {
    /**
     * Its visibility is set only in init, from the user's seller admin flag; tapping it opens the
     * web view screen with type 6.
     */
    @BindView(R.id.ziti)
    AccountPrenference mZiti;
    @BindView(R.id.img_head)
    CircleImageView mCircle;
    @BindView(R.id.name)
    TextView mName;
    @BindView(R.id.level_name)
    TextView mLevelName;
    @BindView(R.id.integral)
    TextView mIntergral;
    @BindView(R.id.collect_name)
    TextView mCollectName;
    @BindView(R.id.coupon_name)
    TextView mCouponName;
    @BindView(R.id.water)
    TextView mWaterName;
    @BindView(R.id.balance)
    TextView mBalanceName;
    @BindView(R.id.mine_tt_settings_iv)
    ImageView mSetting;
    @BindView(R.id.title_back)
    TextView mTitleBack;
    /**
     * Toggled by the plus member flag on every paint path: visible when the flag is true, gone
     * otherwise.
     */
    @BindView(R.id.plus)
    TextView mPlus;
    @BindView(R.id.item1)
    View mItem1;

    /**
     * Does the first paint from whatever user object the fragment already holds, without a network
     * request. The login check and the user check are independent: if not logged in while a user
     * is still held, the login listener set here is cleared again and the prompt text is replaced
     * by the nickname.
     */
    @Override
    protected void init() {
        if (!AppAplication.getInstance().isLogin()){
            mName.setText("注册登录");
            mName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    startActivity(intent);
                }
            });
        }
        if (user != null) {

            mName.setOnClickListener(null);
            // A null head image goes to the image helper as null. A value starting with "http"
            // (which also matches "https") is loaded unchanged. Anything else is treated as a
            // relative path and prefixed with the image host, so "a/b.jpg" becomes host plus
            // "a/b.jpg".
            if (user.getHeadImage() == null) {
                GlideUtils.portrait(mContext, null, mCircle);

            } else {
                if (user.getHeadImage().startsWith("http")){
                    GlideUtils.portrait(mContext, user.getHeadImage(), mCircle);

                }else {
                    GlideUtils.portrait(mContext, "https://img.example/" + user.getHeadImage(), mCircle);

                }
            }
            // The nickname is set first and is replaced by the placeholder text only when it is
            // null; an empty nickname shows as empty.
            mName.setText(user.getNickName());
            if (user.getNickName() == null) {
                mName.setText("你的昵称");
            }
            if (user.getPlusMemberFlag()){
                mPlus.setVisibility(View.VISIBLE);
            }else {
                mPlus.setVisibility(View.GONE);
            }
            mLevelName.setText(user.getLevelName());
            mIntergral.setText(user.getIntergralBalance());
            Log.i("cpz", "user" + user.getProductCltNum());
            mCollectName.setText(user.getProductCltNum());
            mCouponName.setText(user.getCouponNum());
            mWaterName.setText(user.getWaterBalance());
            mBalanceName.setText(user.getAccountBalance());
            // The flag is null-checked before equals, and the comparison is case-sensitive. "true"
            // shows the entry, while "TRUE", "1" or null hide it. onResume and onHiddenChanged do
            // not touch this visibility, so it keeps the value init gave it.
            if(user.getGoSellerAdminFlag() != null && user.getGoSellerAdminFlag().equals("true")){
                mZiti.setVisibility(View.VISIBLE);
            }else {
                mZiti.setVisibility(View.GONE);
            }

        }
    }

    /**
     * One handler serves every id listed here. Each case builds an explicit intent for its screen,
     * and every case except ziti uses the base class's two-argument startActivity.
     */
    @OnClick({R.id.title_back, R.id.mine_tt_settings_iv, R.id.help, R.id.member, R.id.address, R.id.shopcompany,
            R.id.task_center, R.id.account, R.id.buy_recoder, R.id.get_recoder, R.id.coupon, R.id.collection,
            R.id.shoppingcar, R.id.integral_re, R.id.ziti, R.id.persion, R.id.duihuan, R.id.mycard})
    public void viewclick(View view) {
        // title_back is listed in the annotation but has no case, so a tap on it passes through
        // the switch with no effect.
        switch (view.getId()) {
            case R.id.mine_tt_settings_iv:
                // The intent variable is declared in this first case and reassigned in the others,
                // because all cases of a Java switch share one scope. Moving or removing this case
                // means declaring the variable elsewhere.
                Intent intent = new Intent();
                intent.setClass(mContext, SettingActivity.class);
                startActivity(intent, true);
                break;
            case R.id.persion:
                intent = new Intent();
                intent.setClass(mContext, PersonalInfoActivity.class);
                startActivity(intent, true);
                break;
            case R.id.task_center:
                intent = new Intent();
                intent.setClass(mContext, TaskCenterActivity.class);
                startActivity(intent, true);
                break;
            case R.id.coupon:
                intent = new Intent();
                intent.setClass(mContext, CouponWebActivity.class);
                startActivity(intent, true);
                break;
            case R.id.integral_re:
                intent = new Intent();
                intent.setClass(mContext, IntergralRetailActivity.class);
                startActivity(intent, true);
                break;
            case R.id.collection:
                intent = new Intent();
                intent.setClass(mContext, CollectionWebActivity.class);
                startActivity(intent, true);
                break;
            case R.id.member:
                intent = new Intent();
                intent.setClass(mContext, MemberActivity.class);
                startActivity(intent, true);

                break;
            case R.id.duihuan:
                intent = new Intent();
                intent.setClass(mContext, IntegralActivity.class);
                startActivity(intent, true);

                break;
            case R.id.buy_recoder:
                intent = new Intent();
                intent.setClass(mContext, OrderWebViewActivity.class);
                startActivity(intent, true);

                break;
            case R.id.get_recoder:
                intent = new Intent();
                intent.setClass(mContext, LogOrderWebActivity.class);
                startActivity(intent, true);

                break;
            case R.id.ziti:
                // Unlike the other entries, this one uses the context-and-class constructor, adds
                // an integer extra "type" of 6, and calls the single-argument startActivity.
                intent = new Intent(mContext, WebViewActivity.class);
                intent.putExtra("type", 6);
                startActivity(intent);
                break;
            case R.id.mycard:
                intent = new Intent();
                intent.setClass(mContext, MyCardActivity.class);
                startActivity(intent, true);

                break;
            case R.id.account:
                intent = new Intent();
                intent.setClass(mContext, MyAccount.class);
                startActivity(intent, true);
                break;
            case R.id.shopcompany:
                intent = new Intent();
                intent.setClass(mContext, ShopHouseWebViewActivity.class);
                startActivity(intent, true);
                break;
            case R.id.address:
                intent = new Intent();
                intent.setClass(mContext, AddressWebViewActivity.class);
                startActivity(intent, true);
                break;
            case R.id.shoppingcar:
                intent = new Intent();
                intent.setClass(mContext, ShopPackWebviewActivity.class);
                startActivity(intent, true);
                break;
            case R.id.help:
                intent = new Intent();
                intent.setClass(mContext, HelpActivity.class);
                startActivity(intent, true);
                break;
        }
    }

    /**
     * Returns the layout id for the base fragment. Every id bound above and listed in the click
     * annotation must exist in this layout, or ButterKnife fails when binding the required views.
     */
    @Override
    protected int getContentResourseId() {
        return R.layout.activity_account;
    }

    /**
     * Repeats the login check, then loads the user from the application if the fragment has none.
     * Painting and the refresh request run only while isVisible() is true. A hidden fragment that
     * resumes therefore refreshes nothing until onHiddenChanged shows it.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!AppAplication.getInstance().isLogin()){
            mName.setText("注册登录");
            mName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    startActivity(intent);
                }
            });
        }
        // The user is fetched only when null. If the fragment already holds a user, it keeps using
        // that object even if the application's current user has changed since.
        if (user==null){
            user = AppAplication.getInstance().getCurrentUser();
        }
        if (isVisible()){
            if (user != null) {
                // The request starts before the cached values are painted. Its success handler
                // updates the user object and paints the fresh balances and counts.
                getMemInfo();
                // Clears the login listener so that tapping the name no longer opens the login
                // screen.
                mName.setOnClickListener(null);
                if (user.getHeadImage() == null) {
                    GlideUtils.portrait(mContext, null, mCircle);

                } else {
                    if (user.getHeadImage().startsWith("http")){
                        GlideUtils.portrait(mContext, user.getHeadImage(), mCircle);

                    }else {
                        GlideUtils.portrait(mContext, "https://img.example/" + user.getHeadImage(), mCircle);

                    }
                }
                mName.setText(user.getNickName());
                if (user.getNickName() == null) {
                    mName.setText("你的昵称");
                }
                if (user.getPlusMemberFlag()){
                    mPlus.setVisibility(View.VISIBLE);
                }else {
                    mPlus.setVisibility(View.GONE);
                }
                mLevelName.setText(user.getLevelName());
                mIntergral.setText(user.getIntergralBalance());
                mCollectName.setText(user.getProductCltNum());
                mCouponName.setText(user.getCouponNum());
                mWaterName.setText(user.getWaterBalance());
                mBalanceName.setText(user.getAccountBalance());

            }
            }
    }

    /**
     * Handles the fragment being shown or hidden without a lifecycle change. Requiring isResumed()
     * keeps it from painting before onResume has run. When hidden becomes true, isVisible() is
     * false and nothing happens. Unlike onResume, it never loads the user from the application, so
     * a null user leaves only the login prompt.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (isVisible() && isResumed()) {
            if (!AppAplication.getInstance().isLogin()){
                mName.setText("注册登录");
                mName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        startActivity(intent);
                    }
                });
            }

            if (user != null) {
                getMemInfo();
                mName.setOnClickListener(null);
                if (user.getHeadImage() == null) {
                    GlideUtils.portrait(mContext, null, mCircle);
                } else {
                    if (user.getHeadImage().startsWith("http")){
                        GlideUtils.portrait(mContext, user.getHeadImage(), mCircle);

                    }else {
                        GlideUtils.portrait(mContext, "https://img.example/" + user.getHeadImage(), mCircle);

                    }
                }
                mName.setText(user.getNickName());
                if (user.getNickName() == null) {
                    mName.setText("你的昵称");
                }
                if (user.getPlusMemberFlag()){
                    mPlus.setVisibility(View.VISIBLE);
                }else {
                    mPlus.setVisibility(View.GONE);
                }
                mLevelName.setText(user.getLevelName());
                mIntergral.setText(user.getIntergralBalance());
                mCollectName.setText(user.getProductCltNum());
                mCouponName.setText(user.getCouponNum());
                mWaterName.setText(user.getWaterBalance());
                mBalanceName.setText(user.getAccountBalance());

            }
        }
    }


    /**
     * Posts an empty parameter map. LoadCallBack shows its dialog only if the reply takes more
     * than a second. Errors, server errors and failures are ignored, so the cached user and the
     * figures shown stay as they were.
     */
    private void getMemInfo(){
        Map<String, Object> params = new HashMap<>();
        // getActivity() must be non-null here, because LoadCallBack inflates its dialog from the
        // activity when it is constructed.
        mHttpHelper.post("https://service.example/drink-water-api/memberInfo/getMemberInfoMoney", params, new LoadCallBack<MemInfoMsg>(mContext, getActivity()) {
            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }

            @Override
            public void onServerError(Response response, int errorCode, String errmsg) {

            }

            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onSuccess(Response response, MemInfoMsg loginResp) {
                // Anything other than a non-null reply whose status equals the success constant
                // leaves both the user object and the screen unchanged.
                if (loginResp != null && loginResp.getStatus().equals(BaseRespMsg.STATUS_SUCCESS)) {
                    // Member supplies the profile fields and MemberMoney supplies the account,
                    // water and integral balances. The coupon and favourite counts come from the
                    // results object itself.
                    MemInfoMsg.Member userback = loginResp.getResults().getMember();
                    MemInfoMsg.MemberMoney money = loginResp.getResults().getMemberMoney();
                    if (user==null){
                        Log.i("cpz","user is null");
                    }
                    // Writes into the fragment's user object field by field, so later paints in
                    // init, onResume and onHiddenChanged read these values. The load flag is set
                    // to true as part of the copy.
                    user.setMobi(userback.getMobile());
                    user.setBirthday(userback.getBirthday());
                    user.setAccountBalance(money.getAccountBalance());
                    user.setHeadImage(userback.getHeadImage());
                    user.setIdentityTypeText(userback.getIdentityTypeText());
                    user.setIntergralBalance(money.getIntegralBalance());
                    user.setLevelName(userback.getLevelName());
                    user.setNickName(userback.getNickName());
                    user.setPlusMemberFlag(userback.isPlusMemberFlag());
                    user.setSexText(userback.getSexText());
                    user.setWaterBalance(money.getWaterBalance());
                    user.setUserLevel(userback.getUserLevel());
                    user.setCreateTime(userback.getCreateTime());
                    user.setDescribe(userback.getDescribe());
                    user.setMobi(userback.getMobile());
                    user.setCouponNum(loginResp.getResults().getCouponNum());
                    user.setProductCltNum(loginResp.getResults().getProductCltNum());
                    user.setPayPassword(userback.getPayPassword());
                    user.setExpireTime(userback.getExpireTime());
                    user.setLoad(true);
                    user.setAppOpenid(userback.getAppOpenid());
                    user.setGoSellerAdminFlag(userback.getGoSellerAdminFlag());
                    user.setLogout(userback.getLogout());
                    // Only the five counters are repainted here. The new nickname, avatar, level
                    // and plus flag reach the screen on the next resume or unhide paint.
                    mIntergral.setText(user.getIntergralBalance());
                    mCollectName.setText(user.getProductCltNum());
                    mCouponName.setText(user.getCouponNum());
                    mWaterName.setText(user.getWaterBalance());
                    mBalanceName.setText(user.getAccountBalance());
                }
            }
        });

    }


}
