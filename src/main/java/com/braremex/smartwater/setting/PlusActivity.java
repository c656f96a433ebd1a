/*
 * Shows a membership purchase screen and runs a two-step payment. Opening the screen requests an
 * order id from the server. Pressing ok sends that id to a pay endpoint, and its answer is turned
 * into a WeChat Pay PayReq and handed to the shared WeChat API. After sending, the user's pay type
 * is set to 2; onResume reacts to that marker by showing a dialog once and resetting it to 0. In
 * the dialog, ok opens MemeberInfoActivity and cancel dismisses it; show(), required by
 * WXPayEntryActivity.WxPayInterface, opens the same dialog.
 */
package com.braremex.smartwater.setting;

import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.braremex.smartwater.BaseActivity;
import com.braremex.smartwater.R;
import com.braremex.smartwater.dialog.MyDialog;
import com.braremex.smartwater.http.SimpleCallback;
import com.braremex.smartwater.msg.BaseRespMsg;
import com.braremex.smartwater.msg.LoginResp;
import com.braremex.smartwater.msg.WXPayMsg;
import com.braremex.smartwater.utils.ToastUtil;
import com.braremex.smartwater.weixin.WeiXinRegester;
import com.braremex.smartwater.wxapi.WXPayEntryActivity;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.util.HashMap;
import java.util.Map;

public class PlusActivity extends BaseActivity implements MyDialog.OnCenterItemClickListener, WXPayEntryActivity.WxPayInterface {
    @BindView(R.id.linear) LinearLayout mLinearLayout;
    @BindView(R.id.time) TextView mTime;
    @BindView(R.id.bug_money) TextView mBuyMoney;
    /**
     * Null until the createOrder call succeeds. pay() checks it to decide whether to pay or to
     * request a new order.
     */
    private String mOrderId;
    /**
     * Built in init; onResume and show() both depend on it.
     */
    private MyDialog mMyDialog;

    @Override
    protected void init() {
        if (null != user) {
            // Prefixes the recharge amount with a yuan sign, so an amount of 30 shows as ￥30.
            mBuyMoney.setText("￥" + user.getRechargeAmount());
            if (user.getPlusMemberFlag() && user.getExpireTime() != null) {
                // Keeps the first 19 characters of the expiry string and turns its 'T' separator
                // into a space. A string shorter than 19 characters makes substring throw.
                SpannableString spannableString = new SpannableString("到期时间:  " + user.getExpireTime().substring(0, 19).replace("T", " "));
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#282828"));
                // Span 0..5 covers the five characters of the label before the two spaces, so only
                // the label is drawn in the fixed dark color and the time keeps the view's own
                // color.
                spannableString.setSpan(foregroundColorSpan, 0, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                mTime.setText(spannableString);
            }
        }
        View addWxView = View.inflate(this, R.layout.member_linear_item, null);
        mLinearLayout.addView(addWxView);
        // The order request starts here, so an order id may already exist by the time the user
        // presses ok.
        initData();
        View view = getLayoutInflater().inflate(R.layout.plus_dialog, null);
        // The ok and cancel ids passed here are the dialog views whose clicks are handled in
        // OnCenterItemClick below.
        mMyDialog = new MyDialog(this, 0, 0, view,
                R.style.DialogTheme, new int[]{R.id.cancel, R.id.ok});
        mMyDialog.setOnCenterItemClickListener(this);
        mMyDialog.setCancelable(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pay type 2 is set only after a payment request was sent. Resetting it to 0 after showing
        // the dialog stops a later return to this screen from reopening it.
        if (user != null && user.getWxPayType() == 2) {
            mMyDialog.show();
            user.setWxPayType(0);
        }
    }

    private void initData() {
        Map<String, Object> params = new HashMap<>();
        // Posts an empty parameter map. On success the results string becomes the order id; on any
        // other outcome mOrderId keeps its previous value.
        mHttpHelper.post("https://app.smartwater.example/drink-water-api/plusMember/createOrder", params, new SimpleCallback<LoginResp>(this) {

            @Override
            public void onServerError(Response response, int code, String errmsg) {
                Log.e("cpz", "code" + code);
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                showFail();
            }

            // Network failures are ignored, leaving mOrderId unchanged.
            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onSuccess(Response response, LoginResp respMsg) {
                if (respMsg != null && respMsg.getStatus().equals(BaseRespMsg.STATUS_SUCCESS)) {
                    mOrderId = respMsg.getResults();
                } else {
                    showNormalErr(respMsg);
                }
            }
        });
    }

    @OnClick(R.id.ok)
    public void viewclick(View view) {
        switch (view.getId()) {
            case R.id.ok:
                pay();
                break;
        }
    }

    private void pay() {
        // With no order id yet, the create-order request is sent again and the user is told this
        // attempt failed; a later tap can pay once the new id arrives.
        if (mOrderId == null) {
            initData();
            ToastUtil.show(this, "创建订单失败");
        } else {
            Map<String, Object> params = new HashMap<>();
            params.put("orderNumber", mOrderId);
            // tradeType APP asks the pay endpoint for parameters meant for an in-app payment.
            params.put("tradeType", "APP");
            mHttpHelper.post("https://app.smartwater.example/drink-water-api/wxpay/pay", params, new SimpleCallback<WXPayMsg>(this) {

                @Override
                public void onServerError(Response response, int code, String errmsg) {
                    Log.e("cpz", "code" + code);
                }

                @Override
                public void onError(Response response, int code, Exception e) {
                    showFail();
                }

                @Override
                public void onFailure(Request request, Exception e) {

                }

                @Override
                public void onSuccess(Response response, WXPayMsg respMsg) {

                    if (respMsg != null && respMsg.getStatus().equals(BaseRespMsg.STATUS_SUCCESS)) {
                        PayReq req = new PayReq();
                        req.appId = respMsg.getResults().getAppid();
                        req.partnerId = respMsg.getResults().getPartnerid();
                        req.prepayId = respMsg.getResults().getPrepayid();
                        req.nonceStr = respMsg.getResults().getNoncestr();
                        req.timeStamp = respMsg.getResults().getTimestamp();
                        // The package value is a fixed literal; every other PayReq field is copied
                        // from the server results.
                        req.packageValue = "Sign=WXPay";
                        req.sign = respMsg.getResults().getSign();
                        WeiXinRegester.getWXAPi().sendReq(req);
                        if (user != null) {
                            // Marks that the payment app was opened, which onResume uses to show
                            // the dialog when the user comes back.
                            user.setWxPayType(2);
                        }
                    } else {
                        showNormalErr(respMsg);
                    }
                }
            });
        }
    }

    @Override
    protected int getContentResourseId() {
        return R.layout.activity_plus;
    }

    @Override
    public void OnCenterItemClick(MyDialog dialog, View view) {
        switch (view.getId()) {
            case R.id.ok:
                Intent intent = new Intent();
                intent.setClass(this, MemeberInfoActivity.class);
                startActivity(intent);
                break;
            case R.id.cancel:
                mMyDialog.dismiss();
                break;
        }
    }

    @Override
    public void show() {
        Log.i("cpz", "mMyDialog" + mMyDialog);
        // Guards against a call that arrives before init has built the dialog.
        if (mMyDialog != null) {
            mMyDialog.show();
        }
    }
}
