/*
 * Screen for changing the phone number: the phone field is prefilled from the cached user.
 * get_code starts a countdown on the code field and calls getCode, which checks the number before
 * posting it to the SMS endpoint with query 2. ok runs checkPhoneNumber, which repeats the phone
 * checks and then requires a six-character code.
 */
package com.braremex.smartwater.setting;

import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.braremex.smartwater.BaseActivity;
import com.braremex.smartwater.R;
import com.braremex.smartwater.http.SimpleCallback;
import com.braremex.smartwater.msg.BaseRespMsg;
import com.braremex.smartwater.utils.CountTimerView;
import com.braremex.smartwater.utils.StringUtils;
import com.braremex.smartwater.utils.ToastUtil;
import com.braremex.smartwater.utils.ToastUtils;
import com.braremex.smartwater.widget.ClearEditText;
import com.squareup.okhttp.Response;

import java.util.HashMap;
import java.util.Map;

public class ChangePhoneActivity extends BaseActivity {

    @BindView(R.id.etxt_phone)
    ClearEditText mEtxtPhone;
    @BindView(R.id.edittxt_code)
    ClearEditText edittxtCode;

    private CountTimerView countTimerView = null;

    @Override
    protected void init() {
        // Prefills the field with the cached user's current number.
        mEtxtPhone.setText(user.getTelephone());

    }

    @Override
    protected int getContentResourseId() {
        return R.layout.activity_change_phone;
    }


    @OnClick({R.id.ok, R.id.get_code})
    public void viewclick(View view) {
        switch (view.getId()) {
            case R.id.ok:
                checkPhoneNumber();
                break;
            case R.id.get_code:
                // A new countdown is created and started on every tap, before the number is
                // checked, so it runs even when getCode only shows a toast.
                countTimerView = new CountTimerView(edittxtCode);
                countTimerView.start();
                // 获取验证码
                getCode(mEtxtPhone.getText().toString().trim());

                break;
            default:
                break;
        }
    }

    /**
     * 请求验证码
     */
    private void getCode(String phone) {
        // Empty input is caught first, then the format check; only a number passing both is
        // posted.
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showSafeToast(this, "请输入手机号码");
        } else if(!StringUtils.isMobileNum(phone)){
            ToastUtils.showSafeToast(this, "请核对手机号码");
        } else {
            Map<String, Object> params = new HashMap<>();
            params.put("mobile", phone);
            params.put("query", 2);
            mHttpHelper.post("https://api.vendor.example/drink-water-api/utils/sendMsg", params, new SimpleCallback<BaseRespMsg>(this) {

                @Override
                public void onSuccess(Response response, BaseRespMsg respMsg) {
                    // Only a response whose status equals STATUS_SUCCESS confirms sending; a null
                    // response or any other status goes to showNormalErr.
                    if (respMsg != null && respMsg.getStatus().equals(BaseRespMsg.STATUS_SUCCESS)) {
                        ToastUtils.showSafeToast(ChangePhoneActivity.this, "验证码已发送至您的手机");
                    } else {
                        showNormalErr(respMsg);
                    }
                }

                @Override
                public void onError(Response response, int httpStatusCode, Exception e) {
                    showFail();
                }

                // Server errors show nothing here, and onFailure is not overridden, so it falls to
                // SimpleCallback's own handling.
                @Override
                public void onServerError(Response response, int errorPlatCode, String message) {
                }

            });
        }
    }

    /**
     * Checks the number the same way getCode does, then the code: empty gives one toast, any
     * length other than 6 after trimming another, for example "12345".
     */
    public void checkPhoneNumber() {
        String phoneNum = mEtxtPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phoneNum)) {
            ToastUtils.showSafeToast(this, "请输入手机号码");
        } else if (!StringUtils.isMobileNum(phoneNum)) {
            ToastUtils.showSafeToast(this, "请核对手机号码");
        } else {
            String code = edittxtCode.getText().toString().trim();
            if (TextUtils.isEmpty(code)) {
                ToastUtils.showSafeToast(this, "请输入验证码");
            } else if (code.length() != 6) {
                ToastUtil.show(this, "请输入6位验证码");
            }
        }
    }

}
