/*
 * Confirms a successful reissue: it colours the toolbar's right button and, when the confirm
 * button is tapped, opens ReissueRecordActivity to show the request's progress.
 */
package com.braremex.smartwater.my;

import android.content.Intent;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.braremex.smartwater.BaseActivity;
import com.braremex.smartwater.R;
import com.braremex.smartwater.widget.EnjoyshopToolBar;

public class ReissueSucessActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    EnjoyshopToolBar mToolBar;

    @Override
    protected void init() {
        mToolBar.getRightButton().setTextColor(getResources().getColor(R.color.right_color));
    }

    @Override   //补办成功
    protected int getContentResourseId() {
        return R.layout.activity_reissue_sucess;
    }


    /**
     * Only the confirm button is routed here; each tap starts a new record screen without closing
     * this one.
     */
    @OnClick({R.id.ok})
    public void viewclick(View view) {
        switch (view.getId()) {
            case R.id.ok:
                Intent intent = new Intent();
                intent.setClass(ReissueSucessActivity.this,ReissueRecordActivity.class);
                startActivity(intent);
                break;
        }
    }
}
