/*
 * Checks the membership screens against the stub backend's level catalog and the member's recharge
 * total. steps reads the step view's private mSteps list by reflection, waits for it to reach the
 * wanted size and joins each step's name, amount and state. The first test checks the levels and
 * benefit at a total of 150 and the screens they link to; the second swaps in a short, reordered
 * level list and restores it. The third orders PLUS, pays through the WeChat entry screen after
 * BACKEND.settle has marked the order paid, and expects the member to end up with a PLUS expiry.
 */
package com.braremex.smartwater.setting;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braremex.smartwater.R;
import com.braremex.smartwater.dialog.MyDialog;
import com.braremex.smartwater.my.MoneyCardActivity;
import com.braremex.smartwater.stepview.bean.StepBean;
import com.braremex.smartwater.widget.EnjoyshopToolBar;
import com.braremex.smartwater.wxapi.WXPayEntryActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.List;

import stub.backend.Model;

import static com.braremex.smartwater.TestSupport.BACKEND;
import static com.braremex.smartwater.TestSupport.click;
import static com.braremex.smartwater.TestSupport.login;
import static com.braremex.smartwater.TestSupport.phone;
import static com.braremex.smartwater.TestSupport.started;
import static com.braremex.smartwater.TestSupport.text;
import static com.braremex.smartwater.TestSupport.user;
import static com.braremex.smartwater.TestSupport.waitUntil;
import static com.braremex.smartwater.setting.Screens.account;
import static com.braremex.smartwater.setting.Screens.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Membership levels and PLUS membership. */
@RunWith(RobolectricTestRunner.class)
public class MemberJobsTest {

    /** Name, amount and state of each step, once the screen shows that many. */
    private static String steps(MemberActivity member, int count) throws Exception {
        View stepView = member.findViewById(R.id.stepview);
        // Reflection, because the list is a private field; polled, because the levels load after
        // the screen opens.
        waitUntil(() -> ((List<?>) ReflectionHelpers.getField(stepView, "mSteps")).size() == count);
        StringBuilder steps = new StringBuilder();
        for (Object step : (List<?>) ReflectionHelpers.getField(stepView, "mSteps")) {
            // Name, amount and state are appended with no separator; only a space ends each step,
            // as in the strings asserted below.
            steps.append(((StepBean) step).getName()).append(((StepBean) step).getAmount())
                    .append(((StepBean) step).getState()).append(' ');
        }
        return steps.toString();
    }

    @Test
    public void membershipShowsTheLevelsTheMembersOwnAndItsBenefitAndOpensTopUpAndTheTable() throws Exception {
        String phone = phone();
        login(phone);
        // Set before the screen opens, so its load sees the 150 total.
        BACKEND.member(phone).totalRecharge = new BigDecimal("150");
        MemberActivity member = open(account(), R.id.member, MemberActivity.class);
        // Four steps with the states the screen derives for a total of 150.
        assertEquals("普通会员01 青铜会员充100元0 白银会员充500元-1 黄金会员充1000元-1 ", steps(member, 4));
        View benefit = ((ViewGroup) member.findViewById(R.id.linear)).getChildAt(0);
        assertEquals("累计充值满100元 9.80折", text(benefit, R.id.title) + " " + text(benefit, R.id.content));
        assertEquals(View.GONE, member.findViewById(R.id.shuoming1).getVisibility());
        assertEquals(View.VISIBLE, member.findViewById(R.id.shuoming2).getVisibility());

        // The recharge button opens the money card screen.
        open(member, R.id.charge, MoneyCardActivity.class);
        View table = ((EnjoyshopToolBar) member.findViewById(R.id.toolbar)).getRightButton();
        assertTrue(table.isShown());
        assertEquals("会员等级", ((TextView) table).getText().toString());
        table.performClick();
        LinearLayout rows = started(MemeberInfoActivity.class).findViewById(R.id.linear);
        waitUntil(() -> rows.getChildCount() == 5);
        for (int i = 0; i < 5; i++) {
            View icon = rows.getChildAt(i).findViewById(R.id.image);
            // Among the five table rows, only the row at index 1 has a background on its icon.
            assertEquals("row " + i, i == 1, icon.getBackground() != null);
        }
    }

