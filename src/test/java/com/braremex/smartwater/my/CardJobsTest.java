/*
 * Tests the water card screens against the stub backend: card details, applying for a physical
 * card, reporting it lost, paying for a reissue and the reissue record. It also checks which
 * actions each card status refuses. realCard plants a physical card on the member so a test can
 * begin partway through; Home.main then reloads the home screen so the app's user picks up the new
 * status, and the tests wait for that before opening card screens. The reissue fee is paid through
 * the WeChat pay answer after BACKEND.settle marks that order.
 */
package com.braremex.smartwater.my;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.braremex.smartwater.R;
import com.braremex.smartwater.ViewPagerMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stub.backend.Model;

import static com.braremex.smartwater.TestSupport.BACKEND;
import static com.braremex.smartwater.TestSupport.click;
import static com.braremex.smartwater.TestSupport.login;
import static com.braremex.smartwater.TestSupport.next;
import static com.braremex.smartwater.TestSupport.offline;
import static com.braremex.smartwater.TestSupport.phone;
import static com.braremex.smartwater.TestSupport.serverError;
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

/** My water card: applying for a physical card, reporting it lost, the reissue and its record; the card states. */
@RunWith(RobolectricTestRunner.class)
public class CardJobsTest {

    @Test
    public void cardDetailsAndApplyingForAPhysicalCard() throws Exception {
        String phone = phone();
        // Grid item 1 on the home screen opens the card screen.
        item(Home.open(phone), R.id.grid1, 1);
        MyCardActivity card = started(MyCardActivity.class);
        assertEquals("虚拟卡号:  " + BACKEND.member(phone).cardNumber, text(card, R.id.card_number));
        // With no physical card, the label ends in blanks; the spacing in both labels is part of
        // the match.
        assertEquals("实体卡号:   ", text(card, R.id.real_number));
        click(card, R.id.relleay);
        NewCardActivity apply = started(NewCardActivity.class);
        assertEquals("立即申请", text(apply, R.id.ok));
        click(apply, R.id.ok);
        // Submitting before an area is picked is refused.
        toast("请选择所在地区");
        click(apply, R.id.address);
        // Accepting the area dialog takes whatever it shows; the test reads the chosen text back
        // rather than assuming it.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        String area = text(apply, R.id.address);
        type(apply, R.id.address_detail, "科技园1号");
        ((CheckBox) apply.findViewById(R.id.check)).setChecked(true);
        // A server error and then an offline attempt both show the network toast and leave the
        // screen open, so the third click can retry.
        serverError("/drink-water-api/waterCard/entityCardApply", () -> click(apply, R.id.ok));
        toast(apply.getString(R.string.err_net_connect));
        offline(() -> click(apply, R.id.ok));
        toast(apply.getString(R.string.err_net_connect));
        click(apply, R.id.ok);
        // The submit answer arrives off the main thread, so the test waits for the screen to
        // finish.
        waitUntil(apply::isFinishing);
        next(SuccessActivity.class);
        Model.Card real = BACKEND.member(phone).realCard;
        // The backend now holds an APPLY card with the chosen area and the typed detail.
        assertEquals("APPLY", real.status);
        assertEquals(area, real.area);
        assertEquals("科技园1号", real.detail);
    }

    @Test
    public void reportingTheCardLostThenReissuingItAndItsRecord() throws Exception {
        String phone = phone();
        login(phone);
        // The card is planted before Home.main, so the reload sees it; the wait below confirms the
        // user has the card.
        realCard(phone, "APPLY", "申请中");
        ViewPagerMainActivity main = Home.main();
        waitUntil(() -> user().isHasRealCard());
        item(main, R.id.grid1, 1);
        click(started(MyCardActivity.class), R.id.loss_card);
        LossActivity loss = started(LossActivity.class);
        assertEquals("E00000000001", text(loss, R.id.card_number));
        click(loss, R.id.get_code);
        toast("验证码已发送至您的手机");
        // The SMS code is typed into the card_pw field.
        type(loss, R.id.card_pw, BACKEND.lastCode(phone));
        click(loss, R.id.ok);
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // The card is already LOSS when the dialog shows; confirming the dialog then leads to the
        // reissue screen.
        assertEquals("LOSS", BACKEND.member(phone).realCard.status);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sure).performClick();

