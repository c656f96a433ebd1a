/*
 * Lets the user type a nickname or a self-introduction and returns it to the calling screen. init
 * picks the title and hint from the int extra "type": 1 or 2, while any other value keeps the
 * layout's own. ok sends the trimmed text back as the "change" extra with RESULT_OK and finishes;
 * delete empties the field.
 */
package com.braremex.smartwater.setting;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.braremex.smartwater.BaseActivity;
import com.braremex.smartwater.R;
import com.braremex.smartwater.utils.ToastUtils;
import com.braremex.smartwater.widget.ClearEditText;
import com.braremex.smartwater.widget.EnjoyshopToolBar;

/**
 * Describe:修改昵称
 **/

public class LittleNameActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    EnjoyshopToolBar mToolbar;

    @BindView(R.id.etxt_phone)
    ClearEditText mEditText;


    @Override
    protected void init() {
        int type = getIntent().getIntExtra("type", -1);
        if (type == 1) {
            mToolbar.setTitle("昵称");
            mEditText.setHint("请填写您的昵称");
        } else if (type == 2) {
            mToolbar.setTitle("编辑资料");
            mEditText.setHint("介绍下自己");
        }


    }

    @OnClick({R.id.ok, R.id.delete})
    public void viewclick(View view) {
        switch (view.getId()) {
            case R.id.ok:
                showOK();
                break;
            case R.id.delete:
                mEditText.setText("");
                break;
        }
    }

    private void showOK() {
        String result = mEditText.getText().toString().trim();
        // Input made only of spaces trims to empty, so the user gets a prompt and the screen stays
        // open with no result set.
        if (TextUtils.isEmpty(result)) {
            ToastUtils.showSafeToast(this, "请输入内容");
        } else {
            Intent resultIntent = new Intent();
            resultIntent.putExtra("change", result);
            setResult(RESULT_OK, resultIntent);
            finish();
        }
    }

    @Override
    protected int getContentResourseId() {
        return R.layout.activity_little_name;
    }
}
