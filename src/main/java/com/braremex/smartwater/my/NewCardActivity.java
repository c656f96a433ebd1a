/*
 * Lets the user apply for a physical water card. init pre-fills name, ID and phone from the
 * inherited user, sets the submit button's state from whether a real card exists, styles the
 * agreement text and builds a three-level region picker fed from the application's lists. Clicks
 * open the picker, submit the form or open the agreement page. newCard checks region, detail
 * address and agreement in that order, posts area and detail to the card-apply endpoint and, on a
 * success status, opens SuccessActivity and closes this screen.
 */
package com.braremex.smartwater.my;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.braremex.smartwater.AppAplication;
import com.braremex.smartwater.BaseActivity;
import com.braremex.smartwater.R;
import com.braremex.smartwater.activity.WebViewActivity;
import com.braremex.smartwater.bean.PickerCityAddressBean;
import com.braremex.smartwater.http.SimpleCallback;
import com.braremex.smartwater.msg.BaseRespMsg;
import com.braremex.smartwater.setting.HelpActivity;
import com.braremex.smartwater.utils.ToastUtils;
import com.braremex.smartwater.utils.Utils;
import com.braremex.smartwater.widget.ClearEditText;
import com.braremex.smartwater.widget.EnjoyshopToolBar;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.util.HashMap;
import java.util.Map;

public class NewCardActivity extends BaseActivity{


    @BindView(R.id.toolbar)
    EnjoyshopToolBar mToolBar;
    @BindView(R.id.card_name)
    ClearEditText mCardName;
    @BindView(R.id.card_id)
    ClearEditText mCardId;
    @BindView(R.id.card_phone)
    ClearEditText mCardPhone;
    @BindView(R.id.address)
    TextView mCardAddress;
    @BindView(R.id.address_detail)
    ClearEditText mCardAddressDetail;
    @BindView(R.id.bottom_test)
    TextView mBottomText;
    @BindView(R.id.check)
    CheckBox mCheck;
    @BindView(R.id.ok)
    TextView mOk;

    /**
     * Built once in init and reused for every tap on the address view, so viewclick relies on init
     * having run.
     */
    private OptionsPickerView pvOptions;
    @Override
    protected int getContentResourseId() {
        return R.layout.activity_new_card;
    }

    @Override
    protected void init() {
        if (user != null){
            mCardName.setText(user.getRealName());
            mCardId.setText(user.getIdCard());
            mCardPhone.setText(user.getMobi());
            // With a real card on record the button is disabled and only reports progress: a
            // non-null real card number reads as issued, otherwise as applied and waiting. Without
            // a real card the button is enabled for a new application.
            if(user.isHasRealCard()){
                mOk.setEnabled(false);
                if(user.getRealCardNumber() != null){
                    mOk.setText("已发放");
                }else {
                    mOk.setText("申请,待发放");
                }
            }else {
                mOk.setEnabled(true);
                mOk.setText("立即申请");
            }
        }
        mToolBar.getRightButton().setTextColor(getResources().getColor(R.color.right_color));
        mToolBar.getRightButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(NewCardActivity.this, HelpActivity.class);
                startActivity(intent);
            }
        });
        SpannableString spannableString = new SpannableString("我已阅读并同意《依水生平台协议》");
        // The colour starts at index 7, the opening bracket after the seven leading characters,
        // and runs to the end, so only the bracketed agreement title is coloured.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#05B5FF")), 7, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mBottomText.setText(spannableString);
        pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            // The three indexes select, in turn, a province from the application's list, a city
            // from that province's city list and an area from that city's area list.
            @Override
            public void onOptionsSelect(int options1, int option2, int options3,View v) {
                //返回的分别是三个级别的选中位置
                PickerCityAddressBean provice = AppAplication.getInstance().getOptions1Items().get(options1);
                // The label is the three names joined with no separator; mCardAddress keeps this
                // text, which newCard later sends as area.
                String tx = provice.getPickerViewText() + provice.getCityList().get(option2).getName()+ provice.getCityList().get(option2).getArea().get(options3);
                mCardAddress.setText(tx);
            }
        }).build();
        // The province, city and area lists come from the application instance and must line up
        // with the indexing in onOptionsSelect, which reads the province list again rather than
        // the lists passed here.
        pvOptions.setPicker(AppAplication.getInstance().getOptions1Items(), AppAplication.getInstance().getOptions2Items(), AppAplication.getInstance().getOptions3Items());

    }

    @OnClick({R.id.address, R.id.ok, R.id.bottom_test})
    public void viewclick(View v){
        switch (v.getId()){
            case R.id.address:
                // The keyboard is hidden first when it is showing, so it is closed before the
                // picker opens; peekDecorView may return null, in which case hiding is skipped.
                if(Utils.isSoftShowing(this)){
                    // 隐藏软键盘
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    View view = getWindow().peekDecorView();
                    if (view != null)
                    {
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                }
                pvOptions.show();
                break;
            case R.id.ok:
                newCard();
                break;
            case R.id.bottom_test:
                Intent intent3 = new Intent(this, WebViewActivity.class);
                intent3.putExtra("type",0);
                startActivity(intent3);
                break;
        }
    }


    /**
     * Each check stops at the first failure with its own toast, so an empty region is reported
     * before an empty detail address or an unchecked agreement. Whitespace-only input counts as
     * empty because of trim.
     */
    public void newCard(){
        String address = mCardAddress.getText().toString().trim();
        if(TextUtils.isEmpty(address)){
            ToastUtils.showSafeToast(this,"请选择所在地区");
            return;
        }
        String address_detail = mCardAddressDetail.getText().toString().trim();
        if(TextUtils.isEmpty(address_detail)){
            ToastUtils.showSafeToast(this,"请输入详细地址");
            return;
        }
        if(!mCheck.isChecked()){
            ToastUtils.showSafeToast(this,"请阅读并同意依水生平台协议");
            return;
        }

        // Only the region text and the detail address go into the request; the pre-filled name, ID
        // and phone fields are not read here.
        Map<String,Object> params = new HashMap<>();
        params.put("area",address);
        params.put("detail",address_detail);
        mHttpHelper.post("https://api.example/drink-water-api/waterCard/entityCardApply", params, new SimpleCallback<BaseRespMsg>(this) {
            @Override
            public void onSuccess(Response response, BaseRespMsg result) {
                if (result != null) {
                    Log.i("cpz","state"+result.getStatus()+result.getMessage());
                }
                // A null result or any status other than STATUS_SUCCESS goes to showNormalErr,
                // which may therefore receive null.
                if (result != null && result.getStatus().equals(BaseRespMsg.STATUS_SUCCESS)) {
                    Intent intent = new Intent();
                    intent.setClass(NewCardActivity.this, SuccessActivity.class);
                    startActivity(intent);
                    // finish removes the form from the back stack, so Back from the success screen
                    // does not return to it.
                    finish();
                } else {
                    showNormalErr(result);
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                // Request failures, server errors and network failures reach showFail. The form
                // stays open, so the user can retry.
                showFail();
            }

            @Override
            public void onServerError(Response response, int errCode, String errMsg) {
                showFail();
            }

            @Override
            public void onFailure(Request request, Exception e) {
                showFail();
            }

        });
    }
}
