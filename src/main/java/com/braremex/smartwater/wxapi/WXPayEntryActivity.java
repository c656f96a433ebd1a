/*
 * Receives WeChat payment results and sends the user to a screen chosen by the pay type stored on
 * the current user. onCreate creates the API with the app id, dispatches the launching intent, and
 * builds a MyDialog from plus_dialog whose buttons report to OnCenterItemClick. onNewIntent
 * dispatches again when an existing instance is reused. onResp reads wxPayType, which is set
 * outside this class, to pick the follow-up screen, and on failure resets it to 0.
 */
package com.braremex.smartwater.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.braremex.smartwater.AppAplication;
import com.braremex.smartwater.R;
import com.braremex.smartwater.activity.OrderWebViewActivity;
import com.braremex.smartwater.dialog.MyDialog;
import com.braremex.smartwater.my.ReissueSucessActivity;
import com.braremex.smartwater.my.WaterMoneySucessActivity;
import com.braremex.smartwater.setting.MemeberInfoActivity;
import com.braremex.smartwater.setting.PlusActivity;
import com.braremex.smartwater.utils.ToastUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler, MyDialog.OnCenterItemClickListener {


    private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";
    /**
     * Created in onCreate and reused by onNewIntent, which therefore depends on onCreate having
     * run on this instance.
     */
    private IWXAPI api;
    private MyDialog mMyDialog;
    private PlusActivity mPlusActivity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
        View view1 = getLayoutInflater().inflate(R.layout.plus_dialog, null);
        // R.id.cancel and R.id.ok are passed here, and they are the two ids that OnCenterItemClick
        // handles.
        mMyDialog = new MyDialog(this, 0, 0, view1, R.style.DialogTheme, new int[]{R.id.cancel, R.id.ok});
        mMyDialog.setOnCenterItemClickListener(this);
        mMyDialog.setCancelable(true);
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent matching the latest launch, so this new payment result is the
        // one dispatched.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.i("cpz", "onPayFinish, errCode = " + resp.errCode);
        // Only pay responses are handled; a response of any other type is treated as a failed
        // recharge.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            Log.i("cpz", "onPayFinish, errCode = " + resp.errCode + AppAplication.getInstance().getCurrentUser().getWxPayType());

            // errCode 0 is success, and wxPayType then chooses the path: 1 recharge, 2 finish
            // only, 3 reissue success screen. Any other value leaves the activity open.
            if (resp.errCode == 0) {

                // 1: 充值
                if (AppAplication.getInstance().getCurrentUser().getWxPayType() == 1) {

                    Log.i("cpz", "AppAplication.getInstance().getUser().getWebviewJump()" + AppAplication.getInstance().getCurrentUser().getWebviewJump());
                    // webviewJump 2 is used once: it is reset to 0 before OrderWebViewActivity
                    // opens, so the next recharge goes to WaterMoneySucessActivity unless it is
                    // set to 2 again.
                    if (AppAplication.getInstance().getCurrentUser() != null && AppAplication.getInstance().getCurrentUser().getWebviewJump() == 2) {
                        AppAplication.getInstance().getCurrentUser().setWebviewJump(0);
                        Intent intent = new Intent();
                        intent.setClass(this, OrderWebViewActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent();
                        intent.setClass(this, WaterMoneySucessActivity.class);
                        // The amount passed as "charge" is the tempCharMoney held on the current
                        // user.
                        intent.putExtra("charge", AppAplication.getInstance().getCurrentUser().getTempCharMoney());
                        startActivity(intent);
                    }
                    ToastUtils.showSafeToast(this, "充值成功");
                    finish();
                } else if (AppAplication.getInstance().getCurrentUser().getWxPayType() == 2) {
                    Log.i("cpz", "Mydialog" + mMyDialog);
                    finish();
                } else if (AppAplication.getInstance().getCurrentUser().getWxPayType() == 3) {
                    Intent intent = new Intent();
                    intent.setClass(this, ReissueSucessActivity.class);
                    startActivity(intent);
                    finish();
                }

            } else {
                //充值失败
                if (AppAplication.getInstance().getCurrentUser() != null) {
                    // Resetting wxPayType to 0 keeps a later result from acting on this payment's
                    // type.
                    AppAplication.getInstance().getCurrentUser().setWxPayType(0);
                }
                ToastUtils.showSafeToast(this, "充值失败");
                finish();
            }
        } else {
            //充值失败
            if (AppAplication.getInstance().getCurrentUser() != null) {
                AppAplication.getInstance().getCurrentUser().setWxPayType(0);
            }
            finish();
            ToastUtils.showSafeToast(this, "充值失败");
        }


    }

    /**
     * The listener is only logged, not stored.
     */
    public void setWxPlayInterface(WxPayInterface listener) {
        Log.i("cpz", "listener" + listener);
    }

    public interface WxPayInterface {
        void show();
    }

    public void onShow() {
        mPlusActivity = new PlusActivity();
        mPlusActivity.show();
    }

    @Override
    public void OnCenterItemClick(MyDialog dialog, View view) {
        // Cancel dismisses the dialog and then finishes; ok opens MemeberInfoActivity and finishes
        // without dismissing it.
        switch (view.getId()) {
            case R.id.cancel:
                mMyDialog.dismiss();
                finish();
                break;
            case R.id.ok:
                Intent intent = new Intent();
                intent.setClass(this, MemeberInfoActivity.class);
                startActivity(intent);
                finish();
                break;
        }
    }
}
