/*
 * Exercises SearchActivity against the stub backend. search types a term, taps search and polls
 * until the results list shows exactly the expected names in order, or until the empty view shows
 * when none are expected. shown measures and lays out a list before reading its rows, and tap
 * clicks the row whose text matches. The tests cover opening a product from the results, the
 * history kept in preferences under "histortStr" across screen instances, clearing it through a
 * confirm dialog, and the blank, no-result, repeated and offline cases.
 */
package com.braremex.smartwater.search;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.braremex.smartwater.R;
import com.braremex.smartwater.ViewPagerMainActivity;
import com.braremex.smartwater.activity.SearchActivity;
import com.braremex.smartwater.activity.ShopWebViewActivity;
import com.braremex.smartwater.utils.PreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.braremex.smartwater.TestSupport.offline;
import static com.braremex.smartwater.TestSupport.started;
import static com.braremex.smartwater.TestSupport.waitUntil;
import static com.braremex.smartwater.web.WebPagesTest.url;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Product search and its history (SearchActivity). */
@RunWith(RobolectricTestRunner.class)
public class SearchJobsTest {

    /** The texts of the views with that id shown in the list, in order. */
    private static List<String> shown(View list, int id) {
        // Runs the adapter updates posted to the main looper, so rows exist before the list is
        // measured.
        shadowOf(Looper.getMainLooper()).idle();
        // Exact 480 by 2000 specs make the list create and place its rows; the height leaves room
        // for every row these tests expect.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        List<String> texts = new ArrayList<>();
        // A list that is not visible reads as empty, which lets the cleared history assert a size
        // of 0.
        if (list.getVisibility() == View.VISIBLE) {
            ViewGroup group = (ViewGroup) list;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Rows without a view of that id, such as headers, are skipped.
                View text = group.getChildAt(i).findViewById(id);
                if (text != null) {
                    texts.add(((TextView) text).getText().toString());
                }
            }
        }
        return texts;
    }

    private static void tap(View list, int id, String text) {
        ViewGroup group = (ViewGroup) list;
        for (int i = 0; i < group.getChildCount(); i++) {
            View row = group.getChildAt(i);
            View view = row.findViewById(id);
            // A history entry is clicked on its text view, a result on its whole row; the looper
            // then runs so the click's work is done before returning.
            if (view != null && text.equals(((TextView) view).getText().toString())) {
                (id == R.id.history_text ? view : row).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // Fails with the missing text, so a wrong list is named in the report.
        throw new AssertionError("not shown: " + text);
    }

    /** Types the term and taps search; the results list is then waited for to show the expected names. */
    private static void search(SearchActivity screen, String term, String... expected) throws Exception {
        ((EditText) screen.findViewById(R.id.edittxt_phone)).setText(term);
        // Lets work posted by the text change run before the search is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.gosearch).performClick();
        View results = screen.findViewById(R.id.history_product);
        View none = screen.findViewById(R.id.not_test);
        // With results expected, the empty view must also be gone, so a stale empty state cannot
        // pass.
        waitUntil(() -> expected.length == 0 ? none.getVisibility() == View.VISIBLE
                : shown(results, R.id.content).equals(Arrays.asList(expected)) && none.getVisibility() == View.GONE);
    }

    @Test
    public void searchShowsTheProductsOfTheTermAndOpensOne() throws Exception {
        // Reaches the search screen the way a user does, through the main screen's search button.
        ViewPagerMainActivity main = Robolectric.buildActivity(ViewPagerMainActivity.class).setup().get();
        main.findViewById(R.id.search).performClick();
        SearchActivity screen = started(SearchActivity.class);
        search(screen, "桶装", "山泉桶装水 18.9L", "天然矿泉桶装水 11.3L");
        tap(screen.findViewById(R.id.history_product), R.id.content, "天然矿泉桶装水 11.3L");
        // The detail page URL carries the tapped product's id and cateId query values from the
        // stub catalog.
        assertEquals("file:///android_asset/html/commodity_detail.html?id=713675615341404161&cateId=409",
                url(started(ShopWebViewActivity.class)));
    }

    @Test
    public void historyKeepsEachTermSearchesAgainAndIsCleared() throws Exception {
        SearchActivity screen = Robolectric.buildActivity(SearchActivity.class).setup().get();
        search(screen, "桶装", "山泉桶装水 18.9L", "天然矿泉桶装水 11.3L");
        search(screen, "纯净", "纯净水 550ml×24瓶");
        // Newest term first.
        assertEquals(Arrays.asList("纯净", "桶装"), shown(screen.findViewById(R.id.history_search_ry), R.id.history_text));

        // A new screen instance reads the history back from preferences, so the terms survive the
        // first screen.
        SearchActivity again = Robolectric.buildActivity(SearchActivity.class).setup().get();
        View history = again.findViewById(R.id.history_search_ry);
        assertEquals(Arrays.asList("纯净", "桶装"), shown(history, R.id.history_text));
        tap(history, R.id.history_text, "桶装");
        // Tapping a history term runs that search again; its two products show.
        waitUntil(() -> shown(again.findViewById(R.id.history_product), R.id.content).size() == 2);

        again.findViewById(R.id.search_del).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sure).performClick();
        // Confirming the dialog stores an empty string under "histortStr", and the list empties.
        assertEquals("", PreferencesUtils.getString(again, "histortStr"));
        assertEquals(0, shown(history, R.id.history_text).size());
    }

    /** An empty term sends nothing; a term without products shows the empty text; a repeated term moves to the front;
     *  a search that fails offline leaves no lasting loading dialog. */
    @Test
    public void emptyTermNoResultsAndRepeatedTerms() throws Exception {
        SearchActivity screen = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.edittxt_phone)).setText("  ");
        screen.findViewById(R.id.gosearch).performClick();
        assertEquals("还没输入您想搜索的宝贝呢", ShadowToast.getTextOfLatestToast());
        // The history key was never written, so it is still absent.
        assertNull(PreferencesUtils.getString(screen, "histortStr"));

        search(screen, "咖啡");
        // A term without products hides the results list.
        assertEquals(View.GONE, screen.findViewById(R.id.history_product).getVisibility());
        search(screen, "桶装", "山泉桶装水 18.9L", "天然矿泉桶装水 11.3L");
        search(screen, "纯净", "纯净水 550ml×24瓶");
        search(screen, "桶装", "山泉桶装水 18.9L", "天然矿泉桶装水 11.3L");
        // The history is stored as a JSON array; the repeated term moves to the front without a
        // duplicate, and the term that found nothing is kept.
        assertEquals("[\"桶装\",\"纯净\",\"咖啡\"]", PreferencesUtils.getString(screen, "histortStr"));

        // Searches again with the last term while offline.
        offline(() -> screen.findViewById(R.id.gosearch).performClick());
        // Two seconds of looper time let the failure and any delayed dismissal run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue("the loading dialog stays after the failure", ShadowDialog.getLatestDialog() == null
                || !ShadowDialog.getLatestDialog().isShowing());
    }
}
