/*
 * Hosts a bottom RadioGroup that swaps five fragments inside one FrameLayout. Each fragment is
 * created the first time its button is checked and is afterwards only hidden and shown. init
 * registers the change listener and then checks the rb_my button, which makes the listener build
 * and add MyFragment as the first visible page. onResume reads flags on the current user from the
 * application singleton to force a tab, and onKeyDown turns the back key into a two-press exit.
 * Tab changes from touches, onResume and setCheck all go through the one listener.
 */
package com.braremex.smartwater;

import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.braremex.smartwater.mainfragment.AccountFragment;
import com.braremex.smartwater.mainfragment.MallFragment;
import com.braremex.smartwater.mainfragment.MyFragment;
import com.braremex.smartwater.mainfragment.QrCodeFragment;
import com.braremex.smartwater.mainfragment.ShuiyouFragment;
import com.braremex.smartwater.utils.ToastUtils;

public class ViewPagerMainActivity extends BaseActivity {
    @BindView(R.id.rg)
    RadioGroup mRg;
    @BindView(R.id.fl)
    FrameLayout mfl;
    @BindView(R.id.rb_my)
    RadioButton mRb;

    /**
     * Each stays null until its tab is first selected. Once set it is never cleared, so each
     * fragment is added to the container once and later switches reuse the same instance.
     */
    private Fragment MyFm = null, MallFm = null, QrFm = null, ShuiyouFm = null,AccountFm=null;

    /**
     * Time of the last back press that showed the exit prompt. Starting at 0 means the first press
     * is always more than 2000 ms later, so it only prompts.
     */
    private long exitTime= 0;

    @Override
    protected void init() {
        // The listener must be attached before check, so that the initial check below already
        // creates and shows the first fragment.
        mRg.setOnCheckedChangeListener(new RadioGroupOnCheckedChangeListener());
        mRg.check(R.id.rb_my);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.i("cpz","user"+ AppAplication.getInstance().getCurrentUser());
        // When a user exists whose isLoad() is false and another tab is open, the view goes back
        // to the rb_my tab. With no user this step is skipped.
        if(mRg.getCheckedRadioButtonId()!=R.id.rb_my &&(AppAplication.getInstance().getCurrentUser()!=null && !AppAplication.getInstance().getCurrentUser().isLoad())){
            mRg.check(R.id.rb_my);
        }
        // Jump flag 2 selects the mall tab and flag 3 the rb_shuiyou tab. The flag is reset to 0
        // before switching, so the redirect happens once per setting. These checks run after the
        // rb_my check, so a pending jump overrides it.
        if(AppAplication.getInstance().getCurrentUser()!=null && AppAplication.getInstance().getCurrentUser().getJumpToMall()==2){
            AppAplication.getInstance().getCurrentUser().setJumpToMall(0);
            mRg.check(R.id.rb_mall);
        }
        if(AppAplication.getInstance().getCurrentUser()!=null && AppAplication.getInstance().getCurrentUser().getJumpToMall()==3){
            AppAplication.getInstance().getCurrentUser().setJumpToMall(0);
            mRg.check(R.id.rb_shuiyou);
        }
    }

    @Override
    protected int getContentResourseId() {
        return R.layout.viewpager_main;
    }

    /**
     * Lets other code pick a tab by RadioButton id; the switch goes through the same listener as a
     * touch.
     */
    public void setCheck(int id){
      mRg.check(id);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if((keyCode == KeyEvent.KEYCODE_BACK) &&(event.getAction() == KeyEvent.ACTION_DOWN)) {
            // Example: a press at time t shows the prompt and stores t. A second press at t+1500
            // ms finishes the activity, while one at t+2500 ms only prompts again and resets the
            // timer. Both paths return true, so the default back handling does not run for the
            // back key.
            if((System.currentTimeMillis()-exitTime) > 2000){
                ToastUtils.showSafeToast(this, "再点一次退出依水生");
                exitTime = System.currentTimeMillis();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 底部导航切换
     */
    private final class RadioGroupOnCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            mRg.setBackgroundColor(Color.TRANSPARENT);

            // Every fragment created so far is hidden first, each in its own transaction, so only
            // the one chosen below is visible afterwards.
            if(MyFm!=null){
                getSupportFragmentManager().beginTransaction().hide(MyFm).commit();
            }
            if(MallFm!=null){
                getSupportFragmentManager().beginTransaction().hide(MallFm).commit();
            }
            if(QrFm!=null){
                getSupportFragmentManager().beginTransaction().hide(QrFm).commit();
            }
            if(AccountFm!=null){
                getSupportFragmentManager().beginTransaction().hide(AccountFm).commit();
            }
            if(ShuiyouFm!=null){
                getSupportFragmentManager().beginTransaction().hide(ShuiyouFm).commit();
            }
            switch (checkedId) {

                // Each case adds a new fragment to the fl container on first use, or otherwise
                // shows the kept instance. The rb_order button maps to AccountFragment. An id
                // matching no case leaves all fragments hidden.
                case R.id.rb_my:
                    if(MyFm==null){
                        MyFm=new MyFragment();
                        getSupportFragmentManager().beginTransaction().add(R.id.fl,MyFm).commit();
                    }else{
                        getSupportFragmentManager().beginTransaction().show(MyFm).commit();
                    }
                    break;
                case R.id.rb_mall:

                    if(MallFm==null){
                        MallFm=new MallFragment();
                        getSupportFragmentManager().beginTransaction().add(R.id.fl,MallFm).commit();
                    }else{
                        getSupportFragmentManager().beginTransaction().show(MallFm).commit();
                    }
                    break;
                case R.id.rb_qr:

                    if(QrFm==null){
                        QrFm=new QrCodeFragment();
                        getSupportFragmentManager().beginTransaction().add(R.id.fl,QrFm).commit();
                    }else{
                        getSupportFragmentManager().beginTransaction().show(QrFm).commit();
                    }
                    break;
                case R.id.rb_shuiyou:

                    if(ShuiyouFm==null){
                        ShuiyouFm=new ShuiyouFragment();
                        getSupportFragmentManager().beginTransaction().add(R.id.fl,ShuiyouFm).commit();
                    }else{
                        getSupportFragmentManager().beginTransaction().show(ShuiyouFm).commit();
                    }
                    break;
                case R.id.rb_order:
                    if(AccountFm==null){
                        AccountFm=new AccountFragment();
                        getSupportFragmentManager().beginTransaction().add(R.id.fl,AccountFm).commit();
                    }else{
                        getSupportFragmentManager().beginTransaction().show(AccountFm).commit();
                    }
                    break;
            }
        }
    }

}
