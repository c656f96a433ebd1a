/*
 * Shows a product, set-meal, points-goods or video page from HTML bundled in the app assets,
 * picking the page and its query string from the launching intent's "type" extra and its "shop"
 * payload. After starting the load, init turns on JavaScript and DOM storage and exposes a
 * JsInteration instance to page scripts as the object "android". Through it the page can read the
 * token, close the screen, show toasts, open the login, customer-service or native pages, and ask
 * for a bottom popup. The popup is built lazily and kept in a field for reuse. sendInfoToJs pushes
 * a string back into the page by loading a javascript: URL.
 */
package com.braremex.smartwater.activity;

import android.content.Intent;
import android.net.http.SslError;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.PopupWindow;
import android.widget.Toast;

import butterknife.BindView;

import com.braremex.smartwater.AppAplication;
import com.braremex.smartwater.BaseActivity;
import com.braremex.smartwater.FindPassActivity;
import com.braremex.smartwater.LoginActivity;
import com.braremex.smartwater.R;
import com.braremex.smartwater.bean.Banner;
import com.braremex.smartwater.bean.HotGoodsBean;
import com.braremex.smartwater.bean.ProductsBean;
import com.braremex.smartwater.bean.User;
import com.braremex.smartwater.my.MoneyCardActivity;
import com.braremex.smartwater.setting.KefuActivity;
import com.braremex.smartwater.widget.BasePopupWindow;

import org.json.JSONObject;

public class ShopWebViewActivity extends BaseActivity {

    @BindView(R.id.webview)
    WebView mWebView;

