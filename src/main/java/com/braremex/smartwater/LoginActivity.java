/*
 * Password sign-in screen. login() checks the typed phone number and password, then posts them
 * with type 0 to the onLogin endpoint. On a success status it stores a User with that phone, plus
 * the response results, in AppAplication, then opens ViewPagerMainActivity. The other taps open
 * registration (toolbar), SMS-code login, password recovery, the agreement web page or the main
 * screen, or start WeiXinRegester and finish this screen. Clicks reach viewclick through
 * LoginActivity_ViewBinding. onResume drops any stored user whenever this screen comes back to the
 * front.
 */
package com.braremex.smartwater;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.braremex.smartwater.activity.WebViewActivity;
import com.braremex.smartwater.bean.User;
import com.braremex.smartwater.http.SimpleCallback;
import com.braremex.smartwater.msg.BaseRespMsg;
import com.braremex.smartwater.msg.LoginResp;
import com.braremex.smartwater.utils.StringUtils;
import com.braremex.smartwater.utils.ToastUtils;
import com.braremex.smartwater.utils.Utils;
import com.braremex.smartwater.weixin.WeiXinRegester;
import com.braremex.smartwater.widget.ClearEditText;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.util.HashMap;
import java.util.Map;

/**
 * mHttpHelper, showFail, showNormalErr and the two-argument startActivity are inherited from
 * BaseActivity, since none is declared here.
 */
