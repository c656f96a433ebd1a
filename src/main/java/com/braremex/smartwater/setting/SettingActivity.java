/*
 * Drives the settings screen: it shows the signed-in user's avatar, nickname and description, and
 * recomputes the app cache size on every resume. Row taps arrive in viewclick, wired up by
 * SettingActivity_ViewBinding, and either open another screen, post a logout request, or show a
 * confirmation dialog. The dialog's buttons come back through OnCenterItemClick, which clears the
 * cache and refreshes the size label. mMyDialog is the only state shared between these paths.
 */
package com.braremex.smartwater.setting;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.braremex.smartwater.AppAplication;
import com.braremex.smartwater.BaseActivity;
import com.braremex.smartwater.DataClearManager;
import com.braremex.smartwater.FindPassActivity;
import com.braremex.smartwater.R;
import com.braremex.smartwater.activity.WebViewActivity;
import com.braremex.smartwater.dialog.MyDialog;
import com.braremex.smartwater.http.SimpleCallback;
import com.braremex.smartwater.msg.BaseRespMsg;
import com.braremex.smartwater.utils.GlideUtils;
import com.braremex.smartwater.utils.ToastUtils;
import com.squareup.okhttp.Response;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Name:设置
 */

public class SettingActivity extends BaseActivity implements MyDialog.OnCenterItemClickListener {
    @BindView(R.id.person_ll)
    RelativeLayout mPersoon;
    @BindView(R.id.img_head)
    CircleImageView mCircle;
    @BindView(R.id.clrar_test)
    TextView mClearTest;
    @BindView(R.id.descri)
    TextView mDescri;
    @BindView(R.id.name)
    TextView mName;
    /**
     * Built on the first "clear" tap and reused after that, so its texts and listener are set only
     * once.
     */
    private MyDialog mMyDialog;
    /**
     * Dispatches on the tapped view's id. Every id listed here is given a click listener by the
     * binding class, which forwards to this method.
     */
    @OnClick({R.id.person_ll, R.id.ok, R.id.help, R.id.about,R.id.phone,R.id.clear})
    public void viewclick(View view) {
        switch (view.getId()) {
            case R.id.person_ll:
                startActivity(new Intent(this, PersonalInfoActivity.class));
                break;
            case R.id.ok:
                // 退出登录
                Map<String, Object> params = new HashMap<>();
                // Logout sends an empty parameter map. Success needs a non-null reply whose status
                // equals STATUS_SUCCESS. Only then is the stored user cleared and the app exited,
                // and the server message is shown as a toast.
                mHttpHelper.post("https://app.example/drink-water-api/app/authorize/logout", params, new SimpleCallback<BaseRespMsg>(this) {
                    @Override
                    public void onSuccess(Response response, BaseRespMsg respMsg) {
                        if (respMsg != null && respMsg.getStatus().equals(BaseRespMsg.STATUS_SUCCESS)) {
                            AppAplication.getInstance().clearUser();
                            AppAplication.getInstance().exit();
                            ToastUtils.showSafeToast(SettingActivity.this,respMsg.getMessage());
                        } else {
                            // Runs for a null reply or any other status; showNormalErr receives
                            // the possibly-null reply.
                            showNormalErr(respMsg);
                        }
                    }

                    @Override
                    public void onError(Response response, int code, Exception e) {
                        // Transport-level failures go to showFail rather than showNormalErr.
                        showFail();
                    }

                    @Override
                    public void onServerError(Response response, int code, String errmsg) {
                    }
                });
                break;
            case R.id.help:
                startActivity(new Intent(this, HelpActivity.class));
                break;
            case R.id.about:
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
            case R.id.phone:
                Intent intent2 = new Intent(this,FindPassActivity.class);
                intent2.putExtra("type",0);
                // This is the base class's two-argument startActivity overload taking a boolean,
                // not the framework's Bundle variant.
                startActivity(intent2,false);
                break;
            case R.id.clear:
                // On the first tap, dialog_layout is inflated with the title "Clear cache" and the
                // prompt "Delete cache?". The cancel and sure ids are registered so their taps
                // reach OnCenterItemClick. Later taps only re-show the same dialog.
                if (mMyDialog==null) {
                    View dialogView = getLayoutInflater().inflate(R.layout.dialog_layout, null);
                    TextView tip = (TextView) dialogView.findViewById(R.id.tip);
                    tip.setText("清除缓存");
                    TextView content = (TextView) dialogView.findViewById(R.id.content);
                    content.setText("确定删除缓存吗?");
                    mMyDialog = new MyDialog(this, 0, 0, dialogView, R.style.DialogTheme, new int[]{R.id.dialog_cancel, R.id.dialog_sure});
                    mMyDialog.setOnCenterItemClickListener(this);
                    mMyDialog.setCancelable(true);
                    mMyDialog.show();
                }else {
                    mMyDialog.show();
                }
                break;

        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Recomputing here also covers the first display, because onResume follows creation.
        showCacheSize();

    }
    /**
     * Asks DataClearManager for the size text of the app data directory and puts it in mClearTest.
     * Any exception is caught and logged, so the label keeps its previous text.
     */
    private void showCacheSize() {
        try {
            File file = new File("/data/data/com.braremex.smartwater");
            String cacheSize = DataClearManager.getCacheSize(file);
            mClearTest.setText(cacheSize);
            Log.i("cpz", "cacheSize" + cacheSize+"44"+getFilesDir().getParent());
        } catch (Exception e) {
            Log.i("cpz", "222");
            Log.i("cpz", "cacheSize" + e.getMessage());
        }
    }

    @Override
    protected void init() {
        // Picks the avatar source in this order. A null head image passes null to GlideUtils. A
        // value starting with "http" is used as is. Anything else is treated as a relative path
        // and prefixed with the fixed image base, e.g. "a/1.png" becomes base + "a/1.png". The
        // null check must come first, or startsWith would throw. Nothing loads when user is null.
        if (user != null && user.getHeadImage() == null) {
            GlideUtils.portrait(mContext, null, mCircle);
        } else if (user != null && user.getHeadImage().startsWith("http")) {
            GlideUtils.portrait(mContext, user.getHeadImage(), mCircle);
        } else if (user != null) {
            GlideUtils.portrait(mContext, "https://images.example/" + user.getHeadImage(), mCircle);
        }
        if (user != null) {
            mDescri.setText(user.getDescribe());
            mName.setText(user.getNickName());
        }
    }

    @Override
    protected int getContentResourseId() {
        return R.layout.activity_setting;
    }

    @Override
    public void OnCenterItemClick(MyDialog dialog, View view) {
        switch (view.getId()) {
            case R.id.dialog_cancel:

                break;
            case R.id.dialog_sure:
                DataClearManager.cleanCustomCache("/data/data/com.braremex.smartwater");
                showCacheSize();
                break;
        }
    }
}
