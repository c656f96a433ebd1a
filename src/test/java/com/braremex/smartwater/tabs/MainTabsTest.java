/*
 * Tests the main activity's tab switching and the account tab against the stub backend. A
 * jump-to-tab value on the current user selects a tab on the next resume, and only then. Back must
 * be pressed twice to finish. When logged in, the account tab shows the member's header figures,
 * and each menu entry starts its own screen, plus a pickup entry for seller admins. When logged
 * out, every entry starts login. The shown() and open() helpers read which fragment is visible and
 * which activity a tap starts.
 */
package com.braremex.smartwater.tabs;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioGroup;

import com.braremex.smartwater.AppAplication;
import com.braremex.smartwater.LoginActivity;
import com.braremex.smartwater.R;
import com.braremex.smartwater.ViewPagerMainActivity;
import com.braremex.smartwater.activity.AddressWebViewActivity;
import com.braremex.smartwater.activity.CollectionWebActivity;
import com.braremex.smartwater.activity.CouponWebActivity;
import com.braremex.smartwater.activity.LogOrderWebActivity;
import com.braremex.smartwater.activity.OrderWebViewActivity;
import com.braremex.smartwater.activity.ShopHouseWebViewActivity;
import com.braremex.smartwater.activity.ShopPackWebviewActivity;
import com.braremex.smartwater.activity.WebViewActivity;
import com.braremex.smartwater.bean.User;
import com.braremex.smartwater.mainfragment.AccountFragment;
import com.braremex.smartwater.mainfragment.MallFragment;
import com.braremex.smartwater.mainfragment.MyFragment;
import com.braremex.smartwater.mainfragment.ShuiyouFragment;
import com.braremex.smartwater.my.IntegralActivity;
import com.braremex.smartwater.my.IntergralRetailActivity;
import com.braremex.smartwater.my.MyAccount;
import com.braremex.smartwater.my.MyCardActivity;
import com.braremex.smartwater.my.TaskCenterActivity;
import com.braremex.smartwater.setting.HelpActivity;
import com.braremex.smartwater.setting.MemberActivity;
import com.braremex.smartwater.setting.PersonalInfoActivity;
import com.braremex.smartwater.setting.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.Date;

import stub.backend.Model;

