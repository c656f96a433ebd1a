/*
 * Exercises the community tab under Robolectric against the backend stub's post list. The first
 * test seeds a post, opens the tab and waits for both the second page's new-activity dot and that
 * post. It then switches pages through the tab strip to watch the dot and the share button change,
 * adds a post and pulls to refresh, and finally taps publish. The second test leaves the tab and
 * comes back before pulling, to check that the pull still reloads the recommended page.
 */
package com.braremex.smartwater.tabs;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.support.v4.view.ViewPager;

import com.braremex.smartwater.R;
import com.braremex.smartwater.ViewPagerMainActivity;
import com.braremex.smartwater.mainfragment.MyFragment;
import com.braremex.smartwater.mainfragment.ShuiyouFragment;
import com.braremex.smartwater.share.WaterShareActivity;
import com.flyco.tablayout.CommonTabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.backend.Model;

import static com.braremex.smartwater.TestSupport.BACKEND;
import static com.braremex.smartwater.TestSupport.settled;
import static com.braremex.smartwater.TestSupport.started;
import static com.braremex.smartwater.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

/** The community tab: its two pages, the new-activity dot, pull-to-refresh and the share button. */
@RunWith(RobolectricTestRunner.class)
public class ShuiyouTabTest {

    @Test
    public void pagesDotRefreshAndShare() throws Exception {
        // Added before the tab opens, so the post is part of the first load rather than of a
        // refresh.
        BACKEND.posts().add(post("下拉之前已有"));
        View tab = Tabs.tap(Tabs.main(), R.id.rb_shuiyou, ShuiyouFragment.class).getView();
        ViewPager pager = tab.findViewById(R.id.pager);
        CommonTabLayout tabs = tab.findViewById(R.id.common_layout1);
        // The pager holds exactly two pages.
        assertEquals(2, pager.getAdapter().getCount());
        // The first page has arrived (a late one would replace the pulled page below).
        waitUntil(() -> tabs.getMsgView(1).getVisibility() == View.VISIBLE && Tabs.find(pager, "下拉之前已有") != null);

        // Activities: the dot goes and so does the share button.
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(1).performClick();
        // Child 0 of the tab layout holds the tabs, and its child 1 is the second tab, so the
        // pager moves to item 1.
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.GONE, tabs.getMsgView(1).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.add_btn).getVisibility());
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(0).performClick();
        // Back on the first page, the share button shows again.
        assertEquals(View.VISIBLE, tab.findViewById(R.id.add_btn).getVisibility());

        // A post published meanwhile shows after a pull on the recommended page.
        BACKEND.posts().add(post("下拉刷新后可见"));
        pull(tab);
        waitUntil(() -> Tabs.find(pager, "下拉刷新后可见") != null);

        // The publish text is tapped through its nearest clickable ancestor.
        Tabs.tapText(tab, "发布");
        started(WaterShareActivity.class);
    }

    @Test
    public void aPullAfterTheTabIsShownAgainStillReloadsTheRecommendedPage() throws Exception {
        BACKEND.url();
        ViewPagerMainActivity main = Tabs.main();
        View tab = Tabs.tap(main, R.id.rb_shuiyou, ShuiyouFragment.class).getView();
        // Showing another tab and then this one again puts the fragment through a hide and a show
        // before the pull.
        Tabs.tap(main, R.id.rb_my, MyFragment.class);
        Tabs.tap(main, R.id.rb_shuiyou, ShuiyouFragment.class);
        settled();
        // The post is added only after settled, so just the pull can bring it in.
        BACKEND.posts().add(post("再次显示后下拉"));
        pull(tab);
        waitUntil(() -> Tabs.find(tab.findViewById(R.id.pager), "再次显示后下拉") != null);
    }

    private static void pull(View tab) {
        View refresh = tab.findViewById(R.id.swipeRefreshLayout);
        long now = SystemClock.uptimeMillis();
        // Down at y 50, a move to y 300 and an up there, all with one timestamp, make a 250 px
        // downward drag that the swipe-refresh layout takes as a pull; nothing is idled here, and
        // the callers' waitUntil polls afterwards.
        refresh.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 50, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 100, 300, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 100, 300, 0));
    }

    private static Model.Post post(String title) {
        // Only the title is set; every other field keeps Model.Post's defaults.
        Model.Post post = new Model.Post();
        post.title = title;
        return post;
    }
}
