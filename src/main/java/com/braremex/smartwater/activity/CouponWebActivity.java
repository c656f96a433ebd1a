/*
 * Loads the coupon HTML page from app assets into a WebView with JavaScript and DOM storage
 * enabled, and registers a JsInteration bridge named "android" for the page's scripts. Calls from
 * the page can close the activity, clear the user and return to login, fetch the token, open
 * customer service or open a native screen. Before opening a native screen,
 * pushNativePageAndGoOrder stores a jump marker on the current user. sendInfoToJs pushes an
 * escaped string into the page's showInfoFromJava function.
 */
package com.braremex.smartwater.activity;

import android.content.Intent;
import android.net.http.SslError;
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
import com.braremex.smartwater.FindPassActivity;
import com.braremex.smartwater.LoginActivity;
import com.braremex.smartwater.R;
import com.braremex.smartwater.bean.User;
import com.braremex.smartwater.my.MoneyCardActivity;
import com.braremex.smartwater.setting.KefuActivity;

public class CouponWebActivity extends BaseActivity {
    @BindView(R.id.webview)
    WebView mWebView;

    @Override
    protected void init() {


        String url="file:///android_asset/html/coupon.html";

        mWebView.loadUrl(url);
        WebSettings webSettings=mWebView.getSettings();
        //设置WebView属性，能够执行JavaScript脚本
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccessFromFileURLs(true);

        // Overwritten by the anonymous client set a few lines below, whose handlers are the ones
        // used.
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
                // A certificate error cancels the request rather than continuing.
                handler.cancel();
            }
        });
    }
    /**
     * java调用js
     */
    public void sendInfoToJs(String msg) {
        //  调用JavaScript中有参的方法,参数必须使用单引号' '包起来
        // 转义参数,避免其中的引号或反斜杠破坏脚本
        String escaped = msg == null ? null : msg.replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r");
        // Example: a msg of a\b is sent as a\\b, and a line break becomes \n, so the single-quoted
        // argument is parsed as one string. A null msg arrives as the text null.
        mWebView.loadUrl("javascript:showInfoFromJava('" + escaped + "')");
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

        /**
         * Clears the stored user and starts LoginActivity with NEW_TASK and CLEAR_TASK, which
         * drops every activity of the current task.
         */
        @JavascriptInterface
        public void jumptoactivity() {

            AppAplication application = AppAplication.getInstance();
            application.clearUser();

            Intent intent = new Intent(CouponWebActivity.this, LoginActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);

        }

        /*
         * 获取token
         */
        @JavascriptInterface
        public String getToken() {
            // The token is handed back to the page as the script call's return value.
            return AppAplication.getInstance().getToken();
        }

        @JavascriptInterface
        public void choosePicture() {

        }

        @JavascriptInterface
        public void chooseCamera() {
        }

        @JavascriptInterface
        public void pushNativePageAndGoOrder(int type) {
            Log.i("cpz","type"+type);
            // Only 1 and 2 are handled. Type 1 sets marker 1 and opens FindPassActivity with extra
            // "type"=1; type 2 sets marker 2 and opens MoneyCardActivity. When no user is logged
            // in, only the marker step is skipped.
            if(type==1){
                User user= AppAplication.getInstance().getCurrentUser();
                if(user!=null){
                    user.setWebviewJump(1);
                }
                Intent intent = new Intent(CouponWebActivity.this, FindPassActivity.class);
                intent.putExtra("type",1);
                startActivity(intent);
            }else if(type==2){
                User user= AppAplication.getInstance().getCurrentUser();
                if(user!=null){
                    user.setWebviewJump(2);
                }
                Intent intent = new Intent(CouponWebActivity.this, MoneyCardActivity.class);
                startActivity(intent);
            }
        }
        /**
         * 此处不可为private方法
         */
        //  JS调用安卓Toast
        @JavascriptInterface
        public void showInfoFromJs(String name) {
            // Displays the page's message in a short toast through BaseActivity's mContext.
            Toast.makeText(mContext, name, Toast.LENGTH_SHORT).show();
        }

        @JavascriptInterface
        public void jumptocustomer() {
            // Starts KefuActivity through the two-argument startActivity overload of BaseActivity.
            Intent intent = new Intent();
            intent.setClass(CouponWebActivity.this, KefuActivity.class);
            startActivity(intent, false);

        }

    }



}
