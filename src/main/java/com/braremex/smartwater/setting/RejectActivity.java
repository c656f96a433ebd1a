/*
 * Runs a feedback form. init loads a list of feedback titles from the server into a single-choice
 * grid and counts the characters typed into the text box against a limit. Picking a grid item
 * records the title in mSelectString. The ok click runs feedback, which checks the title and text,
 * posts both, and closes the screen once the server reports success. hasPro ties the two requests
 * together: the title load switches it off when no titles can be offered, which lets feedback send
 * text without a title.
 */
package com.braremex.smartwater.setting;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.braremex.smartwater.BaseActivity;
import com.braremex.smartwater.R;
import com.braremex.smartwater.http.SimpleCallback;
import com.braremex.smartwater.msg.BaseRespMsg;
import com.braremex.smartwater.my.RejectAdapter;
import com.braremex.smartwater.utils.ToastUtils;
import com.braremex.smartwater.widget.EnjoyshopToolBar;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RejectActivity extends BaseActivity {
    @BindView(R.id.toolbar) EnjoyshopToolBar mToolBar;
    @BindView(R.id.gridview) GridView mGridView;
    @BindView(R.id.edit) EditText mEidt;
    @BindView(R.id.text_count)TextView mText;

    private ArrayList<String> mArray = new ArrayList<>();
    private RejectAdapter mAdapter;
    /**
     * Stays null until a grid item is tapped.
     */
    private String mSelectString = null;
    /**
     * Stays true unless the title list comes back empty or fails to load. While true, a title must
     * be picked before sending.
     */
    private boolean hasPro = true;
    /**
     * Upper bound on typed characters, shown as the denominator of the counter.
     */
    private int mMaxNum = 200;
    private CharSequence wordNum;//记录输入的字数
    private int selectionStart;
    private int selectionEnd;
    /**
     * Added to the typed length for the counter. At 0 the counter shows just the text length, so
     * 12 typed characters give 12/200.
     */
    private int num = 0;//预留的字符数

    @Override
    protected void init() {
        mGridView.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        initData();
        mEidt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // onTextChanged runs before afterTextChanged, so wordNum holds the full new text
                // by the time the length check below reads it.
                wordNum = s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                int number = num + s.length();
                mText.setText(number + "/" + mMaxNum);
                selectionStart = mEidt.getSelectionStart();
                selectionEnd = mEidt.getSelectionEnd();
                // Going past the limit removes the character just before the cursor, plus any
                // selected range. Typing a 201st character at the end gives start 201 and end 201,
                // so index 200 is deleted.
                if (wordNum.length() > mMaxNum) {
                    //删除多余输入的字（不会显示出来）
                    s.delete(selectionStart - 1, selectionEnd);
                    int tempSelection = selectionEnd;
                    mEidt.setText(s);
                    mEidt.setSelection(tempSelection);

                    ToastUtils.showSafeToast(RejectActivity.this,"最多输入" + mMaxNum + "字");
                }
            }
        });
    }

    @Override
    protected int getContentResourseId() {
        return R.layout.activity_reject;
    }

    @OnClick(R.id.ok)
    public void viewclick(View view) {
        switch (view.getId()) {
            case R.id.ok:
                feedback();
                break;
        }
    }

    /**
     * 反馈
     */
    public void feedback() {
        // A title is required only while the server offered titles. With an empty or failed list,
        // text alone can be sent.
        if (TextUtils.isEmpty(mSelectString) && hasPro) {
            ToastUtils.showSafeToast(RejectActivity.this,"请选择问题");
        } else {
            // Trimmed, so input made only of spaces counts as empty.
            String content = mEidt.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                ToastUtils.showSafeToast(RejectActivity.this,"请输入反馈内容");
            } else {
                Map<String, Object> params = new HashMap<>();
                params.put("context", content);
                // Null when the server offered no titles or they failed to load.
                params.put("title", mSelectString);

                // Every failure path only shows the failure message and leaves the form and its
                // input as they are.
                mHttpHelper.post("https://app.smartwater.example/drink-water-api/helpCenter/saveFeedBack", params, new SimpleCallback<BaseRespMsg>(mContext) {

                    @Override
                    public void onServerError(Response response, int code, String errmsg) {
                        showFail();
                    }

                    @Override
                    public void onError(Response response, int code, Exception e) {
                        showFail();
                    }

                    @Override
                    public void onFailure(Request request, Exception e) {
                        showFail();
                    }

                    @Override
                    public void onSuccess(Response response, BaseRespMsg loginResp) {
                        if (loginResp != null && loginResp.getStatus().equals(BaseRespMsg.STATUS_SUCCESS)) {
                            ToastUtils.showUiToast(RejectActivity.this, loginResp.getMessage());
                            // The screen closes only after a success status; any other status
                            // keeps it open and shows the server's error.
                            finish();
                        } else {
                            showNormalErr(loginResp);
                        }
                    }
                });
            }
        }
    }

    public void initData() {
        Map<String, Object> params = new HashMap<>();
        // The response is taken as a raw string and parsed here with Gson rather than as a typed
        // message.
        mHttpHelper.post("https://app.smartwater.example/drink-water-api/help/getFeedbackTitle", params, new SimpleCallback<String>(mContext) {
            @Override
            public void onServerError(Response response, int code, String errmsg) {
                // Each failure path clears hasPro before showing the failure, so the title
                // requirement is dropped.
                hasPro = false;
                showFail();
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                hasPro = false;
                showFail();
            }

            @Override
            public void onFailure(Request request, Exception e) {
                hasPro = false;
                showFail();
            }

            @Override
            public void onSuccess(Response response, String loginResp) {
                Gson g =new Gson();
                JsonObject obj = g.fromJson(loginResp, JsonObject.class);
                // The success field is read through getAsString and compared with "true"; any
                // other value leaves the grid empty and hasPro unchanged.
                if ("true".equals(obj.get("success").getAsString())){
                    Type collectionType = new TypeToken<List<String>>(){}.getType();
                    List<String> enums= g.fromJson(obj.get("result"), collectionType);
                    Log.e("cpz","emun" + (enums == null ? 0 : enums.size()));
                    // Only a non-empty list replaces mArray and installs a new adapter. mArray is
                    // cleared first so a repeated load does not append duplicates.
                    if (enums != null && enums.size() >= 1) {
                        mArray.clear();
                        for (int i = 0; i < enums.size();i++){
                            String item = enums.get(i);
                            mArray.add(item);
                        }
                        mAdapter = new RejectAdapter(mArray, RejectActivity.this);
                        mGridView.setAdapter(mAdapter);
                        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // Setting hasPro here keeps the title requirement on once the user
                                // has chosen from the offered titles.
                                hasPro = true;
                                mSelectString = mArray.get(position);
                            }
                        });
                    } else {
                        hasPro = false;
                    }
                }
            }
        });
    }
}
