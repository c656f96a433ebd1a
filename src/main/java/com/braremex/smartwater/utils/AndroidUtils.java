package com.braremex.smartwater.utils;

import android.content.Context;

import com.braremex.smartwater.http.OkHttpHelper;
import com.braremex.smartwater.http.SimpleCallback;
import com.braremex.smartwater.msg.BaseRespMsg;
import com.squareup.okhttp.Response;

import java.util.HashMap;
import java.util.Map;

/**
 * Points for sharing: after a successful share (to WeChat or as a post in the community) the
 * server is told, and it credits the logged-in member with the share points. Nothing is shown.
 */
public class AndroidUtils {

    public static void addInter(Context context) {
        Map<String, Object> params = new HashMap<>();
        OkHttpHelper.getInstance().post("https://app.example/drink-water-api/integral/share", params,
                new SimpleCallback<BaseRespMsg>(context) {
                    @Override
                    public void onSuccess(Response response, BaseRespMsg respMsg) {
                    }

                    @Override
                    public void onError(Response response, int code, Exception e) {
                    }

                    @Override
                    public void onServerError(Response response, int code, String errmsg) {
                    }
                });
    }
}
