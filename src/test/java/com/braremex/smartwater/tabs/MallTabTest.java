/*
 * Drives the mall tab under Robolectric. It starts the main screen, taps the mall radio button and
 * waits for the three category tabs. It then taps one product on the first category page and one
 * on the page of another category, and checks that each tap starts the shop web screen on a detail
 * page carrying that product's id and category id.
 */
package com.braremex.smartwater.tabs;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braremex.smartwater.R;
import com.braremex.smartwater.mainfragment.MallFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.braremex.smartwater.TestSupport.BACKEND;
import static com.braremex.smartwater.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The mall tab: one page of products per category; a product opens its detail page. */
@RunWith(RobolectricTestRunner.class)
public class MallTabTest {

    @Test
    public void eachCategoryPageListsItsProductsAndAProductOpensItsDetail() throws Exception {
        BACKEND.url();
        View mall = Tabs.tap(Tabs.main(), R.id.rb_mall, MallFragment.class).getView();
        ViewGroup tabs = mall.findViewById(R.id.mall_tabs);
        // Categories arrive asynchronously, so the strip is polled until all three tabs exist;
        // reading child 2 any earlier would fail.
        waitUntil(() -> tabs.getChildCount() == 3);
        // Child 2 is the third and last category tab.
        assertEquals("饮水设备", ((TextView) tabs.getChildAt(2)).getText().toString());

        Tabs.tapWhenShown(mall, "山泉桶装水 18.9L");
        assertTrue(Tabs.shopPage().endsWith("/commodity_detail.html?id=713675615341404160&cateId=409"));

        // Switching category replaces the product list; tapWhenShown then waits for the new page's
        // product before tapping it.
        Tabs.tapText(tabs, "瓶装水");
        Tabs.tapWhenShown(mall, "矿泉水 380ml×12瓶");
        assertTrue(Tabs.shopPage().endsWith("/commodity_detail.html?id=713675615341404163&cateId=410"));
    }
}
