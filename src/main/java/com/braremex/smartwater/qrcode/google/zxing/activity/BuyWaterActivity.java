/*
 * Lets a user who scanned a device pick a water package and pay for it with a password entered in
 * a six-field dialog. init reads the device id from the launching intent, fills the header from
 * the cached user, starts loading the package list and builds the pay and success dialogs. Tapping
 * a grid cell stores the chosen package in mSelectDetail. charger checks that a pay password
 * exists and a package is chosen before opening the pay dialog. The dialog hands the password to
 * payString, which posts package id, device id and password, then shows the success dialog or an
 * error.
 */
package com.braremex.smartwater.qrcode.google.zxing.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.braremex.smartwater.BaseActivity;
import com.braremex.smartwater.FindPassActivity;
import com.braremex.smartwater.R;
import com.braremex.smartwater.activity.WebViewActivity;
import com.braremex.smartwater.dialog.MyDialog;
import com.braremex.smartwater.dialog.PayDialog;
import com.braremex.smartwater.http.SimpleCallback;
import com.braremex.smartwater.msg.BaseRespMsg;
import com.braremex.smartwater.msg.MoneyDetail;
import com.braremex.smartwater.my.MoneyCardActivity;
import com.braremex.smartwater.my.MoneyCardAdapter;
import com.braremex.smartwater.qrcode.google.zxing.util.Constant;
import com.braremex.smartwater.utils.ToastUtil;
import com.braremex.smartwater.utils.ToastUtils;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registered as click listener on both dialogs, so the two OnCenterItemClick overloads are told
 * apart only by the dialog's parameter type.
 */
public class BuyWaterActivity extends BaseActivity implements PayDialog.OnCenterItemClickListener, MyDialog.OnCenterItemClickListener {

    @BindView(R.id.money_grid)
    GridView mGridView;
    @BindView(R.id.persional_name)
    TextView mNickName;
    @BindView(R.id.balance_value)
    TextView mBlanceValue;
    @BindView(R.id.id_name)
    TextView mIdName;
    private MoneyCardAdapter mAdapter = null;
    /**
     * Parallel display lists: index i of each holds the money and water text for the i-th config,
     * and both go to the grid adapter together.
     */
    ArrayList<String> mMoneyList = new ArrayList<>();
    ArrayList<String> mWaterList = new ArrayList<>();
    /**
     * Null until a grid cell is tapped; charger will not open the pay dialog while it is null, and
     * payString relies on that when it reads the config id.
     */
    private MoneyDetail.BugWaterConfig mSelectDetail = null;
    /**
     * Replaced in init by the scan extra and later sent as deviceId in payString.
     */
    private String mId = "654321";
    private PayDialog dialog;//购买饮用水dialog
    private MyDialog myDialog;//购买饮用水成功
    private MyDialog mMyDialog;
    @Override
    protected void init() {
        if (getIntent() != null) {
            mId = getIntent().getStringExtra(Constant.INTENT_EXTRA_KEY_QR_SCAN);
        }
        mIdName.setText("设备编号: " + mId);
        if (user != null) {
            mNickName.setText(user.getNickName());
            // The nickname is set first and then overwritten with a placeholder when it is null.
            if (user.getNickName() == null) {
                mNickName.setText("你的昵称");
            }
            mBlanceValue.setText("  " + user.getAccountBalance());
        }
        // Single choice keeps one highlighted cell, matching the single mSelectDetail.
        mGridView.setChoiceMode(GridView.CHOICE_MODE_SINGLE);
        // The request is asynchronous, so the grid stays empty until onSuccess builds the adapter.
        initData();
        View dialogView = getLayoutInflater().inflate(R.layout.pay_dialog, null);
        // The six edit ids are the password digit boxes; the cancel and forget button clicks come
        // back through OnCenterItemClick(PayDialog, View).
        dialog = new PayDialog(this, 0, 0, dialogView,
                R.style.DialogTheme, new int[]{R.id.cancel, R.id.forget}, new int[]{
                R.id.edit1, R.id.edit2, R.id.edit3,
                R.id.edit4, R.id.edit5, R.id.edit6});
        // Not cancelable, so the back key does not close it; only cancel or a submitted password
        // does.
        dialog.setCancelable(false);
        dialog.setOnCenterItemClickListener(this);

        View sucessDialogView = getLayoutInflater().inflate(R.layout.buywater_sucess, null);
        // Success dialog with a single ok button, whose click is routed to
        // OnCenterItemClick(MyDialog, View).
        myDialog = new MyDialog(this, 0, 0, sucessDialogView,
                R.style.DialogTheme, new int[]{R.id.ok});
        myDialog.setCancelable(false);
        myDialog.setOnCenterItemClickListener(this);
    }

