package com.braremex.smartwater.share;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.braremex.smartwater.BaseActivity;
import com.braremex.smartwater.R;
import com.braremex.smartwater.msg.ShareMsg;
import com.braremex.smartwater.utils.GlideUtils;

/**
 * Activity in dialog style, started by the share popup with extra "content" (the shared product as
 * ShareMsg JSON). It shows the share picture: the product image, name, price and sales.
 */
public class CreatePictureDialog extends BaseActivity {

    @Override
    protected int getContentResourseId() {
        return R.layout.activity_create_picture;
    }

    @Override
    protected void init() {
        String content = getIntent().getStringExtra("content");
        ShareMsg msg = content == null ? null : new Gson().fromJson(content, ShareMsg.class);
        if (msg != null) {
            // Same image host as the share popup's picture.
            GlideUtils.loadImage(this, "https://img.example/" + msg.getMainImg(), (ImageView) findViewById(R.id.picture_image));
            ((TextView) findViewById(R.id.picture_name)).setText(msg.getProductName());
            ((TextView) findViewById(R.id.picture_price)).setText("¥" + msg.getPrice());
            ((TextView) findViewById(R.id.picture_count)).setText("已售:" + msg.getFsaleCount());
        }
        findViewById(R.id.picture_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
