/*
 * Tests the account, recharge and recharge-success screens against the stub BACKEND, reaching them
 * from the home grid as a member would. rechargeScreen logs in, gives the member an openid and
 * waits until the four tiers are loaded with the first checked, so every recharge test starts from
 * that selection. Alipay's answer goes straight to the screen's private handler through
 * alipayAnswers; WeChat's goes through Home.wechatAnswers. The tests call BACKEND.settle before an
 * answer that should credit the member, and lastOrder reads the newest order the backend holds.
 */
package com.braremex.smartwater.my;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.RadioButton;

import com.braremex.smartwater.FindPassActivity;
import com.braremex.smartwater.R;
import com.braremex.smartwater.ViewPagerMainActivity;
import com.braremex.smartwater.activity.OrderWebViewActivity;
import com.braremex.smartwater.setting.KefuActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Collections;

import stub.backend.Model;

import static com.braremex.smartwater.TestSupport.BACKEND;
import static com.braremex.smartwater.TestSupport.click;
import static com.braremex.smartwater.TestSupport.login;
import static com.braremex.smartwater.TestSupport.next;
import static com.braremex.smartwater.TestSupport.phone;
import static com.braremex.smartwater.TestSupport.started;
import static com.braremex.smartwater.TestSupport.text;
import static com.braremex.smartwater.TestSupport.toast;
import static com.braremex.smartwater.TestSupport.type;
import static com.braremex.smartwater.TestSupport.user;
import static com.braremex.smartwater.TestSupport.waitUntil;
import static com.braremex.smartwater.my.Home.item;
import static com.braremex.smartwater.my.Home.wechatAnswers;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The account, recharge and recharge-success jobs, and the recharge rules and payment answers. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    @Test
    public void accountShowsBalanceAndCardAndOpensRechargePasswordAndHistory() throws Exception {
        String phone = phone();
        ViewPagerMainActivity main = Home.open(phone);
        // Grid item 0 on the home screen opens the account screen.
        item(main, R.id.grid1, 0);
        MyAccount account = started(MyAccount.class);
        assertEquals(View.VISIBLE, account.findViewById(R.id.img_head2).getVisibility());
        // A fresh member's balance shows as 0.00, and the card number must match the backend's.
        assertEquals("0.00", text(account, R.id.balance_value));
        assertEquals(BACKEND.member(phone).cardNumber, text(account, R.id.card_number));
        click(account, R.id.money_detail);
        // Balance history opens with type 0; the default -1 makes a missing extra fail.
        assertEquals(0, next(BalanceActivity.class).getIntExtra("type", -1));
        click(account, R.id.change_pw);
        // Changing the recharge password reuses the forgotten-password screen with type 1.
        assertEquals(1, next(FindPassActivity.class).getIntExtra("type", -1));
        click(account, R.id.money);
        next(MoneyCardActivity.class);
        // Opening recharge finishes the account screen, so the success screen must start a new
        // account screen to go back to it.
        assertTrue(account.isFinishing());
    }

    @Test
    public void rechargeByAlipayMakesTheOrderAndStaysUnpaid() throws Exception {
        String phone = phone();
        MoneyCardActivity money = rechargeScreen(phone);
        assertEquals("我的水卡号:" + BACKEND.member(phone).cardNumber, text(money, R.id.card_number));
        assertEquals("¥ 0.00", text(money, R.id.money_value));
        // Tier 1 makes a 100.00 order; Alipay is the checked channel here.
        item(money, R.id.money_grid, 1);
        click(money, R.id.ok);
        toast("支付失败");
        Model.Order order = lastOrder();
        assertEquals("ALIPAY", order.payChannel);
        assertEquals("100.00", order.amount.toPlainString());
        // No settle was made, so the order stays unpaid and the balance stays 0.00.
        assertFalse(order.paid);
        assertEquals("0.00", BACKEND.member(phone).account.toPlainString());
    }

    @Test
    public void rechargeAmountRules() throws Exception {
        String phone = phone();
        MoneyCardActivity money = rechargeScreen(phone);
        type(money, R.id.other_money, "12.345");
        // Input past two decimals is cut, not rounded: 12.345 shows as 12.34.
        assertEquals("12.34", text(money, R.id.other_money));
        type(money, R.id.other_money, "9.99");
        // 9.99 is under the 10 minimum and is refused.
        click(money, R.id.ok);
        toast("输入的金额不能少于10元");
        type(money, R.id.other_money, "");
        // An empty custom amount is refused, even though the screen opened with the first tier
        // checked.
        click(money, R.id.ok);
        toast("请选择充值额度");
        type(money, R.id.other_money, "20");
        ((RadioButton) money.findViewById(R.id.radio_ali)).setChecked(false);
        // With the amount valid but no pay method checked, the pay-method toast is expected.
        click(money, R.id.ok);
        toast("请选择支付方式");
        for (Model.Order order : BACKEND.orders()) {
            // None of the refused attempts may have made an order for this member.
            assertNotEquals(BACKEND.member(phone).id, order.memberId);
        }
    }

    /** Alipay's answer is unpaid unless the test pays: then the balance is credited and the success page shows. */
    @Test
    public void paidAndUnpaidAnswers() throws Exception {
        String phone = phone();
        MoneyCardActivity money = rechargeScreen(phone);
        // The first tier is 50; this first answer comes without a settle, so it fails.
        click(money, R.id.ok);
        toast("支付失败");
        BACKEND.settle();
        alipayAnswers(money, "9000");
        toast("充值成功");
        // The charge extra is the tier's plain "50", while the backend balance reads "50.00".
        assertEquals("50", next(WaterMoneySucessActivity.class).getStringExtra("charge"));
        assertEquals("50.00", BACKEND.member(phone).account.toPlainString());

        // webviewJump 2 sends the next successful recharge to the order web view instead of the
        // success screen.
        user().setWebviewJump(2);
        click(money, R.id.ok);
        toast("支付失败");
        BACKEND.settle();
        alipayAnswers(money, "9000");
        next(OrderWebViewActivity.class);

        ((RadioButton) money.findViewById(R.id.radio_qq)).setChecked(true);
        click(money, R.id.ok);
        // Pay type 1 is set once the WeChat pay request goes out, which is when an answer can be
        // handed in.
        waitUntil(() -> user().getWxPayType() == 1);
        wechatAnswers(-2);
        toast("充值失败");
        // A -2 answer shows the failure toast, clears the pay type and leaves the order unpaid.
        assertEquals(0, user().getWxPayType());
        assertFalse(lastOrder().paid);
    }

    @Test
    public void rechargeSuccessShowsAmountAndPointsAndGoesBackToTheAccountOrService() throws Exception {
        MoneyCardActivity money = rechargeScreen(phone());
        type(money, R.id.other_money, "20");
        ((RadioButton) money.findViewById(R.id.radio_qq)).setChecked(true);
        click(money, R.id.ok);
        waitUntil(() -> user().getWxPayType() == 1);
        BACKEND.settle();
        wechatAnswers(0);
        WaterMoneySucessActivity success = started(WaterMoneySucessActivity.class);
        assertEquals("20", text(success, R.id.charge_money));
        // The points shown equal the amount here: 20 for a recharge of 20.
        assertEquals("获得20积分", text(success, R.id.get_integral));
        click(success, R.id.kefu);
        next(KefuActivity.class);
        click(success, R.id.ok);
        MyAccount account = started(MyAccount.class);
        // The new account screen loads its figures off the main thread, so the test waits for both
        // balance and points.
        waitUntil(() -> "20.00".equals(text(account, R.id.balance_value)) && "20".equals(user().getIntergralBalance()));
    }

    /**
     * The recharge screen as the account screen opens it, once its tiers are shown; the member has bound WeChat
     * before (WeChat Pay asks for it).
     */
    private static MoneyCardActivity rechargeScreen(String phone) throws Exception {
        login(phone);
        // The openid only has to be present for WeChat Pay to be offered; its value is not the one
        // the WeChat tests use.
        BACKEND.member(phone).appOpenid = "o" + phone;
        item(Home.main(), R.id.grid1, 0);
        click(started(MyAccount.class), R.id.money);
        MoneyCardActivity money = started(MoneyCardActivity.class);
        GridView grid = (GridView) money.findViewById(R.id.money_grid);
        // Four tiers with position 0 checked means the tier list has loaded and the default
        // selection is in place.
        waitUntil(() -> grid.getCount() == 4 && grid.getCheckedItemPosition() == 0);
        return money;
    }

    private static Model.Order lastOrder() {
        // Reads the last order across all members; it throws if the backend holds no orders.
        return BACKEND.orders().get(BACKEND.orders().size() - 1);
    }

    /** Plays Alipay: its answer reaches the screen's handler as the pay thread hands it on. */
    private static void alipayAnswers(MoneyCardActivity money, String resultStatus) throws Exception {
        // Reads the private handler by reflection; renaming the field makes this throw
        // NoSuchFieldException.
        Field field = MoneyCardActivity.class.getDeclaredField("mHandler");
        field.setAccessible(true);
        ((Handler) field.get(money)).obtainMessage(100, Collections.singletonMap("resultStatus", resultStatus))
                .sendToTarget();
        // Idling the main looper runs the handler at once, so the toast and started screen can be
        // checked right after.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