        ReissueCardActivity reissue = started(ReissueCardActivity.class);
        // The loss id reads -1 until the screen has set it, and the test waits until it has.
        waitUntil(() -> user().getmWaterCardLossId() != -1);
        click(reissue, R.id.ok);
        toast("请选择所在地区");
        click(reissue, R.id.address);
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        type(reissue, R.id.xiangxiaddress, "科技园2号");
        click(reissue, R.id.get_code);
        toast("验证码已发送至您的手机");
        type(reissue, R.id.code, BACKEND.lastCode(phone));
        click(reissue, R.id.ok);
        // Pay type 3 marks the pending payment as a reissue fee, which the pay screen routes to
        // the reissue success screen.
        waitUntil(() -> user().getWxPayType() == 3);
        Model.Order fee = BACKEND.orders().get(BACKEND.orders().size() - 1);
        assertEquals("REISSUE", fee.kind);
        assertFalse(fee.paid);

        // Settling by this order's number before the OK answer lets the fee count as paid.
        BACKEND.settle(fee.orderNumber);
        wechatAnswers(0);
        click(started(ReissueSucessActivity.class), R.id.ok);
        ReissueRecordActivity record = started(ReissueRecordActivity.class);
        ListView steps = (ListView) record.findViewById(R.id.lv_trace);
        // The record loads its three steps off the main thread; row 0 holds the paid-fee step.
        waitUntil(() -> steps.getCount() == 3);
        assertEquals("你申请的水卡已为你办好", text(record, R.id.ok_test));
        assertEquals("补办费用已支付,新卡制作中", ((TextView) steps.getAdapter().getView(0, null, steps)
                .findViewById(R.id.trace_content)).getText().toString());
        // After paying, the backend shows the card as LOSS_REISSUE.
        assertEquals("LOSS_REISSUE", BACKEND.member(phone).realCard.status);
    }

    /** No card: no loss, reissue or record. Applied: no second application. Lost and reissued: no loss, no reissue. */
    @Test
    public void cardStatesRefuseWhatTheyMust() throws Exception {
        String phone = phone();
        item(Home.open(phone), R.id.grid1, 1);
        MyCardActivity card = started(MyCardActivity.class);
        // A fresh member has no physical card, so loss and reissue are both refused with toasts.
        click(card, R.id.loss_card);
        toast("您暂未有实体卡，暂不能做水卡挂失操作");
        click(card, R.id.reissue_card);
        toast("您当前并没有申请挂失卡片,暂不能补办操作");
        click(card, R.id.reissue_record);
        ReissueRecordActivity record = started(ReissueRecordActivity.class);
        // The record still opens and shows its empty view.
        waitUntil(() -> record.findViewById(R.id.not_test).getVisibility() == View.VISIBLE);

        realCard(phone, "APPLY", "申请中");
        Home.main();
        waitUntil(() -> user().isHasRealCard());
        // With a card already applied for, the application screen opens with its button disabled
        // and relabelled.
        NewCardActivity apply = Robolectric.buildActivity(NewCardActivity.class).setup().get();
        assertFalse(apply.findViewById(R.id.ok).isEnabled());
        assertEquals("已发放", text(apply, R.id.ok));

        realCard(phone, "LOSS_REISSUE", "补办中");
        Model.Loss lost = new Model.Loss();
        lost.id = 1;
        lost.status = 1;
        lost.statusText = "已支付";
        // Loss id 1 with status 1 is what the reissue screen is expected to read back below.
        BACKEND.member(phone).losses.add(lost);
        Home.main();
        waitUntil(() -> "LOSS_REISSUE".equals(user().getRealCardStatus()));
        LossActivity loss = Robolectric.buildActivity(LossActivity.class).setup().get();
        // The loss screen refuses on opening, with a toast and a disabled button.
        toast("您的实体水卡已在挂失中,暂不能进行挂失操作");
        assertFalse(loss.findViewById(R.id.ok).isEnabled());
        assertEquals("补办中", text(loss, R.id.ok));
        ReissueCardActivity reissue = Robolectric.buildActivity(ReissueCardActivity.class).setup().get();
        // The reissue screen sets its label off the main thread, so the test waits before checking
        // the button.
        waitUntil(() -> "补办中".equals(text(reissue, R.id.ok)));
        assertFalse(reissue.findViewById(R.id.ok).isEnabled());
        assertEquals(1, user().getmWaterCardLossId());
    }

    /** The member's physical card in the backend, as an earlier application (and loss) would have left it. */
    private static void realCard(String phone, String status, String statusText) {
        Model.Card card = new Model.Card();
        // Every planted card has the same number, the one the loss screen test reads back.
        card.cardNumber = "E00000000001";
        card.status = status;
        card.statusText = statusText;
        BACKEND.member(phone).realCard = card;
    }
}
