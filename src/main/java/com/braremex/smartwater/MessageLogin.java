/*
 * SMS-code screen with two modes, chosen once in init from the "type" extra. In the default mode
 * 0, login() sends the phone and a 6-character code to onLogin with type 1. In mode 1, wxLogin()
 * posts the phone, code and a stored WeChat openid to mobileAuthorizeBinding. Both success paths
 * store a User and open ViewPagerMainActivity, as the password screen does. getCode validates the
 * phone, starts a countdown on the code text view and posts to sendMsg. The change_other tap swaps
 * this screen for LoginActivity.
 */
package com.braremex.smartwater;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.braremex.smartwater.activity.WebViewActivity;
import com.braremex.smartwater.bean.User;
import com.braremex.smartwater.http.SimpleCallback;
import com.braremex.smartwater.msg.BaseRespMsg;
import com.braremex.smartwater.msg.LoginResp;
import com.braremex.smartwater.utils.CountTimerView;
import com.braremex.smartwater.utils.StringUtils;
import com.braremex.smartwater.utils.ToastUtil;
import com.braremex.smartwater.utils.ToastUtils;
import com.braremex.smartwater.utils.Utils;
import com.braremex.smartwater.widget.ClearEditText;
import com.braremex.smartwater.widget.EnjoyshopToolBar;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.util.HashMap;
import java.util.Map;

/**
 * Uses mHttpHelper, showFail, showNormalErr and the two-argument startActivity inherited from
 * BaseActivity.
 */
public class MessageLogin extends BaseActivity {

    @BindView(R.id.toolbar)
    EnjoyshopToolBar mToolBar;
    @BindView(R.id.edittxt_phone)
    ClearEditText mEtxtPhone;
    @BindView(R.id.ac_reg_virifycode_tv)
    TextView mVirifycodeTv;
    @BindView(R.id.edittxt_code)
    ClearEditText mEtxtCode;
    @BindView(R.id.text_bottom)
    TextView mBottomText;
    /**
     * Stays null until the first accepted code request; each accepted request assigns a new
     * CountTimerView over the same TextView.
     */
    private CountTimerView countTimerView = null;
    /**
     * 1 selects the WeChat binding flow and sets its title; any other value, including a missing
     * extra, which reads as 0, gives code login.
     */
    private int mType = 0;

    @Override
    protected int getContentResourseId() {
        return R.layout.activity_message_login;
    }

    @Override
    protected void init() {
        if (getIntent()!=null){
            // getIntExtra returns the default 0 when the extra is absent, so opening this screen
            // without "type" means code login.
            mType = getIntent().getIntExtra("type",0);
            if (mType == 1){
                mToolBar.setTitle("微信授权");
            }else {
                mToolBar.setTitle("验证码登录");
            }
        }
        // As on the password screen, the 21-character notice is tinted from index 21 - 12 = 9 to
        // its end.
        SpannableString spannableString = new SpannableString("登录即表示您已同意依水生用户协议和隐私政策");
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(
                Color.parseColor("#05B5FF"));
        spannableString.setSpan(foregroundColorSpan,
                spannableString.length() - 12, spannableString.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mBottomText.setText(spannableString);
    }

    /**
     * The toolbar is not in this list; it is only given a title in init.
     */
    @OnClick({R.id.ac_reg_virifycode_tv,R.id.login,R.id.change_other,R.id.text_bottom})
    public void viewclick(View view) {
        switch (view.getId()){
            case R.id.ac_reg_virifycode_tv:
                getCode(mEtxtPhone.getText().toString().trim());
                break;
            case R.id.text_bottom:
                Intent intent3 = new Intent(MessageLogin.this,WebViewActivity.class);
                intent3.putExtra("type",0);
                startActivity(intent3);
                break;
            case R.id.change_other:
                Intent intent = new Intent(MessageLogin.this,LoginActivity.class);
                // LoginActivity is started and this screen finished, so the two login screens
                // replace each other rather than pile up in the back stack.
                startActivity(intent,false);
                finish();
                break;
            case R.id.login:
                // The keyboard is hidden before either login path validates input, so it closes
                // even when a toast reports bad input.
                if (Utils.isSoftShowing(this)) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    View v = getWindow().peekDecorView();
                    if (null != v) {
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
                }
                // mType was fixed in init, so the chosen path matches the title shown.
                if (mType == 1){
                    wxLogin();
                }else {
                    login();
                }
                break;
        }
    }

    /**
     * Runs the same checks in the same order as login(): phone empty, phone format, code empty,
     * then code length. Only then is the binding request posted.
     */
    public void wxLogin(){
        final String phone = mEtxtPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showSafeToast(this, "请输入手机号码");
        }else if (!StringUtils.isMobileNum(phone)) {
            ToastUtils.showSafeToast(this, "请核对手机号码");
        }else {
            String code = mEtxtCode.getText().toString().trim();
            if (TextUtils.isEmpty(code)) {
                ToastUtils.showSafeToast(this, "请输入验证码");
            }else if (code.length() != 6) {
                ToastUtil.show(MessageLogin.this, "请输入6位验证码");
            }else {
                Map<String, Object> params = new HashMap<>();
                params.put("code",code);
                params.put("mobile",phone);
                // getWXReg() is dereferenced directly, so mode 1 requires it to have been set
                // before this tap.
                params.put("openid",AppAplication.getInstance().getWXReg().getOpenid());
                // Unlike login(), no equipmentId or type is sent; the server receives only code,
                // mobile and openid.
                mHttpHelper.post("https://app.waterservice.example/drink-water-api/app/authorize/mobileAuthorizeBinding", params, new
                        SimpleCallback<LoginResp>(MessageLogin.this) {
                            @Override
                            public void onSuccess(Response response, LoginResp respMsg) {
                                Log.i("cpz","loginre"+ (respMsg != null ? respMsg.getStatus() : null));
                                if (respMsg != null && respMsg.getStatus().equals
                                        (BaseRespMsg.STATUS_SUCCESS)) {
                                    // Same success handling as login(): a User with the typed
                                    // phone plus the response results go to putUser, and the main
                                    // screen opens while this one stays in the back stack.
                                    User user = new User();
                                    user.setMobi(phone);
                                    AppAplication.getInstance().putUser(user,respMsg.getResults());
                                    Intent intent = new Intent();
                                    intent.setClass(MessageLogin.this,ViewPagerMainActivity.class);
                                    startActivity(intent);

                                } else {
                                    showNormalErr
                                            (respMsg);
                                }
                            }

                            @Override
                            public void onError(Response response, int
                                    code, Exception e) {
                                showFail();
                            }

                            @Override
                            public void onServerError(Response
                                                              response, int code, String errmsg) {
                                Log.e("cpz","code"+code);
                                showFail();
                            }

                            @Override
                            public void onFailure(Request
                                                          request, Exception e) {
                                showFail();
                            }

                        });
            }
        }
    }

