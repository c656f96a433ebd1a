/*
 * Tests buying water at a dispenser against the stub backend. Each test first sets up a logged-in
 * member with a payment password and balance. The buy-water screen is then reached in one of two
 * ways: through the scan button on the QR tab, or by opening it directly with a scan result.
 * Payment means picking an amount in the option grid, tapping the button and typing the six-digit
 * password into the dialog's boxes. The tests check the backend member record, the toasts and the
 * screens started. The backend catalog is shared static state, so a test that takes an entry out
 * puts it back in a finally block.
 */
package com.braremex.smartwater.tabs;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.braremex.smartwater.FindPassActivity;
import com.braremex.smartwater.R;
import com.braremex.smartwater.ViewPagerMainActivity;
import com.braremex.smartwater.mainfragment.QrCodeFragment;
import com.braremex.smartwater.qrcode.google.zxing.activity.BuyWaterActivity;
import com.braremex.smartwater.qrcode.google.zxing.activity.CaptureActivity;
import com.google.gson.JsonElement;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

import stub.backend.Model;

import static com.braremex.smartwater.TestSupport.BACKEND;
import static com.braremex.smartwater.TestSupport.login;
import static com.braremex.smartwater.TestSupport.offline;
import static com.braremex.smartwater.TestSupport.phone;
import static com.braremex.smartwater.TestSupport.settled;
import static com.braremex.smartwater.TestSupport.started;
import static com.braremex.smartwater.TestSupport.toast;
import static com.braremex.smartwater.TestSupport.user;
import static com.braremex.smartwater.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Buying water at a dispenser: scan its code on the map tab, pick an amount, pay with the payment password. */
@RunWith(RobolectricTestRunner.class)
public class BuyWaterTest {

    @Test
    public void scannedDispenserSellsWaterForThePaymentPassword() throws Exception {
        Model.Member member = member(phone(), "123456", "20.00");
        ViewPagerMainActivity main = Tabs.main();
        // The home tab loads the member asynchronously. The buy flow needs that loaded user, so
        // the scan waits for it.
        waitUntil(() -> user().isLoad());
        Tabs.tap(main, R.id.rb_qr, QrCodeFragment.class).getView().findViewById(R.id.btn_qrcode).performClick();
        // Tapping the scan button starts CaptureActivity for a result. The test does not run the
        // camera; it hands back a result carrying "41" as the scanned code.
        ShadowActivity.IntentForResult scan = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
        shadowOf(main).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("qr_scan_result", "41"));
        // The main activity reacts to the scan result by starting the buy-water screen for that
        // dispenser, which shows the number in its header.
        BuyWaterActivity buy = started(BuyWaterActivity.class);
        assertEquals("设备编号: 41", ((TextView) buy.findViewById(R.id.id_name)).getText().toString());

