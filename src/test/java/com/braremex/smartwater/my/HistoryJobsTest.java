/*
 * Tests the balance and points histories, the points account and mall, the task centre and the
 * message list, using ledger rows and messages planted in BACKEND. detail writes a ledger row; row
 * inflates a list row through its adapter so its views can be read without scrolling. find walks a
 * view tree depth-first for the first view of a class, which is how the dialog's year picker is
 * reached. A server refusal is made by flagging the member deregistered, and each test clears the
 * flag afterwards.
 */
package com.braremex.smartwater.my;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.braremex.smartwater.R;
import com.braremex.smartwater.ViewPagerMainActivity;
import com.braremex.smartwater.activity.LogOrderWebActivity;
import com.braremex.smartwater.activity.ShopWebViewActivity;
import com.braremex.smartwater.activity.WebViewActivity;
import com.braremex.smartwater.bean.HotGoodsBean;
import com.braremex.smartwater.widget.TaskCenterWidget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import stub.backend.Model;

import static com.braremex.smartwater.TestSupport.BACKEND;
import static com.braremex.smartwater.TestSupport.click;
import static com.braremex.smartwater.TestSupport.login;
import static com.braremex.smartwater.TestSupport.next;
import static com.braremex.smartwater.TestSupport.offline;
import static com.braremex.smartwater.TestSupport.phone;
import static com.braremex.smartwater.TestSupport.settled;
import static com.braremex.smartwater.TestSupport.started;
import static com.braremex.smartwater.TestSupport.text;
import static com.braremex.smartwater.TestSupport.toast;
import static com.braremex.smartwater.TestSupport.user;
import static com.braremex.smartwater.TestSupport.waitUntil;
import static com.braremex.smartwater.my.Home.item;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The balance and points history, the points account and mall, the task centre and the messages. */
@RunWith(RobolectricTestRunner.class)
public class HistoryJobsTest {