public class LoginActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    TextView mToolBar;
    @BindView(R.id.etxt_phone)
    ClearEditText mEtxtPhone;
    @BindView(R.id.etxt_pwd)
    ClearEditText mEtxtPwd;
    @BindView(R.id.password_see)
    CheckBox mPasswordCheck;
    @BindView(R.id.forget_pw)
    TextView mForgetPw;
    @BindView(R.id.text_bottom)
    TextView mBottomText;
    @BindView(R.id.other_login)
    TextView mOtherLogin;


    @Override
    protected void init() {
        Log.i("cpz","login");
        initToolBar();
        // The notice has 21 characters, so length() - 12 = 9 and the span covers indices 9 to 20:
        // the final words naming the user agreement and privacy policy are tinted, and the rest
        // keeps the TextView's colour.
        SpannableString spannableString = new SpannableString("登录即表示您已同意依水生用户协议和隐私政策");
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(
                Color.parseColor("#05B5FF"));
        spannableString.setSpan(foregroundColorSpan,
                spannableString.length() - 12, spannableString.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mBottomText.setText(spannableString);
    }

    @Override
    protected int getContentResourseId() {
        return R.layout.activity_login;
    }

    private void initToolBar() {
        mToolBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(LoginActivity.this,RegActivity.class);
                startActivity(intent,false);
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, including the return from screens started here. So whenever
        // getCurrentUser is non-null on coming back to this screen, the stored user is cleared.
        if (AppAplication.getInstance().getCurrentUser()!=null){
            AppAplication.getInstance().clearUser();
        }
    }

    /**
     * One handler serves seven views, told apart by id; an id not listed in the cases does
     * nothing.
     */
    @OnClick({R.id.password_see,R.id.forget_pw,R.id.other_login,R.id.btn_login,R.id.text_bottom,R.id.weixin_login,R.id.back})
    public void viewclick(View view){
        switch (view.getId()){
            case R.id.back:
                // The back view opens the main screen without finishing this one, unlike the
                // system back key handled in onBackPressed.
                Intent intent4 = new Intent(LoginActivity.this,ViewPagerMainActivity.class);
                startActivity(intent4);
                break;
            case R.id.password_see:
                // A CheckBox toggles its state before its click listener runs, so isChecked is the
                // new state: checked shows the password as plain text, unchecked masks it again.
                if (mPasswordCheck.isChecked()){
                    mEtxtPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }else {
                    mEtxtPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                break;
            case R.id.text_bottom:
                Intent intent3 = new Intent(LoginActivity.this,WebViewActivity.class);
                // The same "type" value 0 is sent by MessageLogin's notice link, so both screens
                // open the same web page.
                intent3.putExtra("type",0);
                startActivity(intent3);
                break;
            case R.id.other_login:
                Intent intent2 = new Intent(LoginActivity.this,MessageLogin.class);
                startActivity(intent2,false);
                break;
            case R.id.forget_pw:
                Intent intent = new Intent(LoginActivity.this,FindPassActivity.class);
                intent.putExtra("type",0);
                startActivity(intent,false);
                break;
            case R.id.btn_login:
                // The keyboard is dismissed before validation runs, so it is hidden even when a
                // toast reports bad input and no request is sent.
                if (Utils.isSoftShowing(this)) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    View v = getWindow().peekDecorView();
                    if (null != v) {
                        // peekDecorView returns null if the window's decor view has not been
                        // created yet; in that case the keyboard is left as it is.
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
                }
               login();
                break;
            case R.id.weixin_login:
                Log.i("cpz","weixinlogin");
                // After the WeChat registration call this screen finishes at once, so nothing in
                // this class waits for its outcome.
                WeiXinRegester mWeixinRegister = new WeiXinRegester(this);
                mWeixinRegister.regToWx();
                finish();
                break;
        }
    }

    /**
     * Checks run in order: empty phone, phone format, then empty password. The first failure shows
     * a toast and returns without a request. Both inputs are trimmed, so a value of only spaces
     * counts as empty, and a password with outer spaces is sent without them.
     */
    private void login(){
        final String phone = mEtxtPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showSafeToast(this, "请输入手机号码");
        }else if (!StringUtils.isMobileNum(phone)) {
            ToastUtils.showSafeToast(this, "请核对手机号码");
        }else {
            String pwd = mEtxtPwd.getText().toString().trim();
            if (TextUtils.isEmpty(pwd)) {
                ToastUtils.showSafeToast(this, "请输入密码");
            }else {
                Map<String, Object> params = new HashMap<>();
                Log.i("cpz","phone"+phone);
                // Same endpoint and keys as MessageLogin.login(), which sends the SMS code in
                // pwdOrCode with type 1. Here pwdOrCode holds the password and type is 0.
                params.put("equipmentId", Utils.getIMEI(LoginActivity.this));
                params.put("mobile", phone);
                params.put("pwdOrCode", pwd);
                params.put("type", 0);
                mHttpHelper.post("https://app.waterservice.example/drink-water-api/app/authorize/onLogin", params, new
                        SimpleCallback<LoginResp>(LoginActivity.this) {
                            @Override
                            public void onSuccess(Response response, LoginResp respMsg) {
                                Log.i("cpz","loginre"+ (respMsg != null ? respMsg.getStatus() : null));
                                // Success needs a non-null response whose status equals
                                // STATUS_SUCCESS. A null response takes the else branch, and
                                // showNormalErr receives null.
                                if (respMsg != null && respMsg.getStatus().equals
                                        (BaseRespMsg.STATUS_SUCCESS)) {
                                    User user = new User();
                                    // The User carries only the trimmed phone captured before the
                                    // request; the server's results are passed beside it to
                                    // putUser.
                                    user.setMobi(phone);
                                    AppAplication.getInstance().putUser(user,respMsg.getResults());
                                    Intent intent = new Intent();
                                    intent.setClass(LoginActivity.this,ViewPagerMainActivity.class);
                                    // This screen is not finished after a successful login, so it
                                    // stays in the back stack beneath the main screen.
                                    startActivity(intent);

                                } else {
                                    showNormalErr
                                            (respMsg);
                                }
                            }

                            @Override
                            public void onError(Response response, int
                                    code, Exception e) {
                                // All three failure callbacks end in the same showFail; only
                                // onServerError also logs the HTTP code.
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
     * The system back key leaves this screen. The back view in viewclick instead opens
     * ViewPagerMainActivity.
     */
    @Override
    public void onBackPressed() {

        super.onBackPressed();
        this.finish();
    }
}