        // Grid position 1 is the 5-yuan option, so the balance goes from 20.00 to 15.00.
        pay(buy, 1, "123456");
        // The dialog holding R.id.ok is the one that appears once the purchase succeeds. Waiting
        // for it means the backend has answered.
        waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.ok) != null
                && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(new BigDecimal("15.00"), member.account);
        assertEquals(3, member.water);
        // The backend records the purchase against the scanned dispenser, not the default 40 used
        // by buyWater().
        assertEquals("41", member.purchases.get(0).deviceId);
    }

    @Test
    public void withoutAPaymentPasswordTheUserIsSentToSetOne() throws Exception {
        // A null payPwd means the member has never set a payment password.
        member(phone(), null, "20.00");
        BuyWaterActivity buy = buyWater();
        buy.findViewById(R.id.get_water).performClick();
        assertEquals("请设置支付密码", ShadowToast.getTextOfLatestToast());
        // Type 1 is the extra the screen passes when it sends the user off to set a payment
        // password.
        assertEquals(1, started(FindPassActivity.class).getIntent().getIntExtra("type", 0));
    }

    @Test
    public void noChoiceAWrongPasswordAndTooSmallABalanceChargeNothing() throws Exception {
        Model.Member member = member(phone(), "123456", "4.00");
        BuyWaterActivity buy = buyWater();
        buy.findViewById(R.id.get_water).performClick();
        // Tapping the button with no amount selected only toasts; no password dialog opens.
        assertEquals("请选择充值额度", ShadowToast.getTextOfLatestToast());
        // Runs what the tap queued on the main looper, so the next pay() starts from a settled
        // state.
        shadowOf(Looper.getMainLooper()).idle();

        // Each failing attempt below must leave the balance at 4.00. Only the last call moves
        // money: 4.00 minus 2 yuan leaves 2.00.
        pay(buy, 0, "654321");   // 2 yuan, wrong password
        toast("支付密码错误");
        pay(buy, 1, "123456");   // 5 yuan, more than the balance
        toast("余额不足,请先充值");
        // The same valid 2-yuan payment fails only because the network is off. This shows the
        // offline case charges nothing either.
        offline(() -> pay(buy, 0, "123456"));
        toast(NET);
        pay(buy, 0, "123456");   // 2 yuan: the only purchase
        // Exactly one purchase exists, so none of the three failed attempts created a record.
        waitUntil(() -> member.purchases.size() == 1 && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(new BigDecimal("2.00"), member.account);
        assertEquals(1, member.water);
    }

    @Test
    public void optionsThatDoNotLoadLeaveTheGridEmpty() throws Exception {
        member(phone(), "123456", "20.00");
        Intent scan = new Intent().putExtra("qr_scan_result", "40");
        // Without this catalog entry the backend answers the options request with no result. The
        // JSON is kept so finally can restore it for later tests.
        JsonElement options = BACKEND.catalog().remove("buyWaterConfig");   // answered without a result
        try {
            BuyWaterActivity buy = Robolectric.buildActivity(BuyWaterActivity.class, scan).setup().get();
            settled();
            // With no options loaded, the screen never sets an adapter on the grid.
            assertEquals(null, ((GridView) buy.findViewById(R.id.money_grid)).getAdapter());
        } finally {
            BACKEND.catalog().add("buyWaterConfig", options);
        }
    }

    private static final String NET = "网络连接失败，请检查网络";

    /** A member logged in, with that payment password and balance, whose figures the home tab has loaded. */
    private static Model.Member member(String phone, String payPwd, String balance) throws Exception {
        // Login comes first because BACKEND.member(phone) is read right after it, and the record
        // is changed before any screen loads it.
        login(phone);
        Model.Member member = BACKEND.member(phone);
        member.payPwd = payPwd;
        member.account = new BigDecimal(balance);
        // Both permissions are granted before any screen opens, so the app's permission checks
        // find them already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        return member;
    }

    /** The buy-water screen for dispenser 40, opened once the home tab has loaded the member. */
    private static BuyWaterActivity buyWater() throws Exception {
        Tabs.main();
        waitUntil(() -> user().isLoad());
        return Robolectric.buildActivity(BuyWaterActivity.class,
                new Intent().putExtra("qr_scan_result", "40")).setup().get();
    }

    /** Picks the amount at that grid position, taps 取水 and types the password into the six boxes. */
    private static void pay(BuyWaterActivity buy, int position, String password) throws Exception {
        GridView grid = buy.findViewById(R.id.money_grid);
        // The option list arrives asynchronously. The shown positions 0 and 1 only exist once the
        // adapter holds its three entries.
        waitUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 3);
        // The position doubles as the item id, because the grid is driven only by position here.
        grid.performItemClick(grid.getChildAt(position), position, position);
        buy.findViewById(R.id.get_water).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        int[] boxes = {R.id.edit1, R.id.edit2, R.id.edit3, R.id.edit4, R.id.edit5, R.id.edit6};
        // Each box takes one character, so the password must be six characters; a shorter one
        // throws from substring.
        for (int i = 0; i < boxes.length; i++) {
            ((EditText) dialog.findViewById(boxes[i])).setText(password.substring(i, i + 1));
        }
        // The dialog closes by itself once the sixth box is filled. That is what sends the
        // payment, with no separate confirm tap.
        assertFalse(dialog.isShowing());
        // Lets the payment request and its callbacks run, so the caller can check the toast or the
        // dialog that follows.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
