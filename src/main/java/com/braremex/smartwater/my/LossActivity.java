/*
 * Lets the signed-in user report their physical water card lost. init fills the holder's name,
 * card number, ID card and phone from the inherited user and decides whether the submit button can
 * be used. getCode asks the server to text a verification code while a CountTimerView runs on the
 * code button. lossCard checks the phone and a six-character code before posting the loss request.
 * A success reply shows the dialog built in init, whose two buttons either open
 * ReissueCardActivity or close this screen, and failures go to the inherited showFail and
 * showNormalErr helpers.
 */
package com.braremex.smartwater.my;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.braremex.smartwater.BaseActivity;
import com.braremex.smartwater.R;
import com.braremex.smartwater.dialog.MyDialog;
import com.braremex.smartwater.http.SimpleCallback;
import com.braremex.smartwater.msg.BaseRespMsg;
import com.braremex.smartwater.setting.HelpActivity;
import com.braremex.smartwater.utils.CountTimerView;
import com.braremex.smartwater.utils.StringUtils;
import com.braremex.smartwater.utils.ToastUtil;
import com.braremex.smartwater.utils.ToastUtils;
import com.braremex.smartwater.widget.ClearEditText;
import com.braremex.smartwater.widget.EnjoyshopToolBar;
import com.squareup.okhttp.Response;

import java.util.HashMap;
import java.util.Map;

/**
 * Implements the dialog's click listener so that the two dialog buttons registered in init call
 * back into OnCenterItemClick on this activity.
 */
public class LossActivity extends BaseActivity  implements MyDialog.OnCenterItemClickListener {

    @BindView(R.id.toolbar)
    EnjoyshopToolBar mToolBar;

    @BindView(R.id.card_name)
    ClearEditText mCardName;

    @BindView(R.id.card_number)
    ClearEditText mCardNumber;

    @BindView(R.id.card_id)
    ClearEditText mCardId;

    @BindView(R.id.card_phone)
    ClearEditText mCardPhone;

    @BindView(R.id.get_code)
    TextView mVirifycodeTv;

    @BindView(R.id.card_pw)
    ClearEditText mCardCode;

    @BindView(R.id.ok)
    TextView mOK;

    /**
     * Stays null until the first phone number passes the checks in getCode, and is then kept so
     * that a later request can cancel the running countdown.
     */
    private CountTimerView countTimerView = null;
    /**
     * Built once in init and shown only after the server accepts a loss request.
     */
    private MyDialog mMyDialog;

    @Override
    protected int getContentResourseId() {
        return R.layout.activity_loss;
    }

