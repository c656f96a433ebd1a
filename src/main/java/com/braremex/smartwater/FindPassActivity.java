/*
 * Screen for resetting either the login password (type 0) or the payment password (any other type
 * extra). The user requests an SMS code, which starts a countdown on the code button and posts the
 * phone number to the send-message endpoint. The user then submits the code and a new password.
 * These are checked locally in a fixed order and posted to the update endpoint. On success the
 * screen finishes, and if the logged-in user has webviewJump set to 1 it first clears the flag and
 * opens OrderWebViewActivity.
 */
package com.braremex.smartwater;

import android.content.Context;
import android.content.Intent;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.braremex.smartwater.activity.OrderWebViewActivity;
import com.braremex.smartwater.http.SimpleCallback;
import com.braremex.smartwater.msg.BaseRespMsg;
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

public class FindPassActivity extends BaseActivity {

    private static final String TAG = "FindPassActivity";
    @BindView(R.id.toolbar)
    EnjoyshopToolBar mToolBar;
    @BindView(R.id.edittxt_phone)
    ClearEditText mEtxtPhone;
    @BindView(R.id.edittxt_code)
    ClearEditText mEtxtCode;
    @BindView(R.id.new_pwd)
    ClearEditText mNewPwd;
    @BindView(R.id.ac_reg_virifycode_tv)
    TextView mVirifycodeTv;
    @BindView(R.id.password_see)
    CheckBox mPasswordCheck;
    private CountTimerView countTimerView = null;
    /**
     * 0 selects the login-password form. Other values change the title and input hints, skip the
     * password-pattern check and are sent as the "type" request parameter.
     */
    private int mType=0;


    @Override
    protected int getContentResourseId() {
        return R.layout.activity_find_pass;
    }

    @Override
    protected void init() {
        if(getIntent()!=null)
        {
           // When no "type" extra is present the default is 0, the login-password form.
           mType = getIntent().getIntExtra("type",0);
            if(mType == 0)
            {
                mToolBar.setTitle("修改密码");
            }
            else
            {
                mToolBar.setTitle("修改支付密码");
                // Payment passwords use phone-class input so a numeric keypad is offered for the
                // 6-digit value.
                mNewPwd.setInputType(InputType.TYPE_CLASS_PHONE);
                mNewPwd.setHint("请设置新的6位数字密码");
            }
        }
        // The phone field is prefilled only when a user is logged in. Otherwise it stays empty for
        // manual entry.
        if(user!=null)
        {
            mEtxtPhone.setText(user.getMobi());
        }
    }

