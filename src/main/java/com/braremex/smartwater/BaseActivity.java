/*
 * Base screen for the app's activities. onCreate registers the activity with the application,
 * inflates the layout from getContentResourseId, binds views with ButterKnife and only then calls
 * init, so subclasses can use bound views, mContext and mHttpHelper inside init. It also offers
 * helpers that hide the system bars or make the status bar translucent, a navigation call that can
 * send a user with no login to the login screen, and toast helpers that report failed server
 * replies.
 */
package com.braremex.smartwater;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.braremex.smartwater.bean.User;
import com.braremex.smartwater.http.OkHttpHelper;
import com.braremex.smartwater.msg.BaseRespMsg;
import com.braremex.smartwater.utils.ToastUtil;
import com.braremex.smartwater.utils.ToastUtils;

public abstract class BaseActivity extends AppCompatActivity {
    protected static final String TAG = BaseActivity.class.getSimpleName();
    public Context mContext;
    public OkHttpHelper mHttpHelper;
    protected abstract int getContentResourseId();
    protected abstract void init();
    /**
     * Read once, when the activity object is constructed and before onCreate runs.
     * startActivity(Intent, boolean) asks the application for the current user again instead of
     * using this field.
     */
    protected User user = AppAplication.getInstance().getCurrentUser();   //登录用户信息


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity is registered with the application before any layout or binding work is
        // done.
        AppAplication.getInstance().addActivity(this);
        setContentView(getContentResourseId());
        mContext = this;
        mHttpHelper = OkHttpHelper.getInstance();
        // Binding must follow setContentView so the views exist, and init runs after it so the
        // bound fields are already set when subclasses use them.
        ButterKnife.bind(this);
        init();
    }


    protected void hideBottomUIMenu() {
        //隐藏虚拟按键，并且全屏
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT< 19) { // lower api
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        } else if (Build.VERSION.SDK_INT >= 19) {
            //for new api versions.
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    /**
     * 4.4沉浸式, view顶部会有一块区域被StatusBar覆盖, 在布局加上android:fitsSystemWindows="true",
     * 使布局考虑到WindowInset, 就不会被StatusBar遮住了
     */
    protected void setStatusBar() {
        Log.i("cpz","Build.VERSION.SDK_INT "+Build.VERSION.SDK_INT);
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        initSystemBar(this);
    }



    /**
     * 设置半透明状态栏
     */
    public void initSystemBar(Activity activity) {
        if (Build.VERSION.SDK_INT >= 19) {
            setTranslucentStatus(activity, true);
        }
    }


    /**
     * Changes the flag bit on the window's current attributes and writes them back. With on=true
     * the translucent-status bit is set, and with false it is cleared. Other flags are kept.
     */
    private void setTranslucentStatus(Activity activity, boolean on) {
        Window win = activity.getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }


    /**
     * When isNeedLogin is false, the intent is started directly with no user check;
     * otherwise, without a logged-in user, the login screen is started instead.
     */
    public void startActivity(Intent intent,boolean isNeedLogin) {
        if(isNeedLogin) {
            User user = AppAplication.getInstance().getCurrentUser();
            if (user != null) {
                super.startActivity(intent);
            } else {
                // The requested intent is dropped here, so the login screen gets none of its
                // extras.
                Intent intent2 = new Intent(this,LoginActivity.class);
                super.startActivity(intent2);
            }
        }else {
            super.startActivity(intent);
        }
    }

    public void showNormalErr(BaseRespMsg respMsg) {
        // A null reply or one with an empty message falls back to the generic network error.
        // Otherwise the server's own message is shown.
        if (respMsg == null || TextUtils.isEmpty(respMsg.getMessage())) {
            showFail();
        } else {
            ToastUtils.showSafeToast(mContext, respMsg.getMessage());
        }
    }

    public void showFail() {
        // Network callbacks may run off the main thread, so the toast is posted to the UI thread
        // whenever the caller is not on the main looper.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.show(mContext, getString(R.string.err_net_connect));
                }
            });

        } else {
            ToastUtil.show(this, getString(R.string.err_net_connect));
        }
    }
}
