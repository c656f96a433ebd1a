/*
 * Tests the home tab, the first fragment of the main activity, against the stub backend. Member
 * figures set on the backend record show up in the top grid and in the level and points texts. The
 * message hint and coupon dialog fill in once loading finishes. Banners, featured products,
 * set-meal pages and shortcuts open the expected shop pages or screens. When logged out, the
 * member entries lead to login instead; the same views open the member screens once the user logs
 * in. The set-meal test edits the shared package catalog in place and restores a deep copy in
 * finally.
 */
package com.braremex.smartwater.tabs;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.braremex.smartwater.AppAplication;
import com.braremex.smartwater.LoginActivity;
import com.braremex.smartwater.R;
import com.braremex.smartwater.ViewPagerMainActivity;
import com.braremex.smartwater.activity.SearchActivity;
import com.braremex.smartwater.bean.MyGridBean;
import com.braremex.smartwater.mainfragment.MyFragment;
import com.braremex.smartwater.my.MessageActivity;
import com.braremex.smartwater.my.MyAccount;
import com.braremex.smartwater.my.SignInActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;
import java.time.Duration;

import stub.backend.Model;

import static com.braremex.smartwater.TestSupport.BACKEND;
import static com.braremex.smartwater.TestSupport.click;
import static com.braremex.smartwater.TestSupport.login;
import static com.braremex.smartwater.TestSupport.next;
import static com.braremex.smartwater.TestSupport.phone;
import static com.braremex.smartwater.TestSupport.settled;
import static com.braremex.smartwater.TestSupport.text;
import static com.braremex.smartwater.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tab (MyFragment), as the app opens on it. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {

    @Test
    public void homeShowsTheMembersFiguresMessagesCouponsAndKeepsTheCard() throws Exception {
        String phone = phone();
        login(phone);
        Model.Member member = BACKEND.member(phone);
        // The figures are set on the backend record before the main screen is built, so the home
        // tab's first load picks them up.
        member.account = new BigDecimal("20.00");
        member.water = 7;
        member.integral = 30;
        // The home tab is the fragment at index 0 of the main activity's fragment manager.
        View home = Tabs.main().getSupportFragmentManager().getFragments().get(0).getView();
        GridView grid1 = home.findViewById(R.id.grid1);
        // Grid items 0, 1 and 2 hold balance, water and points in that order. The first is awaited
        // because the grid fills only after the member loads.
        waitUntil(() -> "20.00".equals(((MyGridBean) grid1.getAdapter().getItem(0)).getmContent()));
        assertEquals("7", ((MyGridBean) grid1.getAdapter().getItem(1)).getmContent());
        assertEquals("30", ((MyGridBean) grid1.getAdapter().getItem(2)).getmContent());
        assertEquals("我的积分：30", text(home, R.id.integral_test));
        assertEquals("普通会员", text(home, R.id.level));
        // The hint reads "1" and the app's current user carries the backend card number once the
        // second load completes. That is the "keeps the card" part of the test name.
        waitUntil(() -> "1".equals(text(home, R.id.hint)) && member.cardNumber.equals(
                AppAplication.getInstance().getCurrentUser().getCardNumber()));
        click(home, R.id.message);
        next(MessageActivity.class);

        // The coupon entry is shown only after coupons are loaded, so it is awaited before the
        // tap.
        waitUntil(() -> home.findViewById(R.id.youhui).getVisibility() == View.VISIBLE);
        click(home, R.id.youhui);
        Dialog coupons = ShadowDialog.getLatestDialog();
        ListView rows = coupons.findViewById(R.id.youhui_dialog_list);
        // The coupon dialog's list fills asynchronously. Two rows match the coupons the backend
        // holds for a new member.
        waitUntil(() -> rows.getAdapter().getCount() == 2);
    }

    @Test
    public void homeOpensBannersFeaturedProductsSetMealsAndShortcuts() throws Exception {
        // No login in this test, so the home tab runs as a logged-out user.
        BACKEND.url();
        View home = Tabs.main().getSupportFragmentManager().getFragments().get(0).getView();

        View slide = home.findViewById(R.id.slider);
        waitUntil(() -> {
            // The slide shows its picture from the backend; the loader hands it on after a delay on the clock.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            ImageView picture = slide.findViewById(R.id.round_slider_image);
            return picture != null && picture.getDrawable() != null;
        });
        ((View) slide.findViewById(R.id.round_slider_image).getParent()).performClick();
        // The slide's link is matched by pattern because its id ends in a varying digit and its
        // category is some 4xx number. It is not one exact address.
        assertTrue(Tabs.shopPage().matches(".*/commodity_detail\\.html\\?id=71367561534140416\\d&cateId=4\\d\\d"));

        // The price text is awaited because the featured product arrives from the backend after
        // the view is built.
        waitUntil(() -> "¥25.00".equals(text(home, R.id.text1)));
        home.findViewById(R.id.image1).performClick();
        assertTrue(Tabs.shopPage().endsWith("/commodity_detail.html?id=713675615341404160&cateId=409"));

        // Set-meal pages are found by a meal's title, since the page index depends on load order.
        Tabs.tapWhenShown(home.findViewById(R.id.viewpager), "山泉水10桶装");
        assertTrue(Tabs.shopPage().endsWith("/commodity_detail_setMeal.html?id=645120167172853900"));

        GridView grid2 = home.findViewById(R.id.grid2);
        // Shortcut 0 of the second grid opens the set-meal list page.
        grid2.performItemClick(grid2.getChildAt(0), 0, 0);
        assertTrue(Tabs.shopPage().endsWith("/setMeal_list.html"));
        click(home, R.id.search);
        next(SearchActivity.class);
    }

    @Test
    public void loggedOutTheFiguresAreZeroAndMemberEntriesAskForLoginLoggedInTheyOpen() throws Exception {
        BACKEND.url();
        MyFragment fragment = (MyFragment) Tabs.main().getSupportFragmentManager().getFragments().get(0);
        View home = fragment.getView();
        assertEquals(View.GONE, home.findViewById(R.id.hint).getVisibility());
        assertEquals("我的积分：0", text(home, R.id.integral_test));
        GridView grid1 = home.findViewById(R.id.grid1);
        GridView grid2 = home.findViewById(R.id.grid2);
        grid1.performItemClick(grid1.getChildAt(0), 0, 0);
        next(LoginActivity.class);
        // Shortcut 3 of the second grid is a member entry. Logged out, it opens login, like the
        // balance figure and the message button.
        grid2.performItemClick(grid2.getChildAt(3), 3, 3);
        next(LoginActivity.class);
        click(home, R.id.message);
        next(LoginActivity.class);

        // The screen is not rebuilt after this login; the same views now open the member screens.
        // That shows the login check happens at click time.
        login(phone());
        grid1.performItemClick(grid1.getChildAt(0), 0, 0);
        next(MyAccount.class);
        grid2.performItemClick(grid2.getChildAt(3), 3, 3);
        next(SignInActivity.class);
    }

    @Test
    public void setMealPagesFollowThePackagesAndAnEmptiedPageShowsItsMealsOnceRefilled() throws Exception {
        BACKEND.url();
        JsonArray packages = BACKEND.catalog().getAsJsonArray("setMealPackages");
        // The catalog arrays are edited in place below, so an untouched deep copy is kept to
        // restore them.
        JsonArray given = packages.deepCopy();
        JsonObject office = packages.get(1).getAsJsonObject();
        // Package 1's meals are kept aside so they can be put back during the test.
        JsonArray meals = office.getAsJsonArray("meals");
        office.add("meals", new JsonArray());
        try {
            ActivityController<ViewPagerMainActivity> controller =
                    Robolectric.buildActivity(ViewPagerMainActivity.class).setup();
            View home = controller.get().getSupportFragmentManager().getFragments().get(0).getView();
            ViewPager pager = home.findViewById(R.id.viewpager);
            waitUntil(() -> Tabs.find(pager, "山泉水10桶装") != null);
            // The office package has no meal, then has one again: its page shows it on the next visit.
            pager.setCurrentItem(1);
            // An empty package shows a placeholder text instead of meals.
            waitUntil(() -> Tabs.find(pager, "暂无数据") != null);
            office.add("meals", meals);
            pager.setCurrentItem(0);
            // Leaving page 1 and coming back makes it reload, which picks up the refilled meals.
            pager.setCurrentItem(1);
            waitUntil(() -> Tabs.find(pager, "纯净水6箱装") != null);

            // Each resume rebuilds the pages: with fewer packages only the new pages stay, down to none.
            packages.remove(1);
            controller.pause().resume();
            settled();
            // After package 1 is dropped and the activity resumes, the pager is back on page 0
            // with a single page.
            assertEquals(0, pager.getCurrentItem());
            assertEquals(1, pager.getChildCount());
            packages.remove(0);
            controller.pause().resume();
            settled();
            // With no packages left, the first package's meal is gone from the pager.
            assertNull(Tabs.find(pager, "山泉水10桶装"));
        } finally {
            // The catalog is shared by all tests, so the saved copy replaces the edited array even
            // when an assertion fails.
            BACKEND.catalog().add("setMealPackages", given);
        }
    }
}
