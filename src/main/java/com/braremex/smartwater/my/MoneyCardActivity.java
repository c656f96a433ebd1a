/*
 * Lets the user top up a water card by picking a preset amount from a grid or typing one, then
 * paying with Alipay or WeChat Pay. init fills the card labels and makes the two payment radios
 * exclude each other. It then calls initData, which loads the preset amounts and preselects the
 * first one. charger checks the input, posts a createOrder request and passes the returned order
 * number to payZhifubao or payWeixin; the Alipay result returns through mHandler on the main
 * thread. mSelectDetail, mMoney and mPosition are shared between these paths, and picking a preset
 * or typing an amount each clears the other.
 */
package com.braremex.smartwater.my;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.braremex.smartwater.AppAplication;
import com.braremex.smartwater.BaseActivity;
import com.braremex.smartwater.R;
import com.braremex.smartwater.activity.OrderWebViewActivity;
import com.braremex.smartwater.http.SimpleCallback;
import com.braremex.smartwater.msg.BaseRespMsg;
import com.braremex.smartwater.msg.ConfigMoneyMsg;
import com.braremex.smartwater.msg.LoginResp;
import com.braremex.smartwater.msg.WXPayMsg;
import com.braremex.smartwater.utils.PayResult;
import com.braremex.smartwater.utils.ToastUtils;
import com.braremex.smartwater.weixin.WeiXinRegester;
import com.braremex.smartwater.widget.EnjoyshopToolBar;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 充值送水界面
 */

