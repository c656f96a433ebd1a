/*
 * Shows the help screen and its contact actions. init fetches the common problems by POST and
 * inflates one help_item row per entry into mLinear. Three clickable views either start a phone
 * call or open RejectActivity or KefuActivity. callPhone places the call directly when CALL_PHONE
 * is granted; otherwise it asks for the permission. onRequestPermissionsResult then either retries
 * callPhone after a grant, or opens the dialer with the same number after a denial, since dialing
 * needs no permission.
 */
package com.braremex.smartwater.setting;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.braremex.smartwater.BaseActivity;
import com.braremex.smartwater.R;
import com.braremex.smartwater.http.SimpleCallback;
import com.braremex.smartwater.msg.MessageMsg;
import com.braremex.smartwater.qrcode.google.zxing.util.Constant;
import com.braremex.smartwater.utils.GlideUtils;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Describe:辅助功能
 **/

public class HelpActivity extends BaseActivity {

    @BindView(R.id.linear)
    LinearLayout mLinear;


    /**
     * The binding class sends clicks from these three ids here, and the switch tells them apart;
     * any other id does nothing.
     */
    @OnClick({R.id.hot_phone, R.id.reject, R.id.kefu})
    public void viewclick(View view) {
        switch (view.getId()) {
            case R.id.hot_phone:
                callPhone();
                break;
            case R.id.reject:
                Intent intent = new Intent();
                intent.setClass(HelpActivity.this, RejectActivity.class);
                startActivity(intent, false);
                break;
            case R.id.kefu:
                Intent intent2 = new Intent();
                intent2.setClass(HelpActivity.this, KefuActivity.class);
                startActivity(intent2, false);
                break;
        }
    }


    @TargetApi(Build.VERSION_CODES.M)
    public void callPhone() {
        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            // Returns after asking; the call is then placed from onRequestPermissionsResult, which
            // receives this same request code.
            requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, Constant.CALL_PHONE);
            return;
        } else {
            try {
                Intent intent = new Intent(Intent.ACTION_CALL); //直接拨打电话
                Uri data = Uri.parse("tel:4000000000");//设置拨打的号
                intent.setData(data);
                startActivity(intent); //调用上面这个intent实现拨号
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.i("cpz", "onRequestPermissionsResult" + requestCode);
        switch (requestCode) {
            case Constant.CALL_PHONE:
                // An empty result array, as when the request is interrupted, counts as a denial
                // and falls back to the dialer.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    callPhone();//回调上面的方法
                } else {
                    Uri uri = Uri.parse("tel:4000000000");
                    Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                    startActivity(intent);
                }
                break;

        }

    }

    @Override
    protected void init() {
        initData();
    }


    public void initData() {
        Map<String, Object> params = new HashMap<>();
        // The request carries an empty parameter map. The error, server-error and failure
        // callbacks below are empty, so in those cases the help list simply stays as laid out.
        mHttpHelper.post("https://app.waterservice.example/drink-water-api/helpCenter/getCommonProblems", params, new SimpleCallback<String>(mContext) {


            @Override
            public void onError(Response response, int code, Exception e) {
            }

            @Override
            public void onServerError(Response response, int code, String errmsg) {
            }

            @Override
            public void onFailure(Request request, Exception e) {
            }

            @Override
            public void onSuccess(Response response, String loginResp) {

                Gson g = new Gson();
                JsonObject obj = g.fromJson(loginResp, JsonObject.class);
                // success is read as a string and compared to "true"; a JSON boolean true also
                // passes, because getAsString renders it as "true".
                if ("true".equals(obj.get("success").getAsString())) {

                    // The anonymous TypeToken subclass keeps the generic element type, so Gson can
                    // build a List of Probleam from the result array.
                    Type collectionType = new TypeToken<List<MessageMsg.Probleam>>() {
                    }.getType();
                    List<MessageMsg.Probleam> enums = g.fromJson(obj.get("result"), collectionType);
                    Log.e("cpz", "emun" + (enums == null ? 0 : enums.size()));
                    // Rows are appended in list order; an empty or absent result adds nothing.
                    if (enums != null && enums.size() >= 1) {
                        for (int i = 0; i < enums.size(); i++) {

                            MessageMsg.Probleam item = enums.get(i);
                            // Each entry gets its own parentless row holding the problem, the
                            // answer and an image loaded from the entry's network URL. The row is
                            // then added at the end of mLinear.
                            View addWxView = View.inflate(HelpActivity.this, R.layout.help_item, null);
                            TextView probleam = (TextView) addWxView.findViewById(R.id.help_title);
                            TextView answer = (TextView) addWxView.findViewById(R.id.help_content);
                            ImageView image = (ImageView) addWxView.findViewById(R.id.image);
                            probleam.setText(item.getProblem());
                            answer.setText(item.getAnswer());
                            GlideUtils.help(HelpActivity.this, item.getNetworkUrl(), image);
                            mLinear.addView(addWxView);

                        }
                    }

                }
            }
        });


    }


    @Override
    protected int getContentResourseId() {
        return R.layout.activity_help;
    }
}
