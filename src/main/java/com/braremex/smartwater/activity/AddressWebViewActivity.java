/*
 * Shows a bundled HTML page in a WebView and exposes a JsInteration object to its scripts under
 * the name "android". Through it the page can close the activity, log the user out, read the
 * token, open customer service and request a photo. A photo request builds a PhotoFactory that
 * writes into the DCIM folder of external storage and picks from the gallery or camera. The result
 * then goes to dealSelectPhoto for a square crop, and on success sendFile hands the file path back
 * to the page's setFile function. The photoFactory and type fields carry state from the picking
 * step to the crop step, so a pick must come before the crop.
 */
package com.braremex.smartwater.activity;

import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Environment;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import butterknife.BindView;

import com.braremex.smartwater.AppAplication;
import com.braremex.smartwater.BaseActivity;
import com.braremex.smartwater.LoginActivity;
import com.braremex.smartwater.R;
import com.braremex.smartwater.photofactory.factory.PhotoFactory;
import com.braremex.smartwater.photofactory.result.ResultData;
import com.braremex.smartwater.setting.KefuActivity;

import java.io.File;

public class AddressWebViewActivity extends BaseActivity {
    @BindView(R.id.webview)
    WebView mWebView;
    private boolean isSelectSucess =false;


    private PhotoFactory photoFactory;

    /**
     * Constants naming the two sources. type holds 0 after a gallery pick and 1 after a camera
     * shot, and it chooses the file name used in the crop callback.
     */
    public static int PICTURE = 0;
    public static int CAMERA = 1;
    private int type = 0;

    @Override
    protected void init() {
        //  加载assets文件夹中的html中的文件
        String url="file:///android_asset/html/address_list.html";

        mWebView.loadUrl(url);
        WebSettings webSettings=mWebView.getSettings();
        //设置WebView属性，能够执行JavaScript脚本
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccessFromFileURLs(true);

        // The anonymous client set further down replaces this one, so its handlers are the ones in
        // effect.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient());

        //  需要先加入JsInteration接口类,才能在js中通过android调用AndroidWebView此类中的方法或变量,实现交互.
        mWebView.addJavascriptInterface(new JsInteration(), "android");
        // 在webiew组件中加入https证书验证
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);

            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }
        });
    }

    /**
     * Reuses the photoFactory built by choosePicture or chooseCamera to crop the picked image at a
     * 1:1 aspect ratio. If reading the URI fails, the error message is shown as a toast.
     */
    private void dealSelectPhoto(ResultData resultData) {
        Uri uri = resultData.setExceptionListener(new ResultData.OnExceptionListener() {
            @Override
            public void onCatch(String error, Exception e) {
                Toast.makeText(AddressWebViewActivity.this, error, Toast.LENGTH_SHORT).show();
            }
        }).GetUri();

        photoFactory.FromCrop(uri).
                AddAspectX(1).
                AddAspectY(1).
                StartForResult(new PhotoFactory.OnResultListener() {
                    @Override
                    public void onSuccess(ResultData data) {

                        File file=null;
                        // The name must match the one given to PhotoFactory in the choose method:
                        // "picture.png" for the gallery and "camear.png" for the camera. That way
                        // the page receives the path of the file just written.
                        if(type==0){
                            file = new File(Environment.getExternalStorageDirectory()+ "/DCIM", "picture.png");
                        }else if (type==1){
                            file = new File(Environment.getExternalStorageDirectory() + "/DCIM", "camear.png");
                        }
                        //   调用JavaScript中有参的方法,参数必须使用单引号' '包起来
                        sendFile(file);

                    }

                    @Override
                    public void onCancel() {
                        Log.e(TAG, "取消裁剪");
                    }

                    @Override
                    public void onError(String error) {
                        // Only the ERROR_CROP_DATA code produces a toast; other error codes are
                        // ignored.
                        switch (error){
                            case "ERROR_CROP_DATA":
                                Toast.makeText(AddressWebViewActivity.this, "data为空", Toast.LENGTH_SHORT).show();
                                break;
                        }
                    }
                });
    }


    /**
     * java调用js
     */
    public void sendFile(File file) {
        //  调用JavaScript中有参的方法,参数必须使用单引号' '包起来
        mWebView.loadUrl("javascript:setFile('"+file+"')");
    }
    @Override
    protected int getContentResourseId() {
        return R.layout.activity_shop_web_view;
    }
    public class JsInteration {
        /*
         * 退出网页
         */
        @JavascriptInterface
        public void titleBack() {
            finish();
        }

        @JavascriptInterface
        public void jumptoactivity() {

            // Clears the stored user and starts LoginActivity with NEW_TASK and CLEAR_TASK. This
            // removes this activity and the rest of its task, so back cannot return here.
            AppAplication application = AppAplication.getInstance();
            application.clearUser();

            Intent intent = new Intent(AddressWebViewActivity.this, LoginActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);


        }

        /*
         * 获取token
         */
        @JavascriptInterface
        public String getToken() {
            return AppAplication.getInstance().getToken();
        }

        /*
          上传照片
         */
        @JavascriptInterface
        public void choosePicture() {
            String picName = "picture.png";
            // Building a fresh PhotoFactory on each call sets the target file name and the
            // instance that dealSelectPhoto later uses for cropping.
            isSelectSucess =false;
            photoFactory = new PhotoFactory(AddressWebViewActivity.this, Environment.getExternalStorageDirectory()+ "/DCIM", picName);
            photoFactory.FromGallery().StartForResult(new PhotoFactory.OnResultListener() {
                @Override
                public void onSuccess(ResultData resultData) {
                    // type is set before dealSelectPhoto runs, because the crop callback reads it
                    // to build the file path.
                    type=0;
                    dealSelectPhoto(resultData);
                }

                @Override
                public void onError(String error) {

                }

                @Override
                public void onCancel() {
                    Log.e(TAG, "取消从相册选择");

                }
            });
        }

        /*
          上传照片
         */
        @JavascriptInterface
        public void chooseCamera() {
            String picName = "camear.png";
            photoFactory = new PhotoFactory(AddressWebViewActivity.this, Environment.getExternalStorageDirectory() + "/DCIM", picName);
            photoFactory.FromCamera().
                    AddOutPutExtra().
                    StartForResult(new PhotoFactory.OnResultListener() {
                        @Override
                        public void onSuccess(ResultData resultData) {
                            // Marks the camera source so that the crop callback builds the path to
                            // camear.png.
                            type=1;
                            dealSelectPhoto(resultData);
                        }

                        @Override
                        public void onError(String error) {

                        }

                        @Override
                        public void onCancel() {
                            Log.e(TAG, "取消从相册选择");
                        }
                    });
        }

        /**
         * 此处不可为private方法
         */
        //  JS调用安卓Toast
        @JavascriptInterface
        public void showInfoFromJs(String name) {
            // mContext comes from BaseActivity; the page's text is shown unchanged in a short
            // toast.
            Toast.makeText(mContext, name, Toast.LENGTH_SHORT).show();
        }

        @JavascriptInterface
        public void jumptocustomer() {
            // Opens KefuActivity through BaseActivity's two-argument startActivity overload.
            Intent intent = new Intent();
            intent.setClass(AddressWebViewActivity.this, KefuActivity.class);
            startActivity(intent, false);

        }

    }



}