import static com.braremex.smartwater.TestSupport.BACKEND;
import static com.braremex.smartwater.TestSupport.click;
import static com.braremex.smartwater.TestSupport.login;
import static com.braremex.smartwater.TestSupport.phone;
import static com.braremex.smartwater.TestSupport.text;
import static com.braremex.smartwater.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen's tab switching and the account tab. */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {

    /**
     * The menu views are paired by index with the screens in SCREENS. Both hold 16 entries in the
     * same order, so an entry added to one must be added to the other at the same index.
     */
    private static final int[] MENU = {R.id.mine_tt_settings_iv, R.id.persion, R.id.task_center, R.id.coupon,
            R.id.integral_re, R.id.collection, R.id.member, R.id.duihuan, R.id.buy_recoder, R.id.get_recoder,
            R.id.mycard, R.id.account, R.id.shopcompany, R.id.address, R.id.shoppingcar, R.id.help};
    private static final Class<?>[] SCREENS = {SettingActivity.class, PersonalInfoActivity.class,
            TaskCenterActivity.class, CouponWebActivity.class, IntergralRetailActivity.class,
            CollectionWebActivity.class, MemberActivity.class, IntegralActivity.class, OrderWebViewActivity.class,
            LogOrderWebActivity.class, MyCardActivity.class, MyAccount.class, ShopHouseWebViewActivity.class,
            AddressWebViewActivity.class, ShopPackWebviewActivity.class, HelpActivity.class};

    @Test
    public void jumpToMallSelectsTheTabOnceAndASecondBackWithinTwoSecondsFinishes() throws Exception {
        login(phone());
        ActivityController<ViewPagerMainActivity> controller = Robolectric.buildActivity(ViewPagerMainActivity.class).setup();
        ViewPagerMainActivity main = controller.get();
        User user = AppAplication.getInstance().getCurrentUser();
        // setJumpToMall is only set after the user has loaded, so the value is not overwritten by
        // the load.
        waitUntil(user::isLoad);
        // Value 2 selects the mall tab when the activity next resumes.
        user.setJumpToMall(2);
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(main) instanceof MallFragment);
        Tabs.tap(main, R.id.rb_my, MyFragment.class);
        // A second resume after the user picked another tab leaves that tab checked, so the jump
        // value is used once.
        controller.pause().resume();
        assertEquals(R.id.rb_my, ((RadioGroup) main.findViewById(R.id.rg)).getCheckedRadioButtonId());
        // Value 3 selects a different tab, the ShuiyouFragment.
        user.setJumpToMall(3);
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(main) instanceof ShuiyouFragment);

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再点一次退出依水生", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // The clock is not advanced between the two presses, so the second one falls within the
        // two-second window and finishes the activity.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
    }

    @Test
    public void accountShowsTheMembersHeaderEveryEntryOpensItsScreenAndTheSellerSeesPickup() throws Exception {
        String phone = phone();
        login(phone);
        Model.Member member = BACKEND.member(phone);
        member.nickName = "老王";
        member.account = new BigDecimal("12.50");
        member.water = 4;
        member.integral = 9;
        // sellerAdmin is what makes the pickup entry appear.
        member.sellerAdmin = true;
        // 86400000 ms is one day, so the plus membership expires tomorrow and the plus badge is
        // visible. The level text still reads the ordinary level.
        member.plusExpire = new Date(System.currentTimeMillis() + 86400000L);
        ViewPagerMainActivity main = Tabs.main();
        waitUntil(() -> AppAplication.getInstance().getCurrentUser().isLoad());
        View account = Tabs.tap(main, R.id.rb_order, AccountFragment.class).getView();
        assertEquals("老王", text(account, R.id.name));
        assertEquals("普通会员", text(account, R.id.level_name));
        assertEquals("9", text(account, R.id.integral));
        // The coupon count is 2, the same two coupons the home tab's dialog lists for a new
        // member.
        assertEquals("2", text(account, R.id.coupon_name));
        assertEquals("4", text(account, R.id.water));
        assertEquals("12.50", text(account, R.id.balance));
        assertEquals(View.VISIBLE, account.findViewById(R.id.plus).getVisibility());
        // Each tap must start exactly one activity. open() takes the next started intent, so a tap
        // that starts nothing would fail there.
        for (int i = 0; i < MENU.length; i++) {
            assertEquals(SCREENS[i].getName(), open(account, MENU[i]));
        }
        assertEquals(View.VISIBLE, account.findViewById(R.id.ziti).getVisibility());
        // The pickup entry opens the generic web view, told apart by its type extra (checked in
        // open()).
        assertEquals(WebViewActivity.class.getName(), open(account, R.id.ziti));
    }

    @Test
    public void loggedOutTheNameAndEveryEntryOpenLogin() throws Exception {
        BACKEND.url();
        View account = Tabs.tap(Tabs.main(), R.id.rb_order, AccountFragment.class).getView();
        // Logged out, the name field shows the register/login prompt and itself opens login.
        assertEquals("注册登录", text(account, R.id.name));
        assertEquals(LoginActivity.class.getName(), open(account, R.id.name));
        for (int id : MENU) {
            assertEquals(LoginActivity.class.getName(), open(account, id));
        }
        // The pickup entry is hidden unless the member is a seller admin.
        assertEquals(View.GONE, account.findViewById(R.id.ziti).getVisibility());
    }

    /**
     * Tabs live in the R.id.fl container and are switched by hiding and showing them, so the
     * visible tab is the one fragment there that is not hidden. Returns null if none matches.
     */
    private static Fragment shown(ViewPagerMainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.fl && !f.isHidden()) {
                return f;
            }
        }
        return null;
    }

    /** Taps the view and answers the class of the screen that it starts (for pickup: type 6). */
    private static String open(View root, int id) {
        click(root, id);
        // The next started activity is read from the application shadow, so starts from any
        // activity are seen.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Type 6 is the extra that marks pickup on the shared web view screen.
        if (id == R.id.ziti) {
            assertEquals(6, next.getIntExtra("type", 0));
        }
        return next.getComponent().getClassName();
    }
}