public class MoneyCardActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    EnjoyshopToolBar mToolBar;

    @BindView(R.id.money_grid)
    GridView mGridView;

    @BindView(R.id.card_number)
    TextView mCardNumber;

    @BindView(R.id.money_value)
    TextView mMoneyValue;

    @BindView(R.id.ok)
    TextView mOk;

    @BindView(R.id.radio_ali)
    RadioButton mALi;

    /**
     * Although bound to radio_qq, this button selects the WeChat path: charger and createOrder's
     * callback branch to payWeixin when it is checked.
     */
    @BindView(R.id.radio_qq)
    RadioButton mWeixin;

    @BindView(R.id.other_money)
    EditText mOtherMoney;

    /**
     * Rebuilt with fresh lists each time the amount config loads successfully; stays null if it
     * never does.
     */
    private MoneyCardAdapter mAdapter = null;

    /**
     * Typed custom amount, copied from mOtherMoney in afterTextChanged. Null or empty means no
     * custom amount, and charger then falls back to mSelectDetail.
     */
    private String mMoney = null;

    /**
     * Display data for the grid, filled only in initData's success callback; both are cleared
     * before refilling so a reload does not duplicate entries.
     */
    ArrayList<String> mMoneyList = new ArrayList<>();
    ArrayList<String> mRemarkList = new ArrayList<>();

    /**
     * Preset chosen in the grid; set to null when a custom amount is typed or a typed amount under
     * 10 is rejected.
     */
    private ConfigMoneyMsg.Detail mSelectDetail = null;

    /**
     * Grid index of the checked preset, kept so typing an amount can uncheck that item; it is -1
     * until the config has loaded.
     */
    private int mPosition = -1;

    /**
     * Built as a field while the activity is constructed on the main thread, so handleMessage runs
     * there even though payZhifubao posts from a background thread. msg.obj is the result map
     * returned by PayTask.payV2.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            @SuppressWarnings("unchecked")
            PayResult payResult = new PayResult((Map<String, String>) msg.obj);
            payResult.getResult();
            String resultStatus = payResult.getResultStatus();
            // 判断resultStatus 为9000则代表支付成功
            if (TextUtils.equals(resultStatus, "9000")) {
                ToastUtils.showSafeToast(MoneyCardActivity.this,"充值成功");

                // A webviewJump of 2 sends the user to OrderWebViewActivity instead of the success
                // screen, and resetting it to 0 means the redirect happens for only one payment.
                if( user != null && user.getWebviewJump() == 2 ){
                    user.setWebviewJump(0);
                    Intent intent = new Intent();
                    intent.setClass( MoneyCardActivity.this, OrderWebViewActivity.class );
                    startActivity( intent );
                } else {
                    Intent intent = new Intent();
                    intent.setClass( MoneyCardActivity.this,WaterMoneySucessActivity.class );
                    // The amount shown on the success screen is read from getCurrentUser(). charger()
                    // stores the pending amount with setTempCharMoney on user before calling
                    // payZhifubao.
                    intent.putExtra( "charge" ,AppAplication.getInstance().getCurrentUser().getTempCharMoney());
                    startActivity( intent );
                }
            } else {
                // Any status other than the success code ends here with the failure toast, and no
                // screen is opened.
                ToastUtils.showSafeToast(MoneyCardActivity.this,"支付失败");
            }
        }
    };


    @Override
    protected int getContentResourseId() {
        return R.layout.activity_money_card;
    }

    @Override
    protected void init() {
        // Card number, balance and single-choice mode are set only when a user is present;
        // initData and the listeners below run either way.
        if( user != null ){
            mCardNumber.setText("我的水卡号:"+ user.getCardNumber());
            mMoneyValue.setText("¥ "+ user.getAccountBalance());
            mGridView.setChoiceMode( ListView.CHOICE_MODE_SINGLE );
        }

        initData();

        // Each of the two listeners unchecks the other radio when its own becomes checked, so at
        // most one payment method is selected.
        mALi.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if( isChecked ){
                    mWeixin.setChecked(false);
                }
            }
        });

        mWeixin.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if( isChecked ) {
                    mALi.setChecked(false);
                }
            }
        });

        // The right toolbar button opens BalanceActivity with type 0, the same target as
        // MyAccount's money_detail entry.
        mToolBar.getRightButton().setTextColor( getResources().getColor(R.color.right_color) );
        mToolBar.getRightButton().setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               Intent intent = new Intent( MoneyCardActivity.this,BalanceActivity.class );
                intent.putExtra( "type" ,0);
               startActivity( intent );
            }
        } );

        // Alipay is the default. It is checked after the listeners are attached, so mWeixin is cleared
        // through them.
        mALi.setChecked( true );

        // setText inside onTextChanged fires this watcher again on the rewritten text, which
        // already passes every check, so the re-entry stops there. Examples: "12.345" has its dot
        // at index 2 and 6-1-2 = 3 digits after it, so it is cut to "12.34"; "." becomes "0.";
        // "05" becomes "0".
        mOtherMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                //删除.后面超过2位后的数据
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 3);
                        mOtherMoney.setText(s);
                        mOtherMoney.setSelection(s.length());
                    }
                }
                //如果.在起始位置,则起始位置自动补0
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    mOtherMoney.setText(s);
                    mOtherMoney.setSelection(2);
                }

                //如果起始位置为0,且第二位跟的不是".",则无法后续输入
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        mOtherMoney.setText(s.subSequence(0, 1));
                        mOtherMoney.setSelection(1);
                    }
                }
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                Log.i("cpz", "afterTextChanged");
                // Reads the field instead of s so mMoney holds the text as it stands after any
                // rewrite made in onTextChanged.
                mMoney = mOtherMoney.getText().toString();
                // Only non-empty text clears the preset. When a grid click empties the field,
                // mMoney becomes "" and nothing is posted, so the newly chosen preset survives.
                if( !TextUtils.isEmpty( mMoney ))
                mGridView.post(new Runnable() {
                    @Override
                    public void run() {
                        // Posted so the grid is unchecked and the payment method reset only after
                        // the text change has finished dispatching.
                        mGridView.setItemChecked( mPosition , false );
                        mALi.setChecked( true );
                        mSelectDetail = null;
                    }
                });
            }
        });
    }

    /**
     * Bound to the ok view through MoneyCardActivity_ViewBinding, which adds debouncing before
     * this runs.
     */
    @OnClick(R.id.ok)
    public void viewclick(View view) {
        switch (view.getId()) {
            case R.id.ok:
                charger();
                break;
        }
    }

    /**
     * Loads the preset amounts with empty parameters. On success it fills the grid, preselects
     * entry 0 and installs the click listener. On errors, a non-success status or an empty list,
     * the grid stays empty and mSelectDetail stays null, so charger accepts only a typed amount.
     */
    private void initData(){
        Map<String, Object> params = new HashMap<>();

        mHttpHelper.post("https://api.water-service.example/drink-water-api/config/info/getRechargeQuotaConfig", params, new SimpleCallback<ConfigMoneyMsg>(mContext) {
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
            public void onSuccess(Response response, final ConfigMoneyMsg loginResp) {
                if (loginResp.getStatus() == BaseRespMsg.STATUS_SUCCESS) {
                    // list is final so the posted runnable and the click listener can keep reading
                    // the same Details by grid position.
                    final List<ConfigMoneyMsg.Detail> list = loginResp.getResults().getList();
                    if( list != null && list.size() >= 1 ){
                        mMoneyList.clear();
                        mRemarkList.clear();
                        // mMoneyList and mRemarkList are parallel, so index i in both comes from
                        // the same Detail and matches the grid position.
                        for( int i=0; i<list.size(); i++ ){
                            mMoneyList.add( list.get(i).getRechargeMoney() );
                            mRemarkList.add( list.get(i).getRemark() );
                        }

                        mAdapter = new MoneyCardAdapter(MoneyCardActivity.this,mMoneyList,mRemarkList);
                        mGridView.setAdapter( mAdapter );

                        // Posted so the first item is checked after the adapter has been attached.
                        // It also clears any typed amount, so a preset of index 0 is active once
                        // loading completes.
                        mGridView.post(new Runnable() {
                            @Override
                            public void run() {
                                mGridView.setItemChecked( 0,true );// 选择第一个
                                mGridView.setSelected(true);
                                mGridView.setSelection( 0 );
                                mSelectDetail = list.get( 0 );
                                mMoney = null;
                                mOtherMoney.setText( null );
                                mPosition = 0;
                            }
                        });

                        // A click selects the preset at that position and empties the typed
                        // amount; the resulting afterTextChanged sees empty text and leaves this
                        // selection alone. The payment method is reset to Alipay.
                        mGridView.setOnItemClickListener( new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                mALi.setChecked( true );
                                view.setSelected(true);
                                mSelectDetail = list.get( position );
                                mMoney = null;
                                mOtherMoney.setText( null );
                                mPosition = position;
                            }
                        } );

                    }
                }
            }
        });
    }

    /**
     * Validation runs in order: an amount must be chosen, a typed amount must be at least 10, a
     * payment method must be checked, and WeChat needs a stored appOpenid. For example "9.99" is
     * rejected and "10" is accepted. Each failed check shows a toast and returns before any
     * request is sent.
     */
    public void charger(){
        if( mSelectDetail == null && TextUtils.isEmpty( mMoney ) ){
            ToastUtils.showSafeToast(MoneyCardActivity.this,"请选择充值额度");
            return;
        } else if( !TextUtils.isEmpty( mMoney ) ) {
            // 输入框允许两位小数
            if( Double.valueOf(mMoney) < 10 ){
                ToastUtils.showSafeToast( MoneyCardActivity.this,"输入的金额不能少于10元" );
                // After this rejection the typed text stays in the field and in mMoney, while the
                // preset stays cleared.
                mSelectDetail = null;
                return;
            }
        }


        if( !mALi.isChecked() && !mWeixin.isChecked() ){
            ToastUtils.showSafeToast(MoneyCardActivity.this,"请选择支付方式");
            return;
        }


        // With WeChat selected and no appOpenid, the app only registers with WeChat and marks the
        // user, and returns without creating an order.
        if (mWeixin.isChecked() && user != null && user.getAppOpenid() == null) {
            WeiXinRegester mWeixinRegister = new WeiXinRegester(mContext);
            mWeixinRegister.regToWx();
            user.setRegisterWX(true);
            return;
        }

        Map<String, Object> params = new HashMap<>();

        // A typed amount takes precedence: it is sent with a null configId. Otherwise the preset's
        // id is sent, and otherMoney carries the empty or null mMoney.
        if( !TextUtils.isEmpty( mMoney ) ){
            params.put( "configId",null );
            params.put( "otherMoney",mMoney );
        } else {
            params.put("configId", mSelectDetail.getId());
            params.put( "otherMoney",mMoney );
        }

        mHttpHelper.post("https://api.water-service.example/drink-water-api/recharge/createOrder", params, new SimpleCallback<LoginResp>(mContext) {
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
            public void onSuccess(Response response, LoginResp loginResp) {
                // The results string of createOrder is the order number that both payment requests
                // send as orderNumber.
                if (loginResp.getStatus() == BaseRespMsg.STATUS_SUCCESS) {
                    if( mWeixin.isChecked() ){
                        payWeixin( loginResp.getResults() );
                    } else if( mALi.isChecked() ){
                        // The amount stored here is what mHandler later passes to
                        // WaterMoneySucessActivity; the preset is preferred when both values are
                        // set.
                        if( user != null && mSelectDetail != null ){
                            user.setTempCharMoney( mSelectDetail.getRechargeMoney() );
                        } else if( user != null && !TextUtils.isEmpty( mMoney )) {
                            user.setTempCharMoney( mMoney );
                        }
                        payZhifubao( loginResp.getResults() );
                    }
                }
            }
        });
    }

    /**
     * Exchanges the order number for an Alipay order string, then runs PayTask.payV2 on a new
     * thread because that call blocks until payment ends. Its result map is handed to mHandler.
     * Failures before that point show nothing to the user.
     */
    public void payZhifubao( String result ) {
        Map<String, Object> params = new HashMap<>();
        params.put("orderNumber", result);

        mHttpHelper.post("https://api.water-service.example/drink-water-api/aliPay/pay", params, new SimpleCallback<LoginResp>(mContext) {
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
            public void onSuccess(Response response, final LoginResp loginResp) {
                if (loginResp.getStatus() == BaseRespMsg.STATUS_SUCCESS) {
                    Runnable payRunnable = new Runnable() {
                        @Override
                        public void run() {
                            PayTask alipay = new PayTask(MoneyCardActivity.this);
                            Map<String, String> result = alipay.payV2(loginResp.getResults(), true);

                            Message msg = new Message();
                            // handleMessage does not check what, so every message sent to mHandler
                            // is read as a pay result map.
                            msg.what = 100;
                            msg.obj = result;
                            mHandler.sendMessage(msg);
                        }
                    };

                    Thread payThread = new Thread(payRunnable);
                    payThread.start();
                }
            }
        });
    }

    /**
     * Asks the server for WeChat Pay parameters for the order, copies them into a PayReq and sends
     * it through WeiXinRegester's API object. No result is handled in this class; after sending,
     * the pending amount and wxPayType 1 are stored on the user.
     */
    public void payWeixin(String result) {
        Map<String, Object> params = new HashMap<>();
        params.put("orderNumber", result);
        params.put("tradeType", "APP");

        mHttpHelper.post("https://api.water-service.example/drink-water-api/wxpay/pay", params, new SimpleCallback<WXPayMsg>(mContext) {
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
                if (loginResp.getStatus() == BaseRespMsg.STATUS_SUCCESS) {
                    PayReq req = new PayReq();
                    req.appId = loginResp.getResults().getAppid();
                    req.partnerId = loginResp.getResults().getPartnerid();
                    req.prepayId = loginResp.getResults().getPrepayid();
                    req.nonceStr = loginResp.getResults().getNoncestr();
                    req.timeStamp = loginResp.getResults().getTimestamp();
                    // The package value is a fixed constant; every other field comes from the
                    // server response.
                    req.packageValue = "Sign=WXPay";
                    req.sign = loginResp.getResults().getSign();
                    WeiXinRegester.getWXAPi().sendReq(req);

                    if( user != null && mSelectDetail != null ){
                        user.setTempCharMoney( mSelectDetail.getRechargeMoney() );
                        user.setWxPayType( 1 );
                    } else if( user != null && !TextUtils.isEmpty( mMoney )){
                        user.setTempCharMoney( mMoney );
                        user.setWxPayType( 1 );
                    }
                }
            }
        });
    }


}
