/*
 * Runs the water-card reissue screen: on start it fetches the user's loss-report order, stores its
 * id on the shared user object and sets the confirm button's state from the order status. If that
 * order is still unpaid it starts a WeChat payment straight away. The user picks a region from a
 * three-level picker, types a detailed address, phone and SMS code, and submits. A successful
 * reissue request feeds its result into the same WeChat payment path that init uses. The
 * loss-order id written in init is the value reissue() later sends as lossCardId, so that query
 * must finish before a submit can pass.
 */
package com.braremex.smartwater.my;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.braremex.smartwater.AppAplication;
import com.braremex.smartwater.BaseActivity;
import com.braremex.smartwater.R;
import com.braremex.smartwater.bean.PickerCityAddressBean;
import com.braremex.smartwater.http.SimpleCallback;
import com.braremex.smartwater.msg.BaseRespMsg;
import com.braremex.smartwater.msg.LoginResp;
import com.braremex.smartwater.msg.ReissueMsg;
import com.braremex.smartwater.msg.WXPayMsg;
import com.braremex.smartwater.setting.HelpActivity;
import com.braremex.smartwater.utils.CountTimerView;
import com.braremex.smartwater.utils.StringUtils;
import com.braremex.smartwater.utils.ToastUtil;
import com.braremex.smartwater.utils.ToastUtils;
import com.braremex.smartwater.utils.Utils;
import com.braremex.smartwater.weixin.WeiXinRegester;
import com.braremex.smartwater.widget.ClearEditText;
import com.braremex.smartwater.widget.EnjoyshopToolBar;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.util.HashMap;
import java.util.Map;

