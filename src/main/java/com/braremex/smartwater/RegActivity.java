/*
 * Registration screen. init() styles the agreement text, and the five clickable views all go to
 * viewclick, which toggles password visibility, opens the agreement page, requests an SMS code, or
 * validates the form. Requesting a code runs getCode, which checks the phone number, starts a
 * countdown on the code label and posts the request. Submitting runs checkPhoneNumber, which
 * checks the fields in order and then calls checkNext. checkNext posts the form and, on success,
 * passes the entered data in a RegBean to IdentitySelectActivity. Both requests reset the
 * countdown when the server returns an error.
 */
package com.braremex.smartwater;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.braremex.smartwater.activity.WebViewActivity;
import com.braremex.smartwater.bean.RegBean;
import com.braremex.smartwater.http.SimpleCallback;
import com.braremex.smartwater.msg.BaseRespMsg;
import com.braremex.smartwater.utils.CountTimerView;
import com.braremex.smartwater.utils.StringUtils;
import com.braremex.smartwater.utils.ToastUtil;
import com.braremex.smartwater.utils.ToastUtils;
import com.braremex.smartwater.utils.Utils;
import com.braremex.smartwater.widget.ClearEditText;
import com.braremex.smartwater.widget.EnjoyshopToolBar;
import com.squareup.okhttp.Response;

import java.util.HashMap;
import java.util.Map;

/**
 *
 * 注册页面
 *
 */
public class RegActivity extends BaseActivity {

    private static final String TAG = "RegActivity";

