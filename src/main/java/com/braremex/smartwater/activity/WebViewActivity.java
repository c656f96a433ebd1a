/*
 * Shows one of several static HTML pages from the app assets under a toolbar whose title is chosen
 * by the intent's integer "type" extra. It then turns on JavaScript and DOM storage and exposes a
 * JsInteration object to page scripts as "android". Through that object a page can read the token,
 * show a toast, close the screen, or clear the user and open the login screen.
 */
package com.braremex.smartwater.activity;

import android.content.Intent;
import android.net.http.SslError;
import android.view.View;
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
import com.braremex.smartwater.widget.EnjoyshopToolBar;

public class WebViewActivity extends BaseActivity {

    @BindView(R.id.webview)
    WebView mWebView;

    @BindView(R.id.toolbar)
    EnjoyshopToolBar mToolBar;

    @Override
    protected int getContentResourseId() {
        return R.layout.activity_web_view;
    }

    @Override
    protected void init() {
        // The type extra reads as 0 when absent, so the first page is the default.
        int type = getIntent().getIntExtra("type",0);
        mToolBar.setVisibility(View.VISIBLE);
        if (type == 0) {
            mToolBar.setTitle("平台协议");
            // Types 0, 1 and 2 share commonText.html and differ only in the query; for example,
            // type 1 loads commonText.html?type=1. Type 3 and any value above 6 match no branch,
            // so no page loads and the toolbar keeps its default title.
            mWebView.loadUrl("file:///android_asset/html/commonText.html?type=" + type);
        }else if(type == 1) {
            mToolBar.setTitle("关于我们");
            mWebView.loadUrl("file:///android_asset/html/commonText.html?type=" + type);
        }else if(type == 2){
            mToolBar.setTitle("取水帮助");
            mWebView.loadUrl("file:///android_asset/html/commonText.html?type=" + type);
        }else if(type == 4){
            mToolBar.setTitle("活动详情");
            String idStr = getIntent().getStringExtra("idStr");
            // idStr is appended unchanged; for example, "7" gives activityText.html?id=7.
            String uri = "file:///android_asset/html/activityText.html?id=" + idStr;
            mWebView.loadUrl(uri);
        }else if(type == 5){
            mToolBar.setTitle("积分规则");
            mWebView.loadUrl("file:///android_asset/html/guizeText.html");
        }else if(type == 6){
            // Type 6 hides the toolbar, so the title set next is never seen.
            mToolBar.setVisibility(View.GONE);
            mToolBar.setTitle("自提核销");
            mWebView.loadUrl("file:///android_asset/html/writeOff.html");
        }

        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient());

        WebSettings webSettings = mWebView.getSettings();
        //设置可以访问文件
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccessFromFileURLs(true);
        //设置Web视图
        mWebView.addJavascriptInterface(new JsInteration(), "android");
        // This client replaces the plain one set above. Any certificate error cancels the load
        // instead of proceeding.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request,
                                        WebResourceError error) {
                super.onReceivedError(view, request, error);
            }


            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }
        });
    }

    /**
     * Page scripts call these methods as android.name(), and the WebView runs them on its own
     * background thread.
     */
    public class JsInteration {

        @JavascriptInterface
        public String getToken() {
            return AppAplication.getInstance().getToken();
        }

        @JavascriptInterface
        public void jumptoactivity() {

            AppAplication instance = AppAplication.getInstance();
            // The user is cleared first, so the login screen starts signed out.
            instance.clearUser();


            Intent intent = new Intent(WebViewActivity.this, LoginActivity.class);
            // 注意本行的FLAG设置
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // NEW_TASK with CLEAR_TASK discards the current back stack, so back from login cannot
            // return here.
            startActivity(intent);

        }

        @JavascriptInterface
        public void showInfoFromJs(String name) {
            Toast.makeText(mContext, name, Toast.LENGTH_SHORT).show();
        }

        @JavascriptInterface
        public void titleBack() {
            // Closes the screen when the page's own back control is used.
            finish();
        }

        @JavascriptInterface
        public void choosePicture() {
        }

        @JavascriptInterface
        public void chooseCamera() {

        }
    }

}
