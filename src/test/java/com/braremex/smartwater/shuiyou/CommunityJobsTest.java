/*
 * Tests the community tab of ViewPagerMainActivity against BACKEND: the feed in RecomandFrag and
 * the activity list in ActivityFrg, both child fragments of ShuiyouFragment. Each test seeds
 * BACKEND with posts by a second member, opens the tab, and drives the lists with scrolls and
 * synthetic touch gestures. Loads are asynchronous, so the tests wait on row text. The checked
 * counts show pages of 10 posts, 40 comments and 40 activities. Tests that alter BACKEND's
 * activity array keep a deep copy and put it back in a finally block.
 */
package com.braremex.smartwater.shuiyou;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.braremex.smartwater.R;
import com.braremex.smartwater.TestSupport;
import com.braremex.smartwater.ViewPagerMainActivity;
import com.braremex.smartwater.bean.MessageBean;
import com.braremex.smartwater.activity.ShopWebViewActivity;
import com.braremex.smartwater.activity.WebViewActivity;
import com.braremex.smartwater.mainfragment.ShuiyouFragment;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVideoView;

import java.text.SimpleDateFormat;
import java.util.concurrent.TimeUnit;

import stub.backend.Model;

import static com.braremex.smartwater.TestSupport.BACKEND;
import static com.braremex.smartwater.TestSupport.offline;
import static com.braremex.smartwater.TestSupport.phone;
import static com.braremex.smartwater.TestSupport.toast;
import static com.braremex.smartwater.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The community tab of the main screen: the feed of posts, likes, comments and the activities. */
@RunWith(RobolectricTestRunner.class)
public class CommunityJobsTest {

    /**
     * A product id whose posts show a product card with name, price and sales from BACKEND.
     */
    private static final String WATER = "713675615341404160";
    private static final String NET = "网络连接失败，请检查网络";
    /**
     * Static and only incremented, so post ids do not repeat within the test run.
     */
    private static long nextId = 9_000_000;
    private ActivityController<ViewPagerMainActivity> controller;
    private ViewPagerMainActivity main;
    private Model.Member me;
    private Model.Member writer;

    @Before
    public void logIn() throws Exception {
        // BACKEND is shared by all tests, so its posts are cleared first and each feed shows only
        // what the test adds.
        BACKEND.posts().clear();
        String phone = phone();
        TestSupport.login(phone);
        me = BACKEND.member(phone);
        // A second member writes the seeded posts and comments, so that the logged-in member can
        // like and comment on someone else's post. Its nickname takes the login number from the
        // eighth character on.
        writer = BACKEND.addMember(phone(), TestSupport.PASSWORD);
        writer.nickName = "小明" + phone.substring(7);
    }

    private Model.Post post(String title, String productId, String... images) {
        Model.Post p = new Model.Post();
        p.id = ++nextId;
        p.publisherId = writer.id;
        p.title = title;
        p.productId = productId;
        for (String image : images) {
            p.images.add(image);
        }
        // Added last, the post is the newest and is shown at index 0 of the feed.
        BACKEND.posts().add(p);
        return p;
    }

    private void comment(Model.Post p, String text) {
        Model.Comment c = new Model.Comment();
        c.memberId = writer.id;
        c.comment = text;
        // Comments are appended, so the last one added is the newest.
        p.comments.add(c);
    }