    /**
     * Posts an empty parameter map; the three failure callbacks do nothing, so on error the grid
     * stays empty and no package can be chosen.
     */
    private void initData() {
        Map<String, Object> params = new HashMap<>();
        mHttpHelper.post("https://api.vendor.example/drink-water-api/buyWater/getBuyWaterConfig", params,
                new SimpleCallback<String>(mContext) {
                    @Override
                    public void onError(Response response, int httpStatusCode, Exception e) {

                    }

                    @Override
                    public void onServerError(Response response, int errorPlatCode,
                                              String message) {

                    }

                    @Override
                    public void onFailure(Request request, Exception e) {

                    }

                    @Override
                    public void onSuccess(Response response, String loginResp) {
                        Gson g = new Gson();
                        final JsonObject obj = g.fromJson(loginResp, JsonObject.class);
                        // success is read as a string, so both the JSON boolean true and the
                        // string "true" pass, because getAsString renders the boolean as "true".
                        if ("true".equals(obj.get("success").getAsString())) {
                            // A TypeToken is needed because Gson cannot recover the generic List
                            // element type from List.class alone.
                            Type collectionType = new TypeToken<List<MoneyDetail.BugWaterConfig>>() {}.getType();
                            final List<MoneyDetail.BugWaterConfig> enums = g.fromJson(obj.get("result"), collectionType);
                            Log.e("cpz", "emun" + (enums == null ? 0 : enums.size()));
                            // A null or empty result returns before the lists are cleared, so
                            // whatever the grid showed before stays.
                            if (enums == null || enums.size() < 1) {
                                return;
                            }
                            mMoneyList.clear();
                            mWaterList.clear();
                            // For example, a config with money 10 and waterNum 20 adds "10元" and
                            // "20升水" at the same index.
                            for (int i = 0; i < enums.size(); i++) {
                                MoneyDetail.BugWaterConfig msg = enums.get(i);
                                mMoneyList.add(msg.getMoney() + "元");
                                mWaterList.add(msg.getWaterNum() + "升水");
                            }
                            mAdapter = new MoneyCardAdapter(BuyWaterActivity.this, mMoneyList, mWaterList);
                            mGridView.setAdapter(mAdapter);
                            // The listener captures this response's enums list; the adapter was
                            // built from the same loop, so a grid position is also the list index.
                            mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    mSelectDetail = enums.get(position);
                                }
                            });
                        }
                    }
                });
    }


    @Override
    protected int getContentResourseId() {
        return R.layout.activity_buy_water;
    }

    /**
     * ok opens MoneyCardActivity, get_water starts a purchase, help opens WebViewActivity with
     * type 2.
     */
    @OnClick({R.id.ok, R.id.get_water, R.id.help})
    public void viewclick(View view) {
        switch (view.getId()) {
            case R.id.ok:

                Intent intent = new Intent();
                intent.setClass(BuyWaterActivity.this, MoneyCardActivity.class);
                startActivity(intent);

                break;
            case R.id.get_water:

                charger();

                break;
            case R.id.help:// 跳转 网页
                Intent helpIntent = new Intent(mContext, WebViewActivity.class);
                helpIntent.putExtra("type", 2);
                startActivity(helpIntent);

                break;
            default:
                break;
        }
    }

    /**
     * Without a stored pay password the user is sent to FindPassActivity with type 1; otherwise a
     * chosen package is required before the pay dialog opens.
     */
    public void charger() {
        if (user != null && user.getPayPassword() != null) {
            if (mSelectDetail == null) {
                ToastUtils.showSafeToast(this, "请选择充值额度");
                return;
            }
            dialog.show();
        } else {
            ToastUtils.showSafeToast(this, "请设置支付密码");
            Intent intent = new Intent(this, FindPassActivity.class);
            intent.putExtra("type", 1);
            startActivity(intent, false);
        }
    }

    /**
     * Handles the pay dialog's cancel and forget buttons; forget opens the same FindPassActivity
     * screen, with type 1, that charger uses.
     */
    @Override
    public void OnCenterItemClick(PayDialog dialog, View view) {
        switch (view.getId()) {
            case R.id.cancel:
                dialog.dismiss();
                break;
            case R.id.forget:
                Intent intent = new Intent(this, FindPassActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent, false);
                break;
            default:
                break;
        }
    }

    /**
     * Called by the pay dialog with the entered password; the dialog is dismissed before the
     * request so it does not stay open while the network call runs.
     */
    @Override
    public void payString(String pay) {
        dialog.dismiss();
        Map<String, Object> params = new HashMap<>();
        // Non-null here because the pay dialog is only opened by charger after it checks
        // mSelectDetail.
        params.put("configId", mSelectDetail.getId());
        params.put("deviceId", mId);
        params.put("payPwd", pay);
        mHttpHelper.post("https://api.vendor.example/drink-water-api/buyWater/clickWater", params,
                new SimpleCallback<BaseRespMsg>(mContext) {
                    @Override
                    public void onError(Response response, int httpStatusCode, Exception e) {
                        showFail();
                    }

                    @Override
                    public void onServerError(Response response, int errorPlatCode,
                                              String message) {
                        showFail();
                    }

                    @Override
                    public void onFailure(Request request, Exception e) {
                        showFail();
                    }

                    @Override
                    public void onSuccess(Response response, BaseRespMsg loginResp) {
                        // The pay dialog is already closed, so a failed purchase is told by a toast:
                        // the server's message, or the network error.
                        if (loginResp != null && loginResp.getStatus() == BaseRespMsg.STATUS_SUCCESS) {
                            myDialog.show();
                            // On success the server's message is shown as a toast on top of the
                            // success dialog.
                            ToastUtil.show(BuyWaterActivity.this, loginResp.getMessage());
                        } else {
                            showNormalErr(loginResp);
                        }
                    }
                });
    }

    /**
     * The success dialog has only the ok button, so any click just closes it.
     */
    @Override
    public void OnCenterItemClick(MyDialog dialog, View view) {
        dialog.dismiss();
    }
}
