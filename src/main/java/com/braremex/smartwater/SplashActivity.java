/*
 * Shows a splash countdown once the phone-state and fine-location permissions are granted, then
 * opens the guide on first launch or the main pager otherwise. setPermission() asks for one
 * permission at a time, and onRequestPermissionsResult() re-enters it or starts the timer; any
 * denial finishes the screen. The Timer task posts each tick to the UI thread, and tapping the
 * countdown skips straight to jumpActivity().
 */
package com.braremex.smartwater;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.braremex.smartwater.qrcode.google.zxing.util.Constant;
import com.braremex.smartwater.utils.PreferencesUtils;

import java.util.Timer;
import java.util.TimerTask;

public class SplashActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.tv_time)
    TextView mTvTime;
    /**
     * Countdown shown in mTvTime. Starting at 3, the first tick shows 2 and the second shows 1,
     * which is below 2, so the jump comes about two seconds after the timer starts.
     */
    private int duration = 3;
    /**
     * Only this Timer runs the task; cancel() stops the countdown on a skip or on destroy.
     */
    Timer timer = new Timer();
    // 访问电话状态
    boolean isPhone = false;
    // 访问定位状态
    boolean isLocation = false;
    /**
     * Runs on the Timer's own thread, so duration and the view are touched only inside the posted
     * Runnable.
     */
    private TimerTask task = new TimerTask() {
        @Override
        public void run() {
            runOnUiThread(new Runnable() {     // UI thread
                @Override
                public void run() {
                    // A tick already posted when the screen left opens nothing.
                    if (isFinishing()) {
                        return;
                    }
                    duration--;
                    mTvTime.setText("" + duration);
                    if (duration < 2) {
                        timer.cancel();
                        jumpActivity();
                    }
                }
            });
        }
    };

    @Override
    protected int getContentResourseId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void init() {
        setPermission();
    }

    /**
     * Phone state is checked first. Fine location is checked only once phone state is held, and
     * the countdown (1 second delay, 1 second period) starts only when both are granted.
     */
    public void setPermission() {
        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.READ_PHONE_STATE) != PackageManager
                .PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE}, Constant.REQ_PERM_PHONE_STATE);
        } else {
            isPhone = true;
            if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) !=
                    PackageManager
                            .PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        Constant.ACCESS_FINE_LOCATION);
            } else {
                timer.schedule(task, 1000, 1000);
            }
        }

    }


    /**
     * Empty override, so the base class's status bar step is skipped for this screen.
     */
    @Override
    protected void setStatusBar() {
    }

    @Override
    protected void onDestroy() {
        // The countdown ends with the screen, however it leaves (back, a denied permission).
        timer.cancel();
        super.onDestroy();
    }

    private void jumpActivity() {
        // A missing key defaults to true, so the first launch opens the guide. The flag is written
        // false before that, so later launches open ViewPagerMainActivity.
        boolean isFirst = PreferencesUtils.getBoolean(this, "isFirst", true);
        if (isFirst) {
            PreferencesUtils.putBoolean(this, "isFirst", false);
            startActivity(new Intent(this, GuideActivity.class));
        } else {
            startActivity(new Intent(this, ViewPagerMainActivity.class));
        }
        // The splash is finished so back does not return to it.
        finish();
    }

    @OnClick(R.id.tv_time)
    @Override
    public void onClick(View v) {
        // Pending ticks are cancelled first, so no later tick calls jumpActivity() again.
        timer.cancel();
        jumpActivity();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[]
            grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.i("cpz", "onRequestPermissionsResult" + requestCode);
        // A phone-state grant goes back to setPermission() to check location next. Location is
        // requested only after isPhone is set, so the isPhone check below holds whenever that
        // grant arrives. Any denial, including an empty result, shows a long toast and finishes.
        switch (requestCode) {
            case Constant.REQ_PERM_PHONE_STATE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    isPhone = true;
                    setPermission();
                } else {
                    Toast.makeText(mContext, "请至权限中心打开本应用的读取电话访问权限", Toast.LENGTH_LONG).show();
                    finish();
                }
                break;
            case Constant.ACCESS_FINE_LOCATION:
                if (grantResults.length > 0  && grantResults[0]==PackageManager.PERMISSION_GRANTED){
                    isLocation = true;
                    if (isLocation && isPhone) {
                        timer.schedule(task, 1000, 1000);
                    }
                }else{
                    Toast.makeText(mContext,"请至权限中心打开本应用的读取位置访问权限",Toast.LENGTH_LONG).show();
                    finish();
                }
                break;

        }
    }

}