    /** The main screen on its community tab. */
    private void openTab() {
        controller = Robolectric.buildActivity(ViewPagerMainActivity.class).setup();
        main = controller.get();
        // Clicking the radio button switches to the community tab; idling lets its fragments
        // attach.
        main.findViewById(R.id.rb_shuiyou).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private <T extends Fragment> T tab(Class<T> type) {
        // Only the children of ShuiyouFragment are searched. The first fragment of that type is
        // returned, and the test fails if none is attached.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            for (Fragment c : f instanceof ShuiyouFragment ? f.getChildFragmentManager().getFragments()
                    : java.util.Collections.<Fragment>emptyList()) {
                if (type.isInstance(c)) {
                    return type.cast(c);
                }
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private RecyclerView feed() {
        return tab(RecomandFrag.class).getView().findViewById(R.id.list);
    }

    /** The feed's row of that post index (0 = newest), scrolled into view; null while not shown. */
    private View row(int index) {
        // Adapter position 0 is not a post, so post index i sits at position i + 1. Scrolling
        // first makes RecyclerView bind that row, since it only binds rows near the viewport.
        feed().scrollToPosition(index + 1);
        frame();
        RecyclerView.ViewHolder holder = feed().findViewHolderForAdapterPosition(index + 1);
        return holder == null ? null : holder.itemView;
    }

    private String text(View row, int id) {
        // Null-tolerant, so waits can poll while the row is not yet bound.
        TextView view = row == null ? null : (TextView) row.findViewById(id);
        return view == null ? null : view.getText().toString();
    }

    /** Waits until the feed's row shows that text in that view. */
    private View waitRow(final int index, final int id, final String expected) throws Exception {
        waitUntil(() -> expected.equals(text(row(index), id)));
        // The row is looked up again after the wait, since the bound holder can change while
        // waiting.
        return row(index);
    }

    private int feedRows() {
        // Two adapter items are not posts, one of them at position 0; with 10 posts the adapter
        // counts 12 and this answers 10.
        return feed().getAdapter().getItemCount() - 2;
    }

    private void pullToRefresh() {
        feed().scrollToPosition(0);
        frame();
        // The refresh layout sits in the parent fragment's view, not in RecomandFrag's.
        View layout = tab(RecomandFrag.class).getParentFragment().getView().findViewById(R.id.swipeRefreshLayout);
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        // A downward drag from y 20 to 420 in 20-pixel steps with the list at its top, which pulls
        // the layout into a refresh.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 20, 0));
        for (int y = 40; y <= 420; y += 20) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, 420, 0));
    }

