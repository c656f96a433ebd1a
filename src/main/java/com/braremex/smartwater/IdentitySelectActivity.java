/*
 * Lets the user pick an identity type from a radio group and, on "next", opens the matching
 * registration screen. The group's listener stores the checked button id in mCheck. next()
 * switches on that id and forwards this screen's intent extras as a single Bundle extra named
 * "bundle". If nothing is selected, or an unlisted id is selected, tapping next does nothing.
 */
package com.braremex.smartwater;

import android.content.Intent;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.OnClick;

public class IdentitySelectActivity extends BaseActivity {

    @BindView(R.id.rg)
    RadioGroup mRadioGroup;
    /**
     * -1 means no selection, the same id a RadioGroup reports when its check is cleared.
     */
    private int mCheck = -1;

    @OnClick(R.id.select_next)
    public void viewclick(View view)
    {
        switch (view.getId())
        {
            case R.id.select_next:
                next();
                break;
            default:
                break;
        }
    }

    public void next()
    {
        switch (mCheck)
        {
            case R.id.persion:
                Intent actIntent = new Intent();
                // The whole extras Bundle of this screen is nested under the "bundle" key rather
                // than copied key by key.
                actIntent.putExtra("bundle",getIntent().getExtras());
                actIntent.setClass(this,RegPersionnalActivity.class);
                startActivity(actIntent);
                break;
            case R.id.company:
                Intent comIntent = new Intent();
                comIntent.putExtra("bundle",getIntent().getExtras());
                comIntent.setClass(this,RegComponyActivity.class);
                startActivity(comIntent);
                break;
            case R.id.provider:
                Intent proIntent = new Intent();
                proIntent.putExtra("bundle",getIntent().getExtras());
                proIntent.setClass(this,RegProviderActivity.class);
                startActivity(proIntent);
                break;
            default:
                break;
        }
    }

    @Override
    protected void init() {
        // Set in init, after binding, so mRadioGroup is already non-null.
        mRadioGroup.setOnCheckedChangeListener(new RadioGroupOnCheckedChangeListener());
    }

    @Override
    protected int getContentResourseId() {
        return R.layout.activity_identity_select;
    }

    /**
     * Only records the newly checked id. Navigation waits for the next button.
     */
    private final class RadioGroupOnCheckedChangeListener implements RadioGroup.OnCheckedChangeListener
    {
        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int i) {
            mCheck = i;
        }
    }
}
