/*
 * Screen with a fixed layout. Its back and confirm views share one listener that finishes the
 * activity.
 */
package com.braremex.smartwater.my;

import android.view.View;

import com.braremex.smartwater.BaseActivity;
import com.braremex.smartwater.R;

/**
 * Shown after a physical card application was accepted; its button closes it.
 */
public class SuccessActivity extends BaseActivity {

    @Override
    protected int getContentResourseId() {
        return R.layout.activity_card_success;
    }

    @Override
    protected void init() {
        // One listener is enough because both views do the same thing.
        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        };
        // Both ids must exist in activity_card_success; otherwise findViewById returns null and
        // setting the listener throws.
        findViewById(R.id.success_back).setOnClickListener(close);
        findViewById(R.id.success_ok).setOnClickListener(close);
    }
}