    private void loadMore() {
        // Scrolls to the end, then drags up from 300 to 40 so the list is pulled past its bottom
        // and asks for the next page. The looper then runs three seconds of queued work.
        feed().scrollBy(0, 100000);
        long t = SystemClock.uptimeMillis();
        float x = feed().getWidth() / 2f;
        feed().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 300, 0));
        for (int y = 280; y >= 40; y -= 20) {
            feed().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        feed().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, 40, 0));
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
    }

    @Test
    public void feedShowsPostsWithTheirCommentsPagesAndRefreshes() throws Exception {
        // Eleven posts are seeded: nine with a picture each, one video, then the newest with two
        // pictures and three comments, which is index 0.
        for (int i = 0; i < 9; i++) {
            post("post " + i, null, "p" + i + ".jpg");
        }
        Model.Post video = post("video", null, "v.mp4");
        video.uploadType = 1;
        Model.Post p = post("好水", WATER, "a.jpg", "b.jpg");
        comment(p, "c1");
        comment(p, "c2");
        comment(p, "c3");
        openTab();
        // The two comment lines show the newest comments first, c3 then c2. Waiting on the second
        // line makes sure the row's comments have arrived.
        View row = waitRow(0, R.id.pinglun2, writer.nickName + ":c2");
        // The first page holds 10 of the 11 posts.
        assertEquals(10, feedRows());
        assertEquals(writer.nickName, text(row, R.id.name));
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(p.createTime), text(row, R.id.time));
        assertEquals("好水", text(row, R.id.title));
        assertEquals(writer.nickName + ":c3", text(row, R.id.pinglun1));
        assertEquals("3", text(row, R.id.home_circle_tv_pinglun));
        assertEquals("0", text(row, R.id.home_circle_tv_zancount));
        assertEquals("山泉桶装水 18.9L", text(row, R.id.product_name));
        assertEquals("¥ 25.00", text(row, R.id.product_price));
        assertEquals("已售: 128", text(row, R.id.product_count));
        ViewGroup grid = row.findViewById(R.id.nineGrid);
        assertEquals(2, grid.getChildCount());
        // Tapping the second picture opens the picture dialog.
        grid.getChildAt(1).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // The video post shows no picture grid. Its play button shows the VideoView and starts a
        // media address built from the file name.
        View videoRow = waitRow(1, R.id.title, "video");
        assertEquals(View.GONE, videoRow.findViewById(R.id.nineGrid).getVisibility());
        assertEquals("暂无评论", text(videoRow, R.id.comment_more));
        videoRow.findViewById(R.id.play).performClick();
        VideoView player = videoRow.findViewById(R.id.video);
        assertEquals(View.VISIBLE, player.getVisibility());
        assertEquals("https://media.example/v.mp4", shadowOf(player).getVideoURIString());
        assertEquals(ShadowVideoView.START, shadowOf(player).getCurrentVideoState());

        // The next page brings the oldest post, post 0, at index 10. After a twelfth post is
        // added, a refresh starts over with one page of 10, newest first.
        loadMore();
        waitRow(10, R.id.title, "post 0");
        assertEquals(11, feedRows());
        post("newest", null);
        pullToRefresh();
        waitRow(0, R.id.title, "newest");
        assertEquals(10, feedRows());
    }

    @Test
    public void feedGoesOnAfterFailedRequestsAndAResume() throws Exception {
        // Twenty-one posts make pages of 10, 10 and 1.
        for (int i = 0; i < 21; i++) {
            post("post " + i, null);
        }
        openTab();
        waitRow(0, R.id.title, "post 20");
        // The first request for page 2 is made offline and fails with the network toast.
        offline(this::loadMore);
        toast(NET);
        final boolean[] told = {false};
        feed().getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                told[0] = true;
            }
        });
        // The next load gets page 2 while the comment request fails with a server error. The
        // adapter is still told, and indices 10 to 19 show post 10 down to post 1.
        TestSupport.serverError("/drink-water-api/noticeRecommend/commentList", this::loadMore);
        assertTrue(told[0]);   // the list is told of the page whose comments failed
        waitRow(19, R.id.title, "post 1");
        // After pausing and resuming the screen, the next page still loads and brings post 0 to
        // index 20.
        controller.pause().resume();
        loadMore();
        waitRow(20, R.id.title, "post 0");
    }

    @Test
    public void likeShowsTheNewCount() throws Exception {
        Model.Post p = post("好水", null, "a.jpg");
        // The writer's like makes the count 1; the logged-in member's tap raises it to 2 and
        // BACKEND records that member's id.
        p.likes.add(writer.id);
        openTab();
        View row = waitRow(0, R.id.home_circle_tv_zancount, "1");
        row.findViewById(R.id.home_circle_ll_zan).performClick();
        waitRow(0, R.id.home_circle_tv_zancount, "2");
        assertTrue(p.likes.contains(me.id));
    }

    @Test
    public void productCardOpensTheProductUnlessItIsGone() throws Exception {
        // Tapping this post's card is expected to show a toast and start no screen.
        post("gone", "713675615341404165");
        post("water", WATER);
        openTab();
        waitRow(0, R.id.title, "water").findViewById(R.id.llItem).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ShopWebViewActivity.class.getName(), intent.getComponent().getClassName());
        // The product page is opened with type 7, the product id, and the category that BACKEND
        // answered for it.
        assertEquals(7, intent.getIntExtra("type", 0));
        assertEquals(WATER, intent.getStringExtra("idstr"));
        assertEquals("409", intent.getStringExtra("catestr"));

        waitRow(1, R.id.title, "gone").findViewById(R.id.llItem).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        toast("该商品已下架");
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void commentIsSavedAndThenShownInThePost() throws Exception {
        Model.Post p = post("好水", null, "a.jpg");
        openTab();
        waitRow(0, R.id.comment_more, "暂无评论").findViewById(R.id.mll_pinglun_pingjia).performClick();
        PingLunActivity screen = TestSupport.started(PingLunActivity.class);
        // Publishing with an empty comment is refused with a toast.
        screen.findViewById(R.id.pinglun).performClick();
        toast("请输入评论内容");
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) screen.findViewById(R.id.edit)).setText("水很甜");
        // The counter shows the text's length against a 200 limit: three characters give 3/200.
        assertEquals("3/200", ((TextView) screen.findViewById(R.id.text_count)).getText().toString());
        screen.findViewById(R.id.pinglun).performClick();
        // The screen finishes once BACKEND has saved the comment under the logged-in member's id.
        waitUntil(() -> screen.isFinishing());
        toast("评论成功");
        assertEquals("水很甜", p.comments.get(0).comment);
        assertEquals(me.id, p.comments.get(0).memberId);

        // A refresh is needed for the row to show the new comment count.
        pullToRefresh();
        View row = waitRow(0, R.id.home_circle_tv_pinglun, "1");
        assertTrue(text(row, R.id.pinglun1).endsWith(":水很甜"));
    }

    @Test
    public void allCommentsOfAPostArePagedToTheEnd() throws Exception {
        Model.Post p = post("好水", null, "a.jpg");
        // With 41 comments, the first page holds 40, newest first, so c40 leads; the 41st comes on
        // a second page.
        for (int i = 0; i < 41; i++) {
            comment(p, "c" + i);
        }
        openTab();
        waitRow(0, R.id.home_circle_tv_pinglun, "41").findViewById(R.id.comment_more).performClick();
        PingLunListActivity screen = TestSupport.started(PingLunListActivity.class);
        final ListView list = screen.findViewById(R.id.list);
        waitUntil(() -> list.getCount() == 40);
        View first = list.getChildAt(0);
        assertEquals(writer.nickName, ((TextView) first.findViewById(R.id.pinglun_name)).getText().toString());
        assertEquals("c40", ((TextView) first.findViewById(R.id.pinglun_text)).getText().toString());
        // Reaching the end offline makes the page request fail with the network toast. The wait
        // below then scrolls to the last row until the 41st comment arrives, c0.
        offline(() -> {
            list.setSelection(39);
            frame();
        });
        toast(NET);
        waitUntil(() -> {
            list.setSelection(list.getCount() - 1);
            return list.getCount() == 41;
        });
        assertEquals("c0", ((MessageBean) list.getItemAtPosition(40)).getmTime());
    }

    /** Opens the activities tab and waits for its first page of 40 rows. */
    private ListView activityList() throws Exception {
        openTab();
        // The activities tab is the second child of the tab strip inside common_layout1.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.common_layout1)).getChildAt(0);
        tabs.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        final ListView list = tab(ActivityFrg.class).getView().findViewById(R.id.list);
        // Waits for both 40 items and laid-out children, so callers can read the first row's view.
        waitUntil(() -> list.getCount() == 40 && list.getChildCount() > 0);
        return list;
    }

    @Test
    public void activitiesArePagedAndARowOpensItsPage() throws Exception {
        JsonArray all = BACKEND.activities();
        // BACKEND's array is shared by all tests, so a deep copy is kept to restore it.
        JsonArray saved = all.deepCopy();
        try {
            for (int i = 0; i < 39; i++) {
                JsonObject a = all.get(0).getAsJsonObject().deepCopy();
                // Thirty-nine copies of the first activity get new idStr values and a past start
                // date. The assertions below expect 42 in all: a page of 40 and then 2.
                a.addProperty("idStr", "7000" + i);
                a.addProperty("startTime", "2000-01-01");
                all.add(a);
            }
            final ListView list = activityList();
            View first = list.getChildAt(0);
            assertEquals("水友晒单大赛", ((TextView) first.findViewById(R.id.activity_title)).getText().toString());
            assertEquals("未开始", ((TextView) first.findViewById(R.id.activity_status)).getText().toString());
            // Scrolling to the last row asks for the next page; this repeats until all 42 are
            // listed.
            waitUntil(() -> {
                list.setSelection(list.getCount() - 1);
                return list.getCount() == 42;
            });

            // Tapping the first row opens its web page with type 4 and that activity's idStr.
            list.performItemClick(first, 0, 0);
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(4, intent.getIntExtra("type", 0));
            assertEquals("800000000000000003", intent.getStringExtra("idStr"));
        } finally {
            all.asList().clear();
            all.addAll(saved);
        }
    }

    @Test
    public void activitiesGoOnAfterAFailedAndAnEmptyPage() throws Exception {
        JsonArray all = BACKEND.activities();
        JsonArray saved = all.deepCopy();
        try {
            for (int i = 0; i < 37; i++) {
                // The wait in activityList and the first page of 40 rest on these 37 copies; the
                // empty second page below rests on there being no more.
                all.add(all.get(0).deepCopy());
            }
            final ListView list = activityList();
            // Reaching row 39 offline makes the page 2 request fail with the network toast.
            offline(() -> {
                list.setSelection(39);
                frame();
            });
            toast(NET);
            list.setSelection(0);
            frame();
            // Reaching the end again asks for page 2, which comes back empty; the list stays
            // visible with its 40 rows.
            list.setSelection(39);   // page 2: empty
            settle();
            assertEquals(View.VISIBLE, list.getVisibility());
            assertEquals(40, list.getCount());
            // The added 41st activity is fetched by a later page request.
            all.add(all.get(0).deepCopy());
            waitUntil(() -> {
                list.setSelection(list.getCount() - 1);
                return list.getCount() == 41;
            });
        } finally {
            all.asList().clear();
            all.addAll(saved);
        }
    }

    @Test
    public void emptyListsASecondLikeAndPagingPastTheEnd() throws Exception {
        JsonArray activities = BACKEND.activities();
        JsonArray saved = activities.deepCopy();
        // With no activities, the empty view shows and the list is hidden.
        activities.asList().clear();
        try {
            openTab();
            final View none = tab(ActivityFrg.class).getView().findViewById(R.id.not_test);
            waitUntil(() -> none.getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, tab(ActivityFrg.class).getView().findViewById(R.id.list).getVisibility());
        } finally {
            activities.addAll(saved);
        }
        // Lets the feed's first load finish; @Before cleared the posts, so the feed is empty.
        settle();
        assertEquals(0, feedRows());

        // The liked post is added first, so it is the oldest, index 9 of ten, and the logged-in
        // member has already liked it.
        Model.Post liked = post("liked", null);
        liked.likes.add(me.id);
        for (int i = 0; i < 9; i++) {
            post("post " + i, null);
        }
        pullToRefresh();
        // A second like by the same member is refused with a toast; the count stays 1 and BACKEND
        // keeps a single like.
        waitRow(9, R.id.home_circle_tv_zancount, "1").findViewById(R.id.home_circle_ll_zan).performClick();
        toast("您已经点过赞了");
        assertEquals("1", text(row(9), R.id.home_circle_tv_zancount));
        assertEquals(1, liked.likes.size());

        // Paging past the end twice, then refreshing, leaves the same 10 rows with the liked post
        // last.
        loadMore();
        settle();
        loadMore();
        pullToRefresh();
        waitRow(9, R.id.title, "liked");
        assertEquals(10, feedRows());
    }

    /** Runs the main looper past the next frame, so that views are laid out. */
    private static void frame() {
        // Fifty milliseconds of looper time covers at least one frame at 60 frames per second,
        // about 16.7 ms each.
        shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
    }

    /** Lets the requests in flight answer. */
    private static void settle() throws Exception {
        // Each round sleeps 50 ms of real time so that network threads can answer, then runs a
        // frame so that their callbacks reach the main looper.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            frame();
        }
    }
}
