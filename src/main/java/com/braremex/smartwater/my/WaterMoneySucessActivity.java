/*
 * Displays a charge amount received in the charge extra. The amount fills one label, and a
 * formatted, partly coloured string built from it fills the other. The two buttons lead on to
 * MyAccount with type 2, or to KefuActivity.
 */
package com.braremex.smartwater.my;

import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.braremex.smartwater.BaseActivity;
import com.braremex.smartwater.R;
import com.braremex.smartwater.setting.KefuActivity;

public class WaterMoneySucessActivity extends BaseActivity {
    @BindView(R.id.get_integral)
    TextView mGetIntergral;
    @BindView(R.id.charge_money)
    TextView mChargeMoney;

    @Override
    protected int getContentResourseId() {
        return R.layout.activity_water_money_sucess;
    }

    @Override
    protected void init() {
        // Both labels are built from this one extra, so a caller must put "charge" into the
        // intent.
        String money = getIntent().getStringExtra("charge");
        // The amount is formatted into the water_sucess_integral string resource.
        SpannableString spannableString = new SpannableString(getResources().getString(R.string.water_sucess_integral,
                money));
        // Characters from index 2 to the end are coloured #05B5FF, and the first two keep the
        // default colour. The formatted text must be at least two characters long, or setSpan
        // throws.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#05B5FF")), 2, spannableString.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mChargeMoney.setText(String.valueOf(money));
        mGetIntergral.setText(spannableString);
    }

    @OnClick({R.id.ok, R.id.kefu})
    public void viewclick(View view) {
        switch (view.getId()) {
            case R.id.ok:
                Intent intent = new Intent();
                intent.setClass(this, MyAccount.class);
                // Opens MyAccount with type 2 through the one-argument startActivity, unlike the
                // kefu button, which uses BaseActivity's two-argument form.
                intent.putExtra("type", 2);
                startActivity(intent);
                break;
            case R.id.kefu:
                Intent intent2 = new Intent();
                intent2.setClass(this, KefuActivity.class);
                startActivity(intent2, false);
                break;

        }
    }
}