    /**
     * Requests an SMS code. Only the phone number is checked: an empty or malformed number shows a
     * toast, posts nothing and starts no countdown.
     */
    private void getCode(String phone){
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showSafeToast(this, "请输入手机号码");
        }else if (!StringUtils.isMobileNum(phone)) {
            ToastUtils.showSafeToast(this, "请核对手机号码");
        }else {
            // The countdown starts once the phone passes validation, before the request is posted,
            // so it is already running while the reply is pending.
            countTimerView = new CountTimerView(mVirifycodeTv);
            countTimerView.start();
            Map<String, Object> params = new HashMap<>();
            Log.i("cpz","phone"+phone);
            params.put("mobile", phone);
            params.put("query", 1);
            mHttpHelper.post("https://app.waterservice.example/drink-water-api/utils/sendMsg", params, new
                    SimpleCallback<BaseRespMsg>(MessageLogin.this) {
                        @Override
                        public void onSuccess(Response response, BaseRespMsg respMsg) {
                            if (respMsg != null && respMsg.getStatus().equals
                                    (BaseRespMsg.STATUS_SUCCESS)) {
                                // Success only shows a toast. The countdown started with the
                                // request keeps running whatever the outcome.
                                ToastUtils.showSafeToast(MessageLogin.this, "验证码已发送至您的手机");
                            } else {
                                showNormalErr
                                        (respMsg);
                            }
                        }

                        @Override
                        public void onError(Response response, int
                                code, Exception e) {
                            showFail();
                        }

                        // A server error on the code request shows nothing, so the screen changes
                        // only by the countdown that is already running.
                        @Override
                        public void onServerError(Response
                                                          response, int code, String errmsg) {
                        }

                    });
        }
    }
    /**
     * Code login differs from the password screen's request only in what pwdOrCode holds and in
     * type. Its input checks match wxLogin: the phone, then a non-empty 6-character code.
     */
    private void login(){
        final String phone = mEtxtPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showSafeToast(this, "请输入手机号码");
        }else if (!StringUtils.isMobileNum(phone)) {
            ToastUtils.showSafeToast(this, "请核对手机号码");
        }else {
            String code = mEtxtCode.getText().toString().trim();
            if (TextUtils.isEmpty(code)) {
                ToastUtils.showSafeToast(this, "请输入验证码");
            }else if (code.length() != 6) {
                ToastUtil.show(MessageLogin.this, "请输入6位验证码");
            }else {
                Map<String, Object> params = new HashMap<>();
                Log.i("cpz","phone"+phone);
                // equipmentId comes from Utils.getIMEI, as on the password screen.
                params.put("equipmentId", Utils.getIMEI(MessageLogin.this));
                params.put("mobile", phone);
                params.put("pwdOrCode", code);
                // type 1 tells the shared onLogin endpoint that pwdOrCode is an SMS code;
                // LoginActivity sends 0 with a password.
                params.put("type", 1);
                mHttpHelper.post("https://app.waterservice.example/drink-water-api/app/authorize/onLogin", params, new
                        SimpleCallback<LoginResp>(MessageLogin.this) {
                            @Override
                            public void onSuccess(Response response, LoginResp respMsg) {
                                Log.i("cpz","loginre"+ (respMsg != null ? respMsg.getStatus() : null));
                                // A null response, or one whose status is not STATUS_SUCCESS, goes
                                // to showNormalErr.
                                if (respMsg != null && respMsg.getStatus().equals
                                        (BaseRespMsg.STATUS_SUCCESS)) {
                                    User user = new User();
                                    user.setMobi(phone);
                                    AppAplication.getInstance().putUser(user,respMsg.getResults());
                                    Intent intent = new Intent();
                                    intent.setClass(MessageLogin.this,ViewPagerMainActivity.class);
                                    startActivity(intent);

                                } else {
                                    showNormalErr
                                            (respMsg);
                                }
                            }

                            @Override
                            public void onError(Response response, int
                                    code, Exception e) {
                                showFail();
                            }

                            @Override
                            public void onServerError(Response
                                                              response, int code, String errmsg) {
                                // The server's HTTP code is logged before the same showFail used
                                // by the other failure callbacks.
                                Log.e("cpz","code"+code);
                                showFail();
                            }

                            @Override
                            public void onFailure(Request
                                                          request, Exception e) {
                                showFail();
                            }

                        });
            }
        }
    }
}
