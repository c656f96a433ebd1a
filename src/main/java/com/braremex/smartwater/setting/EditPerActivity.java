/*
 * Collects a free-text entry capped at 200 characters and returns it to the caller. A TextWatcher
 * updates the count label after each edit and, when the text passes the cap, removes text at the
 * cursor and puts the cursor back. ok returns the trimmed text as the "change" extra with
 * RESULT_OK and finishes, or shows a toast if it is empty.
 */
package com.braremex.smartwater.setting;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.braremex.smartwater.BaseActivity;
import com.braremex.smartwater.R;
import com.braremex.smartwater.utils.ToastUtils;

public class EditPerActivity extends BaseActivity {

    @BindView(R.id.edit)
    EditText mEidt;
    @BindView(R.id.text_count)
    TextView mText;

    private int selectionStart;
    private int selectionEnd;
    /**
     * The cap checked in afterTextChanged; the label and toast text write 200 separately, so
     * changing this alone leaves them stale.
     */
    private int mMaxNum = 200;
    /**
     * Stays 0, so the label shows the current length, for example 37/200.
     */
    private int num = 0;
    private CharSequence wordNum;//记录输入的文字

    @Override
    protected void init() {
        mEidt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps the full text after the change, which afterTextChanged reads to test the
                // cap.
                wordNum = s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                int number = num + s.length();
                mText.setText(number + "/" + "200");
                selectionStart = mEidt.getSelectionStart();
                selectionEnd = mEidt.getSelectionEnd();
                if (wordNum.length() > mMaxNum) {
                    // Removes from one before the selection start to the selection end; for a
                    // plain cursor that is the single character just typed.
                    s.delete(selectionStart - 1, selectionEnd);
                    int tempSelection = selectionEnd;
                    mEidt.setText(s);
                    // The position is saved before setText because setText moves the cursor.
                    mEidt.setSelection(tempSelection);//恢复光标位置
                    ToastUtils.showSafeToast(EditPerActivity.this, "最多输入200字");
                }
            }
        });

    }

    @OnClick(R.id.ok)
    public void viewclick(View view) {
        switch (view.getId()) {
            case R.id.ok:
                showOK();
                break;
            default:
                break;
        }
    }

    /**
     * The text is trimmed before the empty check, so input of only spaces is rejected.
     */
    private void showOK() {
        String result = mEidt.getText().toString().trim();
        if (TextUtils.isEmpty(result)) {
            ToastUtils.showSafeToast(this, "请输入内容");
        } else {
            Intent intent = new Intent();
            // The caller reads the text from the "change" extra of the result intent.
            intent.putExtra("change", result);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    protected int getContentResourseId() {
        return R.layout.activity_edit_per;
    }
}
