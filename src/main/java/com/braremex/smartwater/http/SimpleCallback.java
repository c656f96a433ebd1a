package com.braremex.smartwater.http;

import android.content.Context;

import com.google.gson.internal.$Gson$Types;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Callback of OkHttpHelper, run on the main thread. The reply body is parsed by Gson into T, the
 * type argument the subclass gives; for T = String the raw body is handed over.
 */
public abstract class SimpleCallback<T> {

    protected Context mContext;
    final Type mType;

    public SimpleCallback(Context context) {
        mContext = context;
        Type superclass = getClass().getGenericSuperclass();
        mType = $Gson$Types.canonicalize(((ParameterizedType) superclass).getActualTypeArguments()[0]);
    }

    /**
     * Called before the request is sent, on the caller's thread.
     */
    public void onBeforeRequest(Request request) {
    }

    /**
     * Called when the request ends, before onSuccess, onError, onServerError or onFailure; response is
     * null when no reply came.
     */
    public void onResponse(Response response) {
    }

    /**
     * A 2xx reply, parsed.
     */
    public abstract void onSuccess(Response response, T t);

    /**
     * A 2xx reply whose body could not be parsed into T.
     */
    public abstract void onError(Response response, int code, Exception e);

    /**
     * A reply with a non-2xx HTTP code; errmsg is its body.
     */
    public abstract void onServerError(Response response, int code, String errmsg);

    /**
     * The request got no reply (no connection, timeout).
     */
    public void onFailure(Request request, Exception e) {
    }
}