    @BindView(R.id.shadow)
    View mShodow;

    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
        }
    };


    /**
     * Stays null until the first initPopuP call builds it, and is then reused for every later
     * call.
     */
    private PopupWindow popupWindow;

    @Override
    protected int getContentResourseId() {
        return R.layout.activity_shop_web_view;
    }

    @Override
    protected void init() {
        // Each branch assigns uri. Any type outside 2 to 7, including 1 and a missing extra (which
        // reads as 0), falls to the last branch, so that branch needs a ProductsBean under "shop".
        String uri = null;

        if (getIntent().getIntExtra("type", 0) == 2) {
            Banner banner = (Banner) getIntent().getSerializableExtra("shop");
            // For example, productId 12 and categoryId 3 give
            // commodity_detail.html?id=12&cateId=3.
            uri = "file:///android_asset/html/commodity_detail.html?id=" + banner.getProductId() + "&cateId=" + banner.getCategoryId();
            Log.i("cpz","bean"+banner.getProductId()+"caaa"+banner.getCategoryId());
        } else if (getIntent().getIntExtra("type", 0) == 3) {
            ProductsBean productsBean = (ProductsBean) getIntent().getSerializableExtra("shop");
            uri = "file:///android_asset/html/commodity_detail_setMeal.html?id=" + productsBean.getIdStr();
        } else if (getIntent().getIntExtra("type", 0) == 4) {
            uri = "file:///android_asset/html/setMeal_list.html";
        }else if (getIntent().getIntExtra("type", 0) == 5) {
            HotGoodsBean goodsBean = (HotGoodsBean) getIntent().getSerializableExtra("shop");
            // A points item needs three values; for example, idStr 5, cateId 2 and productId 9
            // give ?id=5&categoryId=2&productId=9.
            uri = "file:///android_asset/html/commodity_detail_integral.html?id=" + goodsBean.getmIdStr()+"&categoryId="+goodsBean.getmCateId()+"&productId="+goodsBean.getmProductId();
            Log.i("cpz","uri"+uri);
        }else if (getIntent().getIntExtra("type", 0) == 6) {
            ProductsBean goodsBean = (ProductsBean) getIntent().getSerializableExtra("shop");
            // The page receives the video URL itself as its id query parameter.
            uri = "file:///android_asset/html/video.html?id=" + goodsBean.getVideoUrl();
            Log.i("cpz","uri"+uri);
        }else if (getIntent().getIntExtra("type", 0) == 7) {
            // Opens the same page as type 2, but reads both ids from plain string extras "idstr"
            // and "catestr" rather than from a serialized bean.
            uri = "file:///android_asset/html/commodity_detail.html?id=" + getIntent().getStringExtra("idstr") + "&cateId=" + getIntent().getStringExtra("catestr");

        }else {
            ProductsBean productsBean = (ProductsBean) getIntent().getSerializableExtra("shop");
            uri = "file:///android_asset/html/commodity_detail.html?id=" + productsBean.getIdStr() + "&cateId=" + productsBean.getCategoryId();
        }

        // The URL is chosen before the WebView is configured, so every branch above must leave uri
        // set.
        mWebView.loadUrl(uri);
        WebSettings webSettings = mWebView.getSettings();
        //设置可以访问文件
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccessFromFileURLs(true);
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient());
        //设置Web视图
        mWebView.addJavascriptInterface(new JsInteration(), "android");
        // This client replaces the plain one set just above, so it is the one in effect.
        // onReceivedError only defers to the default, and any certificate error cancels the load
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
     * content is used only when the popup is first built; later calls show the same popup again,
     * anchored to the bottom centre of the web view. It touches views, so it must run on the UI
     * thread.
     */
    private void initPopuP(String content) {

        if (popupWindow == null) {
            popupWindow = new BasePopupWindow(ShopWebViewActivity.this,   content);

            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                }
            });
        }

        popupWindow.showAtLocation((View) ShopWebViewActivity.this.findViewById(R.id.webview), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    public class JsInteration {

        @JavascriptInterface
        public String getToken() {
            // Hands the page whatever token the application object currently holds.
            return AppAplication.getInstance().getToken();
        }

        @JavascriptInterface
        public void jumptoactivity() {

            AppAplication instance = AppAplication.getInstance();
            // User state is cleared before the login screen opens, so login starts signed out.
            instance.clearUser();


            Intent intent = new Intent(ShopWebViewActivity.this, LoginActivity.class);
            // 注意本行的FLAG设置
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // NEW_TASK with CLEAR_TASK throws away the current back stack, so pressing back from
            // login cannot return to this page.
            startActivity(intent);

        }

        @JavascriptInterface
        public void showInfoFromJs(String name) {
            Toast.makeText(mContext, name, Toast.LENGTH_SHORT).show();
        }


        @JavascriptInterface
        public void jumptocustomer() {

            Intent intent = new Intent();
            intent.setClass(ShopWebViewActivity.this,KefuActivity.class);
            startActivity(intent, false);

        }

        @JavascriptInterface
        public void titleBack() {
            // Closes this screen when the page's own back control is used.
            finish();
        }

        @JavascriptInterface
        public void choosePicture() {
        }

        @JavascriptInterface
        public void chooseCamera() {

        }

        @JavascriptInterface
        public void showShareSelectDialog(final String name) {
            // Showing a popup touches views, so the call moves from the bridge thread to the UI
            // thread. name is final so the Runnable can capture it.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    initPopuP(name);
                }
            });
        }

        /**
         * Only 1 (FindPassActivity, extra type=1) and 2 (MoneyCardActivity) do anything; other
         * values are ignored. The jump type is recorded on the user only when getCurrentUser returns
         * one, but the page opens either way.
         */
        @JavascriptInterface
        public void pushNativePageAndGoOrder(int type) {
            Log.i("cpz","type"+type);
            if (type == 1){
                User user = AppAplication.getInstance().getCurrentUser();
                if (user != null) {
                    user.setWebviewJump(1);
                    Log.i("cpz","user"+user.getWebviewJump());
                }

                Intent intent = new Intent(ShopWebViewActivity.this,FindPassActivity.class);
                intent.putExtra("type",1);
                startActivity(intent);
            }else if (type == 2) {
                User user = AppAplication.getInstance().getCurrentUser();
                if (user != null) {
                    user.setWebviewJump(2);
                    Log.i("cpz","user"+user.getWebviewJump());
                }

                Intent intent = new Intent(ShopWebViewActivity.this, MoneyCardActivity.class);
                startActivity(intent);
            }
        }



    }

    /**
     * 调用JS传递信息
     *
     * @param msg
     */
    public void sendInfoToJs(String msg) {
        // JSONObject.quote turns msg into a quoted, escaped string literal, so quotes in it cannot
        // break the script; for example, msg a"b yields javascript:showInfoFromJava("a\"b").
        mWebView.loadUrl("javascript:showInfoFromJava(" + JSONObject.quote(msg) + ")");
    }
}
