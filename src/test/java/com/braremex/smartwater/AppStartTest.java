/*
 * Robolectric tests of start-up. One test launches through the splash and guide, then clicks each
 * bottom tab and checks that exactly one visible fragment sits in the fl container, of the class
 * paired with that tab. The other checks that the splash opens only the guide even when its main
 * thread was busy, and opens nothing once it was recreated, backed out of and destroyed.
 */
package com.braremex.smartwater;

import android.Manifest;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.braremex.smartwater.mainfragment.AccountFragment;
import com.braremex.smartwater.mainfragment.MallFragment;
import com.braremex.smartwater.mainfragment.MyFragment;
import com.braremex.smartwater.mainfragment.QrCodeFragment;
import com.braremex.smartwater.mainfragment.ShuiyouFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void startsFromSplashThroughTheGuideAndEachTabShowsItsFragment() throws Exception {
        ViewPagerMainActivity main = StartApp.launch(null);
        // The tabs and fragments arrays are paired by index and must keep the same order and
        // length; rb_order, for example, pairs with AccountFragment.
        int[] tabs = {R.id.rb_mall, R.id.rb_qr, R.id.rb_shuiyou, R.id.rb_order, R.id.rb_my};
        Class<?>[] fragments = {MallFragment.class, QrCodeFragment.class, ShuiyouFragment.class,
                AccountFragment.class, MyFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            // Runs the fragment transaction that the click posted before the fragments are
            // counted.
            shadowOf(Looper.getMainLooper()).idle();
            int shown = 0;
            for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
                if (fragment.getId() == R.id.fl && !fragment.isHidden()) {
                    shown++;
                    assertTrue(fragment.getClass() + " shown for tab " + i, fragments[i].isInstance(fragment));
                }
            }
            // shown counts only the visible fragments in fl; zero, or two when the previous tab
            // was not hidden, fails the test.
            assertEquals(1, shown);
        }
    }

    @Test
    public void theSplashOpensOneScreenOnceAndNoneAfterBackOrAfterTurning() throws Exception {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        app.grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION);
        ActivityController<SplashActivity> slow = Robolectric.buildActivity(SplashActivity.class).setup();
        Thread.sleep(3500); // a busy main thread: the ticks wait in its queue
        TestSupport.waitUntil(() -> slow.get().isFinishing());
        TestSupport.next(GuideActivity.class);
        // The guide's intent was taken above, so any further started activity means the splash
        // opened a second screen.
        assertNull(app.getNextStartedActivity());

        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        splash.recreate(); // the phone turned: the first screen object goes
        splash.get().onBackPressed();
        splash.pause().stop().destroy();
        Thread.sleep(2500);
        // Delivers any ticks still pending after the wall-clock wait; none of them may start an
        // activity.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(app.getNextStartedActivity());
    }
}