    @BindView(R.id.toolbar)
    EnjoyshopToolBar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.edittxt_phone)
    ClearEditText mEtxtPhone;
    @BindView(R.id.edittxt_code)
    ClearEditText edittxtCode;
    @BindView(R.id.edittxt_pwd)
    ClearEditText mEtxtPwd;
    @BindView(R.id.ensuretxt_pwd)
    ClearEditText mEnSurePW;

    @BindView(R.id.ac_reg_btn)
    Button mNextReg;
    @BindView(R.id.ac_reg_virifycode_tv)
    TextView mVirifycodeTv;

    @BindView(R.id.password_see)
    CheckBox mPasswordCheck;
    @BindView(R.id.ensure_password_see)
    CheckBox mPasswordEnsureCheck;

    @BindView(R.id.text_bottom)
    TextView mBottomText;

    @BindView(R.id.check)
    CheckBox mCheck;

    private static final String DEFAULT_COUNTRY_ID = "42";

    /**
     * Null until the first code request passes validation. getCode replaces it on each request,
     * and the server-error callbacks of both requests read it.
     */
    private CountTimerView countTimerView = null;

    @Override
    protected int getContentResourseId() {
        return R.layout.activity_reg;
    }

    @Override
    protected void init() {
        // The string is 21 characters long, so the span below runs from index 9 to index 21 and
        // colors the last 12 characters.
        SpannableString spannableString = new SpannableString("登录即表示您已同意清泉源用户协议和隐私政策");
        // highlight the trailing "...用户协议和隐私政策" part
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#05B5FF")), spannableString.length()-12,
                spannableString.length()
                , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mBottomText.setText(spannableString);
    }

    /**
     * The agreement checkbox mCheck is not in this list, so clicking it only toggles its state,
     * and checkPhoneNumber reads that state later.
     */
    @OnClick({R.id.ac_reg_btn, R.id.ac_reg_virifycode_tv, R.id.password_see, R.id.ensure_password_see, R.id.text_bottom})
    public void viewclick(View view) {
        switch (view.getId()) {
            case R.id.ac_reg_virifycode_tv:
                getCode(mEtxtPhone.getText().toString().trim());
                break;
            case R.id.password_see:
                // A checked box shows the password as plain text, and an unchecked box masks it
                // again.
                if (mPasswordCheck.isChecked()) {
                    mEtxtPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    mEtxtPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                break;
            case R.id.text_bottom:
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("type", 0);
                startActivity(intent);
                break;
            case R.id.ensure_password_see:
                if (mPasswordEnsureCheck.isChecked()) {
                    mEnSurePW.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    mEnSurePW.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                break;
            // The keyboard is hidden only when Utils reports it is showing. peekDecorView can
            // return null if the decor view has not been created yet, which is why the token
            // lookup is guarded.
            case R.id.ac_reg_btn:
                if (Utils.isSoftShowing(this)) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    View v = getWindow().peekDecorView();
                    if (null != v) {
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
                }
                checkPhoneNumber();
                break;
        }
    }

    /**
     * Validation comes first, so an empty or malformed number shows a toast and returns before any
     * countdown starts or any request is sent.
     */
    private void getCode(String mobileNum) {
        if (TextUtils.isEmpty(mobileNum)) {
            ToastUtils.showSafeToast(this, "请输入手机号码");
            return;
        }

        if (!StringUtils.isMobileNum(mobileNum)) {
            ToastUtils.showSafeToast(this, "请核对手机号码");
            return;
        }

        // The countdown starts before the request is sent, so it is already running while the
        // network call is in flight.
        countTimerView = new CountTimerView(mVirifycodeTv);
        countTimerView.start();
        Map<String, Object> params = new HashMap<>();
        Log.i("cpz", "sendMsg");
        params.put("mobile", mobileNum);
        params.put("query", 0);
        mHttpHelper.post("https://app.waterhub.example/drink-water-api/utils/sendMsg", params, new SimpleCallback<BaseRespMsg>(RegActivity.this) {

            @Override
            public void onSuccess(Response response, BaseRespMsg respMsg) {
                // A null body and a status other than STATUS_SUCCESS are both handled by
                // showNormalErr, and the success toast is skipped.
                if(respMsg == null || !(respMsg.getStatus().equals(BaseRespMsg.STATUS_SUCCESS))) {
                    showNormalErr(respMsg);
                    return;
                }

                ToastUtils.showSafeToast(RegActivity.this, "验证码已发送至您的手机");
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                showFail();
            }

            @Override
            public void onServerError(Response response, int httpCode, String errorMsg) {

                // runOnUiThread runs the block at once when already on the UI thread and otherwise
                // posts it. The null check covers the case where no countdown was created.
                RegActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (countTimerView != null) {
                            countTimerView.cancel();
                            countTimerView.onFinish();
                        }
                    }
                });
            }
        });
    }

    /**
     * Each check runs in order, and the first one that fails shows a toast and stops. The
     * agreement box comes first, so an unchecked box is reported even when the phone field is
     * empty.
     */
    public void checkPhoneNumber() {
        if (!mCheck.isChecked()) {
            ToastUtils.showSafeToast(this, "请确认并阅读清泉源用户协议和隐私政策");
            return;
        }
        String phone = mEtxtPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showSafeToast(this, "请输入手机号码");
            return;
        }

        if (!StringUtils.isMobileNum(phone)) {
            ToastUtils.showSafeToast(this, "请核对手机号码");
            return;
        }

        String code = edittxtCode.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showSafeToast(this, "请输入验证码");
            return;
        }

        // The length is counted after trimming, so a 5-digit code such as "12345" is rejected
        // here, and " 123456 " passes as 6 characters.
        if (code.length() != 6) {
            ToastUtil.show(this, "请输入6位验证码");
            return;
        }

        String pw = mEtxtPwd.getText().toString().trim();
        if (TextUtils.isEmpty(pw)) {
            ToastUtils.showSafeToast(this, "请输入密码");
            return;
        }

        // The password rule itself lives in StringUtils.validatePhonePass. The toast text shown
        // here has to be kept in step with that rule by hand.
        if (!StringUtils.validatePhonePass(pw)) {
            ToastUtils.showSafeToast(this, "请输入数字和字母组合6-20位");
            return;
        }

        String newPw = mEnSurePW.getText().toString().trim();
        if (TextUtils.isEmpty(newPw)) {
            ToastUtils.showSafeToast(this, "请确认密码");
            return;
        }

        // Both values were trimmed, so "abc123 " and "abc123" count as equal.
        if (!pw.equals(newPw)) {
            ToastUtils.showSafeToast(this, "前后密码不一致");
            return;
        }

        checkNext(phone, code, pw, newPw);
    }

    /**
     * Sends the code, both password fields and the mobile number in one map. pw and newPw are
     * passed along unchanged so they can go into the RegBean on success.
     */
    public void  checkNext(final String phone, final String code, String pw, String newPw) {

        Map<String, Object> params = new HashMap<>();
        params.put("code", code);
        params.put("confirmPwd", newPw);
        params.put("loginPwd", pw);
        params.put("mobile", phone);

        mHttpHelper.post("https://app.waterhub.example/drink-water-api/app/authorize/mobileRegisterOne", params, new SimpleCallback<BaseRespMsg>(RegActivity.this) {

            @Override
            public void onSuccess(Response response, BaseRespMsg respMsg) {
                if(respMsg == null || !(respMsg.getStatus().equals(BaseRespMsg.STATUS_SUCCESS))) {
                    showNormalErr(respMsg);
                    return;
                }

                // The bean carries all four values to the next screen under "reg_base", and the
                // phone number is also sent separately under "name".
                RegBean bean = new RegBean(phone, code, pw, newPw);
                Intent intent = new Intent();
                intent.setClass(RegActivity.this, IdentitySelectActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("reg_base", bean);
                bundle.putString("name", phone);
                intent.putExtras(bundle);
                RegActivity.this.startActivity(intent, false);
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                showFail();
            }

            @Override
            public void onServerError(Response response, int httpCode, String errorMsg) {
                // Stops the countdown that getCode may have started. If no code was ever
                // requested, the field is still null and nothing happens.
                RegActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (countTimerView != null) {
                            countTimerView.cancel();
                            countTimerView.onFinish();
                        }
                    }
                });
            }

        });
    }
}