    /**
     * 点击处理：获取验证码、切换密码可见、提交修改
     */
    @OnClick({R.id.ac_reg_virifycode_tv,R.id.password_see,R.id.find_ok})
    public void viewclick(View view)
    {
        switch (view.getId())
        {
            case R.id.ac_reg_virifycode_tv:
                //验证码
                getCode(mEtxtPhone.getText().toString().trim());
                break;
            case R.id.password_see:
                // Checked shows the new password as plain text, and unchecked masks it again.
                if (mPasswordCheck.isChecked()) {
                    mNewPwd.setTransformationMethod(HideReturnsTransformationMethod
                            .getInstance());
                } else {
                    mNewPwd.setTransformationMethod(PasswordTransformationMethod
                            .getInstance());
                }
                break;
            case R.id.find_ok:
                // The keyboard is hidden only when Utils.isSoftShowing reports it open. If
                // peekDecorView returns null, nothing is hidden, but the submit still proceeds.
                if (Utils.isSoftShowing(this)) {
                    //获取当前界面可视部分
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    View v = getWindow().peekDecorView();
                    if (v != null) {
                        //强制隐藏键盘
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
                }
                changePassword();
                break;
            default:
                break;
        }
    }
    /**
     * 发送手机验证码
     */
    private void getCode(String phone)
    {
        // An empty number and a badly formatted number are both rejected with a toast before any
        // countdown or request starts.
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showSafeToast(this, "请输入手机号码");
            return;
        }
        //验证手机号是否正确
        if (!(StringUtils.isMobileNum(phone))) {
            ToastUtils.showSafeToast(this,"请核对手机号码");
            return;
        }
        // A new countdown is created and started before the request is sent. The button counts
        // down even if sending the SMS later fails.
        countTimerView = new CountTimerView(mVirifycodeTv);
        countTimerView.start();
        //获取网络数据
        Map<String, Object> params = new HashMap<>();
        Log.i("cpz","phone"+phone);
        params.put("mobile", phone);
        params.put("query", 3);
        mHttpHelper.post("https://app.example/drink-water-api/utils/sendMsg", params, new SimpleCallback<BaseRespMsg>(this) {
            @Override
            public void onSuccess(Response response, BaseRespMsg respMsg) {
                // A null reply or any status other than STATUS_SUCCESS is passed to showNormalErr,
                // which shows the server message or the generic network error.
                if (respMsg == null ||
                        !respMsg.getStatus().equals(BaseRespMsg.STATUS_SUCCESS)) {
                    showNormalErr(respMsg);
                }
                else {
                    ToastUtils.showSafeToast(FindPassActivity.this, "验证码已发送至您的手机");
                }
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                showFail();
            }

            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onServerError(Response response, int errorCode, String msg) {
            }

        });
    }
    /**
     * Checks run in this order: phone present, phone format, code present, code exactly 6
     * characters, password present (the message depends on mType), and for type 0 the
     * StringUtils.validatePhonePass rule. For example, code "12345" has length 5, so the length
     * toast is shown and no request is made. The first failing check stops the method.
     */
    private void changePassword() {
        String phone = mEtxtPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showSafeToast(this, "请输入手机号码");
            return;
        }
        //验证手机号是否正确
        if (!(StringUtils.isMobileNum(phone))) {
            ToastUtils.showSafeToast(this, "请核对手机号码");
            return;
        }
        //验证验证码
        String code = mEtxtCode.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showSafeToast(this, "请输入验证码");
            return;
        }
        if (code.length() != 6) {
            ToastUtil.show(this, "请输入6位验证码");
            return;
        }
        String newpwd = mNewPwd.getText().toString().trim();
        if (TextUtils.isEmpty(newpwd) && mType == 0) {
            ToastUtils.showSafeToast(this, "请输入密码");
            return;
        }
        if (TextUtils.isEmpty(newpwd) && mType == 1) {
            ToastUtils.showSafeToast(this, "请设置新的6位数字密码");
            return;
        }
        if (mType==0 && !StringUtils.validatePhonePass(newpwd)) {
            ToastUtils.showSafeToast(this, "请核对新密码,密码必须是数字和字符且大于6位小于20位");
            return;
        }
        //修改网络数据
        Map<String, Object> params = new HashMap<>();
        Log.i("cpz","phone"+mType);
        // The request carries the code, phone, new password and the mType value as "type".
        params.put("code", code);
        params.put("mobile", phone);
        params.put("pwd",newpwd);
        params.put("type",mType);

        mHttpHelper.post("https://app.example/drink-water-api/memberInfo/updatePwd", params, new SimpleCallback<BaseRespMsg>(this) {
            @Override
            public void onSuccess(Response response, BaseRespMsg respMsg) {
                Log.i("cpz","loginre"+ (respMsg != null ? respMsg.getStatus() : null));
                if (respMsg == null ||
                        !respMsg.getStatus().equals(BaseRespMsg.STATUS_SUCCESS)) {
                    showNormalErr(respMsg);
                }
                else {
                    ToastUtils.showSafeToast(FindPassActivity.this, "修改成功");
                    // The jump flag is reset to 0 before the order page opens, so later successful
                    // changes do not open it again.
                    if(user!=null && user.getWebviewJump()==1)
                    {
                        user.setWebviewJump(0);
                        Intent intent = new Intent();
                        intent.setClass(FindPassActivity.this,OrderWebViewActivity.class);
                        startActivity(intent);
                    }
                    // The screen finishes after every successful reply, whether or not the order
                    // page was opened.
                    finish();
                }
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                showFail();
            }

            @Override
            public void onFailure(Request request, Exception e) {
            }

            @Override
            public void onServerError(Response response, int errorCode, String msg) {
                Log.e("cpz","code"+errorCode);
            }

        });

    }

    /**
     * An empty body means a call to setStatusBar on this screen leaves the window flags unchanged.
     */
    @Override
    protected void setStatusBar() {

    }
}