    @Test
    public void aShortLevelListLedByAFlaggedLevelShowsTheLevelsThatCame() throws Exception {
        String phone = phone();
        login(phone);
        BACKEND.member(phone).totalRecharge = new BigDecimal("1500");
        // The backend's own catalog object, so changes here are what the screens load until
        // restored.
        JsonObject catalog = BACKEND.catalog();
        JsonArray given = catalog.getAsJsonArray("levels");
        // A deep copy, so renaming it leaves the catalog's level at index 3 untouched.
        JsonObject diamond = given.get(3).getAsJsonObject().deepCopy();
        diamond.addProperty("levelName", "钻石会员");
        JsonElement[] tops = {given.get(1), diamond};
        String[] shown = {"普通会员01 青铜会员充100元0 ", "普通会员01 青铜会员充1000元1 "};
        try {
            // Each round serves the levels at indexes 4 and 0 plus one top level, then opens a new
            // screen that must show two steps.
            for (int i = 0; i < tops.length; i++) {
                JsonArray levels = new JsonArray();
                levels.add(given.get(4));
                levels.add(given.get(0));
                levels.add(tops[i]);
                catalog.add("levels", levels);
                assertEquals(shown[i], steps(Robolectric.buildActivity(MemberActivity.class).setup().get(), 2));
            }
        } finally {
            // Restores the original levels even on failure, since BACKEND is shared with other
            // tests.
            catalog.add("levels", given);
        }
    }

    @Test
    public void plusIsOrderedOnOpenPaidWithWeChatAndThenTheMemberIsPlus() throws Exception {
        String phone = phone();
        MemberActivity member = open(account(phone), R.id.member, MemberActivity.class);
        // The PLUS price must be loaded into the user before the button is tapped.
        waitUntil(() -> "99".equals(user().getRechargeAmount()));
        click(member, R.id.plus);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The intent recorded on the application is replayed into a controller, so PlusActivity
        // gets its extras and can be paused and resumed later.
        ActivityController<PlusActivity> controller = Robolectric.buildActivity(PlusActivity.class, opened).setup();
        PlusActivity plus = controller.get();
        assertEquals("￥99", text(plus, R.id.bug_money));
        // Opening the screen creates the order; the field is set once the backend answers.
        waitUntil(() -> ReflectionHelpers.getField(plus, "mOrderId") != null);
        List<Model.Order> orders = BACKEND.orders();
        Model.Order order = orders.get(orders.size() - 1);
        assertEquals("PLUS " + BACKEND.member(phone).id, order.kind + " " + order.memberId);

        click(plus, R.id.ok);
        // The pay request sets the WeChat pay type to 2 while the order stays unpaid and the
        // member has no PLUS expiry yet.
        waitUntil(() -> user().getWxPayType() == 2);
        assertEquals("WXPAY", order.payChannel);
        assertFalse(order.paid);
        assertNull(BACKEND.member(phone).plusExpire);

        // The backend marks the order paid before WeChat's answer arrives.
        BACKEND.settle(order.orderNumber);
        WXPayEntryActivity wechat = Robolectric.buildActivity(WXPayEntryActivity.class).create().get();
        PayResp paid = new PayResp();
        paid.errCode = 0;
        // An errCode of 0 is a successful answer, and the entry screen finishes.
        wechat.onResp(paid);
        assertTrue(wechat.isFinishing());
        // Pausing and resuming the PLUS screen is what makes the dialog asserted next show.
        controller.pause().resume();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof MyDialog && dialog.isShowing());
        dialog.findViewById(R.id.ok).performClick();
        started(MemeberInfoActivity.class);
        Calendar inElevenMonths = Calendar.getInstance();
        inElevenMonths.add(Calendar.MONTH, 11);
        // A bound of eleven months checks a yearly expiry without depending on the exact day
        // count.
        assertTrue(BACKEND.member(phone).plusExpire.after(inElevenMonths.getTime()));
    }
}
