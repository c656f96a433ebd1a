package com.braremex.smartwater.setting;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.braremex.smartwater.BaseActivity;
import com.braremex.smartwater.R;

/**
 * Customer service: shows the service hotline, the number HelpActivity calls, and dials it.
 */
public class KefuActivity extends BaseActivity {

    @Override
    protected int getContentResourseId() {
        return R.layout.activity_kefu;
    }

    @Override
    protected void init() {
        findViewById(R.id.kefu_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // ACTION_DIAL opens the dialer with the number filled in and needs no permission.
        findViewById(R.id.kefu_call).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + getString(R.string.kefu_phone))));
            }
        });
    }
}