public class ReissueCardActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    EnjoyshopToolBar mToolBar;
    @BindView(R.id.address)
    TextView mAddress;
    @BindView(R.id.xiangxiaddress)
    ClearEditText mAllAddress;
    @BindView(R.id.phone)
    ClearEditText mPhone;
    @BindView(R.id.code)
    ClearEditText mCode;
    @BindView(R.id.get_code)
    TextView mGetCode;
    @BindView(R.id.ok)
    TextView mOK;
    /**
     * Built once in init and shown again on every tap of the region field; its three option lists
     * come from the application object.
     */
    private OptionsPickerView pvOptions;
    /**
     * Null until the first code request; getCode cancels any existing timer before making a new
     * one, so only one countdown drives mGetCode at a time.
     */
    private CountTimerView countTimerView = null;

    @Override
    protected void init() {
        //查询补办
        if (user != null) {
            // Prefills the phone field with the logged-in user's mobile number; the user can still
            // edit it before requesting a code.
            mPhone.setText(user.getMobi());
        }
        mToolBar.getRightButton().setTextColor(getResources().getColor(R.color.right_color));
        // The toolbar's right button opens HelpActivity.
        mToolBar.getRightButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(ReissueCardActivity.this, HelpActivity.class);
                ReissueCardActivity.this.startActivity(intent);
            }
        });
        Map<String, Object> params = new HashMap<>();
        // Queries the current loss-report order with an empty parameter map; the answer decides
        // the button state and may trigger payment.
        mHttpHelper.post("https://app.water.example/drink-water-api/waterCard/entityCardLossOrder", params, new SimpleCallback<ReissueMsg>(this) {
            @Override
            public void onSuccess(Response response, ReissueMsg respMsg) {
                if (respMsg != null && respMsg.getStatus().equals(BaseRespMsg.STATUS_SUCCESS)) {
                    if (user != null && respMsg.getResults() != null) {
                        // Saving the order id on the user is what lets reissue() pass its -1 check
                        // and send lossCardId.
                        user.setmWaterCardLossId(respMsg.getResults().getId());  //补办卡流水id
                        // Order status 1 locks the button with the in-progress label; any other
                        // status unlocks it with the reissue-now label.
                        if (respMsg.getResults().getStatus() == 1) {
                            mOK.setEnabled(false);
                            mOK.setText("补办中");
                        } else {
                            mOK.setEnabled(true);
                            mOK.setText("立即补办");
                        }
                    }
                    // An order whose status text is the unpaid value and that already has an
                    // address resumes payment using that order's number, without waiting for a new
                    // submit.
                    if (respMsg.getResults() != null && respMsg.getResults().getStatusText().equals("未支付")) {
                        if (respMsg.getResults().getAddress() != null) {  //weixin支付
                            payWeixin(respMsg.getResults().getOrderNumber());
                        }
                    }
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                showFail();
            }

            @Override
            public void onServerError(Response response, int code, String errmsg) {

            }
        });
        // The listener gets one selected index per picker level and rebuilds the region text from
        // the top-level list.
        pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                PickerCityAddressBean bean = AppAplication.getInstance().getOptions1Items().get(options1);
                // Joins province text, city name and area name with no separator; for indices (0,
                // 1, 2) it reads item 0, that item's city 1, and that city's area 2.
                String area = bean.getPickerViewText() + bean.getCityList().get(option2).getName() + bean.getCityList().get(option2).getArea().get(options3);
                mAddress.setText(area);
            }
        }).build();
        //三级选择器
        pvOptions.setPicker(AppAplication.getInstance().getOptions1Items(), AppAplication.getInstance().getOptions2Items(), AppAplication.getInstance().getOptions3Items());
    }

    /**
     * Posts the order number with tradeType APP to get signed WeChat pay parameters, then hands
     * them to the WeChat API. Only a success status does anything; error, server-error and failure
     * callbacks are left empty, so a failed payment request shows nothing to the user.
     */
    public void payWeixin(String result) {
        Map<String, Object> params = new HashMap<>();
        Log.i("cpz", "result" + result);
        params.put("orderNumber", result);
        params.put("tradeType", "APP");
        mHttpHelper.post("https://app.water.example/drink-water-api/wxpay/pay", params, new SimpleCallback<WXPayMsg>(mContext) {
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
            public void onSuccess(Response response, WXPayMsg loginResp) {
                if (BaseRespMsg.STATUS_SUCCESS.equals(loginResp.getStatus())) {
                    PayReq req = new PayReq();
                    req.appId = loginResp.getResults().getAppid();			// appId
                    req.partnerId = loginResp.getResults().getPartnerid();		// 商户号
                    req.prepayId = loginResp.getResults().getPrepayid();			// 预支付订单号
                    req.nonceStr = loginResp.getResults().getNoncestr();			// 随机串，防重发
                    req.timeStamp = loginResp.getResults().getTimestamp();		// 时间戳，防重发
                    // Fixed package value that the WeChat app-pay request uses; unlike the other
                    // fields it is not taken from the server reply.
                    req.packageValue = "Sign=WXPay";
                    req.sign = loginResp.getResults().getSign();				// 签名
                    WeiXinRegester.getWXAPi().sendReq(req);
                    if (user != null) {
                        // Set right after sendReq, whether or not the payment later completes.
                        user.setWxPayType(3); //设置微信支付标志
                    }
                }
            }
        });
    }


    @OnClick({R.id.ok, R.id.get_code, R.id.address})
    public void viewclick(View view) {
        switch (view.getId()) {
            case R.id.address:
                // Hides the soft keyboard first so it does not cover the picker that opens next.
                if (Utils.isSoftShowing(ReissueCardActivity.this)) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    View v = getWindow().peekDecorView();
                    if (null != v) {
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
                }
                pvOptions.show();
                break;
            case R.id.ok:   //补办点击确定,调用接口拿到weixin参数
                reissue();
                break;
            case R.id.get_code:  //获取验证码
                // getCode starts the countdown once the phone passes its checks.
                String phone = mPhone.getText().toString().trim();
                getCode(phone);
                break;
        }
    }

    @Override
    protected int getContentResourseId() {
        return R.layout.activity_reissue_card;
    }

    /**
     * Checks run in a fixed order (region, detailed address, phone, code, loss id), and the first
     * failure shows a toast and stops before any request is sent.
     */
    private void reissue() {
        String address = mAddress.getText().toString().trim();
        if (TextUtils.isEmpty(address)) {
            ToastUtils.showSafeToast(this, "请选择所在地区");
            return;
        }
        String addressall = mAllAddress.getText().toString().trim();
        if (TextUtils.isEmpty(addressall)) {
            ToastUtils.showSafeToast(this, "请输入详细地址");
            return;
        }
        String phone = mPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showSafeToast(this, "请输入手机号码");
        } else if (!StringUtils.isMobileNum(phone)) {
            ToastUtils.showSafeToast(this, "请核对手机号码");
        } else {
            String code = mCode.getText().toString().trim();
            if (TextUtils.isEmpty(code)) {
                ToastUtils.showSafeToast(this, "请输入验证码");
            } else if (code.length() != 6) {
                // The code must be exactly 6 characters after trimming, so "12345" or "1234567" is
                // rejected here.
                ToastUtil.show(this, "请输入6位验证码");
            } else {
                // -1 is the value this check treats as no loss-report order; a real id only gets
                // here if init's query stored one on the user.
                if (user.getmWaterCardLossId() == -1) {
                    ToastUtils.showSafeToast(this, "您当前并没有申请挂失卡片");
                    return;
                }
                Map<String, Object> params = new HashMap<>();
                // Region and detailed address are sent as one string with nothing between them.
                params.put("address", address + addressall);
                params.put("code", code);
                params.put("lossCardId", user.getmWaterCardLossId());
                params.put("mobile", phone);
                mHttpHelper.post("https://app.water.example/drink-water-api/waterCard/entityCardReissue", params, new SimpleCallback<LoginResp>(this) {
                    @Override
                    public void onSuccess(Response response, LoginResp respMsg) {
                        if (respMsg != null && respMsg.getStatus().equals(BaseRespMsg.STATUS_SUCCESS)) {
                            // The reissue reply's results are used directly as the order number
                            // for payment.
                            payWeixin(respMsg.getResults());
                        }
                    }

                    @Override
                    public void onError(Response response, int code, Exception e) {
                        showFail();
                    }

                    @Override
                    public void onServerError(Response response, int code, String errmsg) {

                    }
                });

            }
        }
    }


    /**
     * Validates the phone the same way reissue() does, then starts the countdown, in place of one
     * still running, and requests an SMS code with query fixed at 2.
     */
    private void getCode(String phone) {
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showSafeToast(this, "请输入手机号码");
        } else if (!StringUtils.isMobileNum(phone)) {
            ToastUtils.showSafeToast(this, "请核对手机号码");
        } else {
            if (countTimerView != null) {
                countTimerView.cancel();
            }
            countTimerView = new CountTimerView(mGetCode);
            countTimerView.start();
            Map<String, Object> params = new HashMap<>();
            params.put("mobile", phone);
            params.put("query", 2);
            mHttpHelper.post("https://app.water.example/drink-water-api/utils/sendMsg", params, new SimpleCallback<BaseRespMsg>(this) {
                @Override
                public void onSuccess(Response response, BaseRespMsg respMsg) {
                    if (respMsg != null && respMsg.getStatus().equals(BaseRespMsg.STATUS_SUCCESS)) {
                        ToastUtils.showSafeToast(ReissueCardActivity.this, "验证码已发送至您的手机");
                    } else {
                        // Any non-success reply, including a null one, goes to the shared error
                        // display; the countdown started above keeps running.
                        showNormalErr(respMsg);
                    }
                }

                @Override
                public void onError(Response response, int code, Exception e) {
                    showFail();
                }

                @Override
                public void onServerError(Response response, int code, String errmsg) {

                }
            });
        }
    }
}
