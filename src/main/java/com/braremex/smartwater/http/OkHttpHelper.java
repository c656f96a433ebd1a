/*
 * One shared instance holds a single OkHttpClient, a Gson and a main-looper Handler. Each get or
 * post overload only builds a URL or a form or multipart body and passes it to request, which
 * rewrites the address, adds the token, calls onBeforeRequest and enqueues the call. OkHttp
 * reports back on a worker thread; the body is read there and deliver is posted to the main
 * thread. deliver calls onResponse first, then exactly one of onServerError, onError or onSuccess,
 * while a failed call gets onResponse(null) and then onFailure.
 */
package com.braremex.smartwater.http;

import android.os.Handler;
import android.os.Looper;

import com.braremex.smartwater.AppAplication;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.HttpUrl;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Sends the app's requests and hands each reply to its SimpleCallback on the main thread.
 * The logged-in user's token goes with every request as the header "token". When the system
 * property smartwater.api is set (e.g. "http://127.0.0.1:34567"), every request goes to that
 * scheme, host and port, keeping its path and query.
 */
public class OkHttpHelper {

    public static final String API_PROPERTY = "smartwater.api";

    /**
     * Created lazily by getInstance, which is synchronized so concurrent first calls share one
     * client.
     */
    private static OkHttpHelper instance;

    private final OkHttpClient client;
    private final Gson gson = new Gson();
    /**
     * Bound to the main looper, so callbacks run on the UI thread whichever thread made the
     * request.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private OkHttpHelper() {
        client = new OkHttpClient();
        // Connecting and reading give up after 10 seconds, writing a body after 30; a timeout ends
        // in onFailure.
        client.setConnectTimeout(10, TimeUnit.SECONDS);
        client.setReadTimeout(10, TimeUnit.SECONDS);
        client.setWriteTimeout(30, TimeUnit.SECONDS);
    }

    public static synchronized OkHttpHelper getInstance() {
        if (instance == null) {
            instance = new OkHttpHelper();
        }
        return instance;
    }

    public void get(String url, Map<String, Object> params, SimpleCallback callback) {
        // url must parse as an http or https address, since HttpUrl.parse gives null otherwise.
        HttpUrl.Builder builder = HttpUrl.parse(url).newBuilder();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            // Null values are left out; others are written with String.valueOf, so page 1 becomes
            // page=1.
            if (entry.getValue() != null) {
                builder.addQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        // A null body makes request send a GET.
        request(builder.build(), null, callback);
    }

    /**
     * Posts the params as form fields.
     */
    public void post(String url, Map<String, Object> params, SimpleCallback callback) {
        FormEncodingBuilder builder = new FormEncodingBuilder();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            Object value = entry.getValue();
            // An array repeats its key, so ids {3, 4} sends ids=3 and ids=4; any other object, a
            // List included, is sent as its String.valueOf text.
            if (value instanceof Object[]) {
                for (Object item : (Object[]) value) {
                    builder.add(entry.getKey(), String.valueOf(item));
                }
            } else if (value != null) {
                builder.add(entry.getKey(), String.valueOf(value));
            }
        }
        request(HttpUrl.parse(url), builder.build(), callback);
    }

    /**
     * Uploads one file as the multipart part "file".
     */
    public void post(String url, File file, SimpleCallback callback) {
        MultipartBuilder builder = new MultipartBuilder().type(MultipartBuilder.FORM);
        addFile(builder, file);
        request(HttpUrl.parse(url), builder.build(), callback);
    }

    /**
     * Uploads the files at the given paths (none when null), each as a part "file", with the
     * params as form-data parts.
     */
    public void post(String url, String[] filePaths, Map<String, Object> params, SimpleCallback callback) {
        MultipartBuilder builder = new MultipartBuilder().type(MultipartBuilder.FORM);
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            Object value = entry.getValue();
            if (value instanceof Object[]) {
                for (Object item : (Object[]) value) {
                    builder.addFormDataPart(entry.getKey(), String.valueOf(item));
                }
            } else if (value != null) {
                builder.addFormDataPart(entry.getKey(), String.valueOf(value));
            }
        }
        if (filePaths != null) {
            for (String path : filePaths) {
                addFile(builder, new File(path));
            }
        }
        request(HttpUrl.parse(url), builder.build(), callback);
    }

    private void addFile(MultipartBuilder builder, File file) {
        // The type is guessed from the file name's extension; when no type is known,
        // application/octet-stream is used.
        String type = URLConnection.guessContentTypeFromName(file.getName());
        MediaType mediaType = MediaType.parse(type != null ? type : "application/octet-stream");
        // Every file goes under the same part name "file", so several uploads arrive as repeated
        // parts.
        builder.addFormDataPart("file", file.getName(), RequestBody.create(mediaType, file));
    }

    /**
     * Sends the request (a GET when body is null) and delivers its outcome on the main thread.
     */
    private void request(HttpUrl url, RequestBody body, final SimpleCallback callback) {
        // rewrite runs at send time, so a change to the property affects every later request.
        Request.Builder builder = new Request.Builder().url(rewrite(url.toString()));
        if (body != null) {
            builder.post(body);
        }
        AppAplication app = AppAplication.getInstance();
        // Read for each request, so a login or logout applies to the next call; no application
        // instance or no token means no header.
        String token = app != null ? app.getToken() : null;
        if (token != null) {
            builder.header("token", token);
        }
        Request request = builder.build();
        // Runs on the calling thread, before the call is queued.
        callback.onBeforeRequest(request);
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(final Request request, final IOException e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Keeps the SimpleCallback order: onResponse, with null since no reply
                        // came, then the specific outcome.
                        callback.onResponse(null);
                        callback.onFailure(request, e);
                    }
                });
            }

            @Override
            public void onResponse(final Response response) throws IOException {
                // string() blocks on network I/O and can be read only once, so it is read here on
                // the worker thread and only the text crosses to the main thread.
                final String result = response.body().string();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        deliver(response, result, callback);
                    }
                });
            }
        });
    }

    /**
     * The address sent to the scheme, host and port of smartwater.api when it is set, keeping its path and query;
     * unset, or not an http(s) address (a local file), as written.
     */
    public static String rewrite(String url) {
        String api = System.getProperty(API_PROPERTY);
        HttpUrl parsed = url == null ? null : HttpUrl.parse(url);
        // An unset or empty property, or an address HttpUrl cannot parse as http or https, returns
        // url unchanged.
        if (api == null || api.length() == 0 || parsed == null) {
            return url;
        }
        HttpUrl base = HttpUrl.parse(api);
        // Only scheme, host and port are swapped: with the property set to a local port, the path
        // /drink-water-api/coupon/getCouponList and any query stay as they were.
        return parsed.newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build().toString();
    }

    @SuppressWarnings("unchecked")
    private void deliver(Response response, String result, SimpleCallback callback) {
        callback.onResponse(response);
        // isSuccessful means a code from 200 to 299; anything else, such as 404 or 500, goes to
        // onServerError with the raw body as errmsg.
        if (!response.isSuccessful()) {
            callback.onServerError(response, response.code(), result);
            return;
        }
        Object parsed;
        // mType comes from the subclass's type argument, so a SimpleCallback<String> receives the
        // body untouched.
        if (callback.mType == String.class) {
            parsed = result;
        } else {
            try {
                parsed = gson.fromJson(result, callback.mType);
            } catch (JsonParseException e) {
                callback.onError(response, response.code(), e);
                return;
            }
        }
        // An empty body parses to null, which onSuccess then receives.
        callback.onSuccess(response, parsed);
    }
}