    @Test
    public void balanceHistoryShowsAnEmptyMonthThenAPickedMonthsTotalsAndSignedRows() throws Exception {
        String phone = phone();
        login(phone);
        detail(phone, "ACCOUNT", "RECHARGE", "充值", "IN", "100.00");
        detail(phone, "ACCOUNT", "BUY_WATER", "购水", "OUT", "10.00");
        Calendar past = Calendar.getInstance();
        // Only the year moves to 2019, so the rows keep the current month and the current month
        // itself has no rows.
        past.set(Calendar.YEAR, 2019);
        for (Model.Detail d : BACKEND.member(phone).details) {
            d.createTime = past.getTime();
        }
        item(Home.main(), R.id.grid1, 0);
        click(started(MyAccount.class), R.id.money_detail);
        BalanceActivity balance = started(BalanceActivity.class);
        ListView list = (ListView) balance.findViewById(R.id.list);
        // An empty month shows the empty view with 0.00 income, and the list is hidden.
        waitUntil(() -> balance.findViewById(R.id.not_test).getVisibility() == View.VISIBLE
                && "0.00".equals(text(balance, R.id.receive)));
        assertEquals(View.GONE, list.getVisibility());
        assertEquals("余额明细", text(balance, R.id.enjoyshop_toolbar_title));

        click(balance, R.id.time);
        // The year picker is dug out of the dialog's view tree because it has no id to look up.
        NumberPicker year = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), NumberPicker.class);
        // The listener is called directly, since setting a NumberPicker's value by code does not
        // notify it.
        shadowOf(year).getOnValueChangeListener().onValueChange(year, year.getValue(), 2019);
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        // The label is year and zero-padded month, such as 2019-03 for March.
        assertEquals("2019-" + String.format("%02d", past.get(Calendar.MONTH) + 1), text(balance, R.id.time));
        // The month loads off the main thread; two rows give 100.00 income and 10.00 spending.
        waitUntil(() -> list.getCount() == 2 && "100.00".equals(text(balance, R.id.receive)));
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals("10.00", text(balance, R.id.expense));
        // OUT rows show a minus sign in black and IN rows a plus sign in orange; the purchase is
        // row 0.
        assertRow(list, 0, "-10.00", R.color.black);
        assertRow(list, 1, "+100.00", R.color.colorOrange);
        // A month the server refuses (the session ended) shows the server's message.
        BACKEND.member(phone).deregistered = true;
        // Confirming the picker again requests the same month, which the server now refuses.
        click(balance, R.id.time);
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        toast("请先登录");
        BACKEND.member(phone).deregistered = false;
    }

    @Test
    public void pointsAccountAndMallShowThePointsHistoryAndProducts() throws Exception {
        String phone = phone();
        login(phone);
        // The balance of 5 matches the single IN row of 5 planted below.
        BACKEND.member(phone).integral = 5;
        detail(phone, "INTEGRAL", "TASK_RECEIVE", "每日签到", "IN", "5");
        ViewPagerMainActivity main = Home.main();
        item(main, R.id.grid1, 2);
        IntergralRetailActivity points = started(IntergralRetailActivity.class);
        assertEquals("5", text(points, R.id.intergal_value));
        ListView list = (ListView) points.findViewById(R.id.list);
        waitUntil(() -> list.getAdapter() != null && list.getCount() == 1);
        // Points rows are signed like balance rows.
        assertEquals("+5", ((TextView) row(list, 0).findViewById(R.id.detail_integral)).getText().toString());
        click(points, R.id.more);
        // Points history reuses the balance history screen with type 2.
        assertEquals(2, next(BalanceActivity.class).getIntExtra("type", -1));
        click(points, R.id.integral_retail_go);
        next(TaskCenterActivity.class);

        click(points, R.id.intergral_shop);
        IntegralActivity mall = started(IntegralActivity.class);
        assertEquals("5", text(mall, R.id.intergal_value));
        RecyclerView grid = (RecyclerView) mall.findViewById(R.id.list);
        // Waiting for the holder at position 1 makes sure the grid has laid it out before it is
        // clicked.
        waitUntil(() -> grid.getAdapter().getItemCount() == 2 + 2 && grid.findViewHolderForAdapterPosition(1) != null);
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent shop = next(ShopWebViewActivity.class);
        // A product opens the shop web view with type 5 and the product itself as a Serializable
        // extra.
        assertEquals(5, shop.getIntExtra("type", -1));
        assertEquals("山泉桶装水 18.9L", ((HotGoodsBean) shop.getSerializableExtra("shop")).getmContent());
        click(mall, R.id.guize);
        assertEquals(5, next(WebViewActivity.class).getIntExtra("type", -1));
        click(mall, R.id.task_center);
        next(TaskCenterActivity.class);
    }

    @Test
    public void taskCentreListsTheTasksAndEachButtonGoesWhereTheCodeSendsIt() throws Exception {
        ViewPagerMainActivity main = Home.open(phone());
        // The task centre button is reached from the order tab of the home screen.
        click(main, R.id.rb_order);
        click(main, R.id.task_center);
        TaskCenterActivity tasks = started(TaskCenterActivity.class);
        ListView list = (ListView) tasks.findViewById(R.id.list);
        // The four tasks load off the main thread; buttons 0, 2 and 3 are checked.
        waitUntil(() -> list.getAdapter() != null && list.getCount() == 4);
        assertEquals("任务说明", ((TextView) ((ViewGroup) tasks.findViewById(R.id.linear)).getChildAt(0)).getText());
        button(list, 0).performClick();
        next(ViewPagerMainActivity.class);
        // Task 0 returns to the home screen with jumpToMall set to 2.
        assertEquals(2, user().getJumpToMall());
        button(list, 2).performClick();
        next(LogOrderWebActivity.class);
        button(list, 3).performClick();
        next(SignInActivity.class);
    }

    @Test
    public void messagesArePagedAsTheListReachesItsEnd() throws Exception {
        String phone = phone();
        login(phone);
        // 47 messages make more than one page, and the first page holds 40 rows.
        for (int i = 1; i <= 47; i++) {
            Model.Message message = new Model.Message();
            message.title = "消息" + i;
            message.context = "内容" + i;
            BACKEND.member(phone).messages.add(message);
        }
        item(Home.main(), R.id.grid2, 1);
        click(started(IntegralActivity.class), R.id.enjoyshop_toolbar_right);
        MessageActivity messages = started(MessageActivity.class);
        ListView list = (ListView) messages.findViewById(R.id.list);
        waitUntil(() -> list.getCount() == 40);
        // The newest message comes first, so row 0 is the 47th planted.
        assertEquals("消息47", ((TextView) row(list, 0).findViewById(R.id.message_title)).getText().toString());
        // Selecting the last row asks for the next page; offline it fails and the count stays 40.
        offline(() -> list.setSelection(39));
        toast(messages.getString(R.string.err_net_connect));
        assertEquals(40, list.getCount());
        BACKEND.member(phone).deregistered = true;
        // Moving to the top and back to row 39 reaches the end again, so another page is
        // requested.
        list.setSelection(0);
        list.setSelection(39);
        toast("请先登录");
        BACKEND.member(phone).deregistered = false;
        list.setSelection(0);
        list.setSelection(39);
        // 48 rows: the 47 planted plus one more the backend holds for the member, shown last.
        waitUntil(() -> list.getCount() == 48);
        assertEquals("注册成功", ((TextView) row(list, 47).findViewById(R.id.message_title)).getText().toString());
        list.setSelection(47);
        // Reaching the end once everything is loaded adds no rows; settled lets any pending
        // request finish before the count is checked.
        settled();
        assertEquals(48, list.getCount());
    }

    /** A row of the member's ledger, as an earlier recharge, purchase or task would have written it. */
    private static void detail(String phone, String type, String source, String text, String mode, String money) {
        Model.Detail d = new Model.Detail();
        d.moneyType = type;
        d.sourceType = source;
        d.sourceTypeText = text;
        d.moneyMode = mode;
        d.money = money;
        BACKEND.member(phone).details.add(d);
    }

    private static View row(ListView list, int position) {
        // A null convertView makes the adapter inflate a fresh row, not the one on screen.
        return list.getAdapter().getView(position, null, list);
    }

    private static void assertRow(ListView list, int position, String amount, int color) {
        TextView text = (TextView) row(list, position).findViewById(R.id.balance_integral);
        assertEquals(amount, text.getText().toString());
        // The resource colour is resolved and compared with the text's current colour.
        assertEquals(list.getResources().getColor(color), text.getCurrentTextColor());
    }

    private static View button(ListView list, int position) {
        // The clickable part of a task row is the button held by its TaskCenterWidget.
        return ((TaskCenterWidget) row(list, position).findViewById(R.id.task_center)).getButton();
    }

    private static <T extends View> T find(View view, Class<T> type) {
        // Checks the view itself first, then its children in order, so the first match in a
        // depth-first walk is returned, or null if none.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
