/*
 * Hosts a bundled order HTML page in a WebView and exposes native actions to its scripts as
 * "android". The page can start a gallery or camera pick through PhotoFactory. Each pick writes a
 * fixed file name under DCIM, "picture.png" for the gallery and "camear.png" for the camera, and
 * records the source in type. dealSelectPhoto then runs a 1:1 crop and, on success, picks the file
 * that matches type and passes its path to the page through sendFile. No upload happens here,
 * since the page receives a local path.
 */
package com.braremex.smartwater.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import butterknife.BindView;

import com.braremex.smartwater.AppAplication;
import com.braremex.smartwater.BaseActivity;
import com.braremex.smartwater.FindPassActivity;
import com.braremex.smartwater.LoginActivity;
import com.braremex.smartwater.R;
import com.braremex.smartwater.bean.User;
import com.braremex.smartwater.my.MoneyCardActivity;
import com.braremex.smartwater.photofactory.factory.PhotoFactory;
import com.braremex.smartwater.photofactory.result.ResultData;
import com.braremex.smartwater.setting.KefuActivity;

import java.io.File;

public class OrderWebViewActivity extends BaseActivity {

    @BindView(R.id.webview)
    WebView mWebView;

    private PhotoFactory photoFactory;
    /**
     * Pending WebView file-chooser callback; onActivityResult answers it once and then clears it.
     */
    private ValueCallback<Uri> uploadMessage;


    private boolean isSelectSucess = false;
    public static int PICTURE = 0;

    public static int CAMERA = 1;

    /**
     * Holds PICTURE or CAMERA and selects which fixed file dealSelectPhoto reports after cropping.
     */
    private int type = 0;


    private final static int FILECHOOSER_RESULTCODE = 1;


    /**
     * Handles only FILECHOOSER_RESULTCODE and returns early when no callback is pending. A missing
     * intent or a non-OK result delivers null, and clearing the field keeps a single delivery per
     * request.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == FILECHOOSER_RESULTCODE) {
            if (null == uploadMessage)
                return;
            Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
            uploadMessage.onReceiveValue(result);
            uploadMessage = null;
        }
    }

    /**
     * Same WebView setup as the page needs: scripts, DOM storage and file-URL access, with
     * navigation kept in the view and the bridge registered as window.android.
     */
    @Override
    protected void init() {
        String url = "file:///android_asset/html/order.html";
        mWebView.loadUrl(url);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccessFromFileURLs(true);
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient());
        mWebView.addJavascriptInterface(new JsInteration(), "android");

    }

    public class JsInteration {

        @JavascriptInterface
        public void titleBack() {

            OrderWebViewActivity.this.finish();
        }

        @JavascriptInterface
        public void jumptoactivity(String bianma, int isCard) {
            AppAplication application = AppAplication.getInstance();
            application.clearUser();
            Intent intent = new Intent(OrderWebViewActivity.this, LoginActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }

        @JavascriptInterface
        public String getToken() {
            return AppAplication.getInstance().getToken();
        }


        @JavascriptInterface
        public void choosePicture() {
            Log.i("cpz", "choosePicture");
            String picName = "picture.png";
            isSelectSucess = false;
            photoFactory = new PhotoFactory(OrderWebViewActivity.this, Environment.getExternalStorageDirectory() + "/DCIM", picName);
            photoFactory.FromGallery()
                    .StartForResult(new PhotoFactory.OnResultListener() {
                        @Override
                        public void onCancel() {
                            Log.e(TAG, "取消从相册选择");
                        }

                        @Override
                        public void onSuccess(ResultData resultData) {
                            type = 0;
                            dealSelectPhoto(resultData);
                        }

                        @Override
                        public void onError(String error) {


                        }
                    });
        }

        //type:判断是找回密码和我的钱包
        @JavascriptInterface
        public void pushNativePageAndGoOrder(int type) {
            Log.i("cpz", "type" + type);

            if (type == 1) {
                User user = AppAplication.getInstance().getCurrentUser();
                if (user != null) {
                    user.setWebviewJump(1);
                }
                Intent intent = new Intent(OrderWebViewActivity.this, FindPassActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
            } else if (type == 2) {
                User user = AppAplication.getInstance().getCurrentUser();
                if (user != null) {
                    user.setWebviewJump(2);
                }
                Intent intent = new Intent(OrderWebViewActivity.this, MoneyCardActivity.class);
                startActivity(intent);
            }
        }

        @JavascriptInterface
        public void chooseCamera() {
            String picName = "camear.png";
            photoFactory = new PhotoFactory(OrderWebViewActivity.this, Environment.getExternalStorageDirectory() + "/DCIM", picName);
            photoFactory.FromCamera().AddOutPutExtra()
                    .StartForResult(new PhotoFactory.OnResultListener() {
                        @Override
                        public void onCancel() {
                            Log.e(TAG, "取消从相册选择");
                        }

                        @Override
                        public void onSuccess(ResultData resultData) {
                            type = 1;
                            dealSelectPhoto(resultData);
                        }

                        @Override
                        public void onError(String error) {


                        }
                    });
        }

        @JavascriptInterface
        public void showInfoFromJs(String name) {
            Toast.makeText(mContext, name, Toast.LENGTH_SHORT).show();
        }

        @JavascriptInterface
        public void jumptocustomer() {
            Intent intent2 = new Intent();
            intent2.setClass(OrderWebViewActivity.this, KefuActivity.class);
            startActivity(intent2, false);
        }

    }

    /**
     * Gets the image URI, with extraction errors shown as a toast, and crops it 1:1 with the
     * factory that produced it. On crop success no data from the result is read; the reported file
     * is chosen only from type.
     */
    private void dealSelectPhoto(ResultData resultData) {
        Uri uri = resultData.setExceptionListener(new ResultData.OnExceptionListener() {
            @Override
            public void onCatch(String info, Exception e) {
                Toast.makeText(OrderWebViewActivity.this, info, Toast.LENGTH_SHORT).show();
            }
        }).GetUri();

        photoFactory.FromCrop(uri)
                .AddAspectX(1)
                .AddAspectY(1)
                .StartForResult(new PhotoFactory.OnResultListener() {
                    @Override
                    public void onCancel() {
                        Log.e(TAG, "取消裁剪");
                    }

                    @Override
                    public void onSuccess(ResultData data) {
                        File file = null;
                        // The pick callbacks set type only to 0 or 1, so one of these branches
                        // applies.
                        if (type == PICTURE) {
                            file = new File(Environment.getExternalStorageDirectory() + "/DCIM", "picture.png");
                        } else if (type == CAMERA) {
                            file = new File(Environment.getExternalStorageDirectory() + "/DCIM", "camear.png");
                        }

                        sendFile(file);
                    }

                    @Override
                    public void onError(String error) {

                        switch (error) {
                            case "ERROR_CROP_DATA":
                                Toast.makeText(OrderWebViewActivity.this, "data为空", Toast.LENGTH_SHORT).show();
                                break;
                        }

                    }
                });
    }

    /**
     * File.toString gives its path, so the page receives the absolute path, such as the external
     * storage root followed by /DCIM/picture.png.
     */
    public void sendFile(File file) {
        mWebView.loadUrl("javascript:setFile('" + file + "')");

    }


    @Override
    protected int getContentResourseId() {
        return R.layout.activity_shop_web_view;
    }

}
