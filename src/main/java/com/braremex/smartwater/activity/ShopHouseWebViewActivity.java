/*
 * Shows a bundled HTML page from the app's assets in a WebView and exposes a JavaScript bridge
 * named "android" to it. Through the bridge the page can close the screen, show a toast, read the
 * session token, open customer service, log out to the login screen, or open one of two native
 * screens by a numeric type. Java can call back into the page through sendInfoToJs.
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

import org.json.JSONObject;

public class ShopHouseWebViewActivity extends BaseActivity {

    @BindView(R.id.webview)
    WebView mWebView;
    @Override
    protected void init() {
        String url = "file:///android_asset/html/shopHouse.html";
        mWebView.loadUrl(url);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);//支持javascript
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccessFromFileURLs(true);

        //为android设置内部调用
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient());
        // Only methods of JsInteration annotated with JavascriptInterface can be called from the
        // page, as android.methodName().
        mWebView.addJavascriptInterface(new JsInteration(), "android");
        // This client replaces the plain one set just above; any SSL error cancels the load
        // instead of proceeding.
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

    public void sendInfoToJs(String msg) {
        // JSONObject.quote escapes msg into a JavaScript string literal, so quotes or newlines in
        // it cannot break the injected call; the page must define showInfoFromJava.
        mWebView.loadUrl("javascript:showInfoFromJava(" + JSONObject.quote(msg) + ")");
    }


    @Override
    protected int getContentResourseId() {
        return R.layout.activity_shop_web_view;
    }

    /**
     * The WebView calls these methods on a thread it owns, not on the UI thread.
     */
    public class JsInteration {

        @JavascriptInterface
        public void titleBack(){

            finish();
        }

        @JavascriptInterface
        public void chooseCamera() {
        }

        @JavascriptInterface
        public void choosePicture() {

        }

        @JavascriptInterface
        public void showInfoFromJs(String name) {

            Toast.makeText(mContext, name, Toast.LENGTH_SHORT).show();

        }

        @JavascriptInterface
        public String getToken(){

            // Returns the token held by the application object, for the page's own use.
            return AppAplication.getInstance().getToken();
        }

        @JavascriptInterface
        public void jumptocustomer(){

            Intent intent = new Intent();
            intent.setClass(ShopHouseWebViewActivity.this, KefuActivity.class);
            startActivity(intent, false);
        }

        @JavascriptInterface
        public void jumptoactivity(){
            AppAplication application = AppAplication.getInstance();
            // The user is cleared before the login screen starts, and the new-task and clear-task
            // flags remove all existing activities, so back cannot return here.
            application.clearUser();
            Intent intent = new Intent(ShopHouseWebViewActivity.this, LoginActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }

        @JavascriptInterface
        public void pushNativePageAndGoOrder(int type){

            Log.i("cpz", "type"+type);
            // Type 1 sets the user's webview jump to 1 and opens FindPassActivity with extra type
            // 1; type 2 sets it to 2 and opens MoneyCardActivity; any other value does nothing.
            // With no current user the screen still opens and only the mark is skipped.
            if(type==1){
                User  user = AppAplication.getInstance().getCurrentUser();
                if(user!=null){
                    user.setWebviewJump(1);
                }
                Intent intent = new Intent(ShopHouseWebViewActivity.this, FindPassActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
            }else if(type==2){
                User  user = AppAplication.getInstance().getCurrentUser();
                if(user!=null){
                    user.setWebviewJump(2);
                }

                Intent intent = new Intent(ShopHouseWebViewActivity.this, MoneyCardActivity.class);
                startActivity(intent);
            }
        }
    }
}
