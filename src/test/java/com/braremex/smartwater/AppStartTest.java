package com.braremex.smartwater;

import android.os.Looper;
import android.support.v4.app.Fragment;

import com.braremex.smartwater.mainfragment.AccountFragment;
import com.braremex.smartwater.mainfragment.MallFragment;
import com.braremex.smartwater.mainfragment.MyFragment;
import com.braremex.smartwater.mainfragment.QrCodeFragment;
import com.braremex.smartwater.mainfragment.ShuiyouFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void startsFromSplashThroughTheGuideAndEachTabShowsItsFragment() throws Exception {
        ViewPagerMainActivity main = StartApp.launch(null);
        int[] tabs = {R.id.rb_mall, R.id.rb_qr, R.id.rb_shuiyou, R.id.rb_order, R.id.rb_my};
        Class<?>[] fragments = {MallFragment.class, QrCodeFragment.class, ShuiyouFragment.class,
                AccountFragment.class, MyFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            int shown = 0;
            for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
                if (fragment.getId() == R.id.fl && !fragment.isHidden()) {
                    shown++;
                    assertTrue(fragment.getClass() + " shown for tab " + i, fragments[i].isInstance(fragment));
                }
            }
            assertEquals(1, shown);
        }
    }
}
