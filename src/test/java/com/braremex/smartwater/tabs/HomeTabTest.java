package com.braremex.smartwater.tabs;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.braremex.smartwater.AppAplication;
import com.braremex.smartwater.LoginActivity;
import com.braremex.smartwater.R;
import com.braremex.smartwater.TestSupport;
import com.braremex.smartwater.activity.SearchActivity;
import com.braremex.smartwater.bean.MyGridBean;
import com.braremex.smartwater.mainfragment.MyFragment;
import com.braremex.smartwater.my.MessageActivity;
import com.braremex.smartwater.my.MyAccount;
import com.braremex.smartwater.my.SignInActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;

import stub.backend.Model;

import static com.braremex.smartwater.TestSupport.BACKEND;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tab (MyFragment), as the app opens on it. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {

    @Test
    public void homeShowsTheMembersFiguresMessagesCouponsAndKeepsTheCard() throws Exception {
        TestSupport.login("13900050101");
        Model.Member member = BACKEND.member("13900050101");
        member.account = new BigDecimal("20.00");
        member.water = 7;
        member.integral = 30;
        View home = Tabs.main().getSupportFragmentManager().getFragments().get(0).getView();
        GridView grid1 = home.findViewById(R.id.grid1);
        TestSupport.waitUntil(() -> "20.00".equals(((MyGridBean) grid1.getAdapter().getItem(0)).getmContent()));
        assertEquals("7", ((MyGridBean) grid1.getAdapter().getItem(1)).getmContent());
        assertEquals("30", ((MyGridBean) grid1.getAdapter().getItem(2)).getmContent());
        assertEquals("我的积分：30", text(home, R.id.integral_test));
        assertEquals("普通会员", text(home, R.id.level));
        TestSupport.waitUntil(() -> "1".equals(text(home, R.id.hint)) && member.cardNumber.equals(
                AppAplication.getInstance().getUser_2().getCardNumber()));
        click(home, R.id.message);
        assertEquals(MessageActivity.class.getName(), next());

        TestSupport.waitUntil(() -> home.findViewById(R.id.youhui).getVisibility() == View.VISIBLE);
        click(home, R.id.youhui);
        Dialog coupons = ShadowDialog.getLatestDialog();
        ListView rows = coupons.findViewById(R.id.youhui_dialog_list);
        TestSupport.waitUntil(() -> rows.getAdapter().getCount() == 2);
    }

    @Test
    public void homeOpensBannersFeaturedProductsSetMealsAndShortcuts() throws Exception {
        TestSupport.BACKEND.url();
        View home = Tabs.main().getSupportFragmentManager().getFragments().get(0).getView();

        View slide = home.findViewById(R.id.slider);
        TestSupport.waitUntil(() -> slide.findViewById(R.id.round_slider_image) != null);
        ((View) slide.findViewById(R.id.round_slider_image).getParent()).performClick();
        assertTrue(Tabs.shopPage().matches(".*/commodity_detail\\.html\\?id=71367561534140416\\d&cateId=4\\d\\d"));

        TestSupport.waitUntil(() -> "¥25.00".equals(text(home, R.id.text1)));
        home.findViewById(R.id.image1).performClick();
        assertTrue(Tabs.shopPage().endsWith("/commodity_detail.html?id=713675615341404160&cateId=409"));

        Tabs.tapWhenShown(home.findViewById(R.id.viewpager), "山泉水10桶装");
        assertTrue(Tabs.shopPage().endsWith("/commodity_detail_setMeal.html?id=645120167172853900"));

        GridView grid2 = home.findViewById(R.id.grid2);
        grid2.performItemClick(grid2.getChildAt(0), 0, 0);
        assertTrue(Tabs.shopPage().endsWith("/setMeal_list.html"));
        click(home, R.id.search);
        assertEquals(SearchActivity.class.getName(), next());
    }

    @Test
    public void loggedOutTheFiguresAreZeroAndMemberEntriesAskForLoginLoggedInTheyOpen() throws Exception {
        TestSupport.BACKEND.url();
        MyFragment fragment = (MyFragment) Tabs.main().getSupportFragmentManager().getFragments().get(0);
        View home = fragment.getView();
        assertEquals(View.GONE, home.findViewById(R.id.hint).getVisibility());
        assertEquals("我的积分：0", text(home, R.id.integral_test));
        GridView grid1 = home.findViewById(R.id.grid1);
        GridView grid2 = home.findViewById(R.id.grid2);
        grid1.performItemClick(grid1.getChildAt(0), 0, 0);
        assertEquals(LoginActivity.class.getName(), next());
        grid2.performItemClick(grid2.getChildAt(3), 3, 3);
        assertEquals(LoginActivity.class.getName(), next());
        click(home, R.id.message);
        assertEquals(LoginActivity.class.getName(), next());

        TestSupport.login("13900050102");
        grid1.performItemClick(grid1.getChildAt(0), 0, 0);
        assertEquals(MyAccount.class.getName(), next());
        grid2.performItemClick(grid2.getChildAt(3), 3, 3);
        assertEquals(SignInActivity.class.getName(), next());
    }

    private static void click(View root, int id) {
        root.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName();
    }
}