    @Override
    protected void init() {
        // The toolbar's right button leads to HelpActivity and leaves this screen on the back
        // stack.
        mToolBar.getRightButton().setTextColor(getResources().getColor(R.color.right_color));
        mToolBar.getRightButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(LossActivity.this, HelpActivity.class);
                startActivity(intent);
            }
        });

        // With no user, every field stays empty and the submit button keeps the state the layout
        // gives it.
        if (user != null) {
            mCardName.setText(user.getRealName());
            mCardNumber.setText(user.getRealCardNumber());
            mCardId.setText(user.getIdCard());
            mCardPhone.setText(user.getMobi());

            // Any card status containing "LOSS" disables the submit button and shows the apply
            // status text in place of its label, so a disabled view takes no click and lossCard
            // cannot be reached from it.
            if (user.getRealCardStatus().contains("LOSS")) {
                mOK.setEnabled(false);
                mOK.setText(user.getApplyStatusText());
                ToastUtils.showSafeToast(LossActivity.this, "您的实体水卡已在挂失中,暂不能进行挂失操作");
            } else {
                // A user without a physical card number gets the same disabled button. Otherwise
                // the button is enabled and given its fixed label.
                if (user.getRealCardNumber() == null) {
                    mOK.setEnabled(false);
                    mOK.setText(user.getApplyStatusText());
                } else {
                    mOK.setEnabled(true);
                    mOK.setText("立即挂失");
                }
            }
        }

        // The layout is inflated with no parent and handed to MyDialog. Only the two ids listed
        // are the views whose clicks reach OnCenterItemClick.
        View dlView = getLayoutInflater().inflate(R.layout.water_loss_dialog, null);
        mMyDialog = new MyDialog(this, 0, 0, dlView, R.style.DialogTheme, new int[]{R.id.dialog_cancel, R.id.dialog_sure});
        mMyDialog.setOnCenterItemClickListener(this);
        // Being cancelable lets the back key close the dialog without a choice, which leaves this
        // activity open.
        mMyDialog.setCancelable(true);
    }

    @OnClick({R.id.ok, R.id.get_code})
    public void viewclick(View v) {
        switch (v.getId()) {
            case R.id.ok:
                lossCard();
                break;
            case R.id.get_code:
                // The countdown starts in getCode, only if the phone passes the local checks.
                getCode(mCardPhone.getText().toString().trim());
                break;
            default:
                break;
        }
    }

    @Override
    public void OnCenterItemClick(MyDialog dialog, View view) {
        switch (view.getId()) {
            case R.id.dialog_sure:
                Intent intent = new Intent(LossActivity.this, ReissueCardActivity.class);
                startActivity(intent);
                break;
            case R.id.dialog_cancel:
                LossActivity.this.finish();
                break;
            default:
                break;
        }
    }

    /**
     * The phone is checked the same way as in lossCard. An empty or badly formed number shows a
     * toast and sends no request; a good one starts the countdown, in place of one still running.
     */
    private void getCode(String phone) {
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showSafeToast(LossActivity.this, "请输入手机号码");
            return;
        }

        if (!StringUtils.isMobileNum(phone)) {
            ToastUtils.showSafeToast(LossActivity.this, "请核对手机号码");
            return;
        }

        if (countTimerView != null) {
            countTimerView.cancel();
        }
        countTimerView = new CountTimerView(mVirifycodeTv);
        countTimerView.start();
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", phone);
        params.put("query", 2);

        mHttpHelper.post("https://app.backend.example/drink-water-api/utils/sendMsg", params, new SimpleCallback<BaseRespMsg>(this) {
            @Override
            public void onSuccess(Response response, BaseRespMsg respMsg) {
                // The null check comes first so that getStatus is never called on a missing reply.
                // Any status other than STATUS_SUCCESS goes to showNormalErr.
                if (respMsg == null || !respMsg.getStatus().equals(BaseRespMsg.STATUS_SUCCESS)) {
                    showNormalErr(respMsg);
                } else {
                    ToastUtils.showSafeToast(LossActivity.this, "验证码已发送至您的手机");
                }
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                showFail();
            }

            @Override
            public void onServerError(Response response, int errCode, String errMsg) {
            }
        });
    }

    /**
     * Runs four checks in order: phone empty, phone format, code empty, code length. The first
     * check that fails shows a toast and returns, so no request is sent; for example, a
     * five-character code stops at the length check.
     */
    public void lossCard() {
        String phone = mCardPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showSafeToast(LossActivity.this, "请输入手机号码");
            return;
        }

        if (!StringUtils.isMobileNum(phone)) {
            ToastUtils.showSafeToast(LossActivity.this, "请核对手机号码");
            return;
        }

        String verifCode = mCardCode.getText().toString().trim();
        if (TextUtils.isEmpty(verifCode)) {
            ToastUtils.showSafeToast(LossActivity.this, "请输入验证码");
            return;
        }

        // The length counts characters of the trimmed text, so any six characters pass here and
        // the server decides whether the code is right.
        if (verifCode.length() != 6) {
            ToastUtil.show(this, "请输入6位验证码");
            return;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("mobile", phone);
        params.put("code", verifCode);

        mHttpHelper.post("https://app.backend.example/drink-water-api/waterCard/entityCardLoss", params, new SimpleCallback<BaseRespMsg>(this) {
            @Override
            public void onSuccess(Response response, BaseRespMsg respMsg) {
                if (respMsg != null) {
                    Log.i("cpz", "state" + respMsg.getStatus() + respMsg.getMessage());
                }
                if (respMsg == null || !respMsg.getStatus().equals(BaseRespMsg.STATUS_SUCCESS)) {
                    showNormalErr(respMsg);
                } else {
                    // Only a success reply opens the dialog, and the dialog then offers either the
                    // reissue screen or leaving this screen.
                    mMyDialog.show();
                }
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                showFail();
            }

            @Override
            public void onServerError(Response response, int errCode, String errMsg) {
            }
        });
    }
}
