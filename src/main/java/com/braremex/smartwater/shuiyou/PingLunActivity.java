/*
 * Lets the user write a comment on the item whose id came in the productid extra, and posts it. A
 * TextWatcher on the edit field keeps a count shown as n/200 and trims input that goes past 200
 * characters. The submit click, routed through viewclick, sends the comment text and the id. A
 * success status shows a toast and closes the screen, and any other response goes to
 * showNormalErr.
 */
package com.braremex.smartwater.shuiyou;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.braremex.smartwater.BaseActivity;
import com.braremex.smartwater.R;
import com.braremex.smartwater.http.SimpleCallback;
import com.braremex.smartwater.msg.BaseRespMsg;
import com.braremex.smartwater.utils.ToastUtils;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PingLunActivity extends BaseActivity{

    private String mRecommId;
    @BindView(R.id.edit)
    EditText mEidt;
    @BindView(R.id.text_count)
    TextView mText;
    private ArrayList<String> mArray =new ArrayList<>();
    private String mSelectString =null;
    private int selectionStart,num,selectionEnd;
    private CharSequence wordNum;
    /**
     * Character limit checked in afterTextChanged. The counter text and the toast spell out the
     * same 200 separately.
     */
    private int mMaxNum=200;
    @Override
    protected void init() {
        mRecommId=getIntent().getStringExtra("productid");
        Log.i("cpz", "mRecommId"+mRecommId);
        mEidt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps the latest text so afterTextChanged can test its length against the limit.
                wordNum = s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                // num stays at its default 0 in the shown code, so the counter shows the current
                // length; for example, 15 characters give 15/200.
                int number = num + s.length();
                mText.setText(number+"/200");
                selectionStart = mEidt.getSelectionStart();
                selectionEnd = mEidt.getSelectionEnd();

                if (wordNum.length() > mMaxNum) {

                    // Removes from one before the cursor start to the cursor end. With a plain
                    // cursor at the end after typing a 201st character, this deletes the character
                    // at index 200 and leaves 200.
                    s.delete(selectionStart - 1, selectionEnd);
                    int tempSelection = selectionEnd;
                    mEidt.setText(s);
                    mEidt.setSelection(tempSelection);
                    ToastUtils.showSafeToast(PingLunActivity.this, "最多输入200字");
                }
            }
        });
    }

    @OnClick({R.id.pinglun})
    public void viewclick(View view) {
        switch (view.getId()) {
            case R.id.pinglun:
                pinglun();
                break;
        }
    }

    public void pinglun(){
        // An empty field only shows a prompt toast and sends nothing.
        if(TextUtils.isEmpty(mEidt.getText())){
            ToastUtils.showSafeToast(this, "请输入评论内容");
        }else{
        Map<String, Object> params = new HashMap<>();
        params.put("comment", mEidt.getText().toString());
        params.put("noticeRecommendId", mRecommId);
        mHttpHelper.post("https://app.shuiyou.example/drink-water-api/noticeRecommend/saveComment", params, new SimpleCallback<BaseRespMsg>(mContext) {
            @Override
            public void onError(Response response, int code, Exception e) {

            }

            @Override
            public void onServerError(Response response, int errorCode, String errmsg) {

            }

            //请求失败
            @Override
            public void onFailure(Request request, Exception e) {
            }

            @Override
            public void onSuccess(Response response, BaseRespMsg loginResp) {
                // A null body or any status other than STATUS_SUCCESS goes to showNormalErr, and
                // the screen stays open.
                if (loginResp != null && loginResp.getStatus().equals(BaseRespMsg.STATUS_SUCCESS)) {
                    ToastUtils.showSafeToast(PingLunActivity.this, "评论成功");
                    PingLunActivity.this.finish();
                } else {
                    showNormalErr(loginResp);
                }


            }
        });
        }}

    @Override
    protected int getContentResourseId() {
        return R.layout.pinglun;
    }
}
