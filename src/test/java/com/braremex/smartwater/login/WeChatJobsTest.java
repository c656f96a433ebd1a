/*
 * Drives the WeChat login, binding, share and pay flows under Robolectric by building the entry
 * screens and calling their onResp with a hand-made answer. The helper entry sets the answer's
 * error code, clears earlier toasts and returns the screen so a test can check that it finished.
 * authorized builds a login answer whose code the stub backend can turn back into an openid.
 * Started screens are read from the application's shadow queue, which the tests drain in order.
 * The tests share the static BACKEND and the application's current user, which they log in or
 * clear between steps.
 */
package com.braremex.smartwater.login;

import android.app.Activity;
import android.content.Intent;

import com.braremex.smartwater.AppAplication;
import com.braremex.smartwater.LoginActivity;
import com.braremex.smartwater.MessageLogin;
import com.braremex.smartwater.R;
import com.braremex.smartwater.TestSupport;
import com.braremex.smartwater.ViewPagerMainActivity;
import com.braremex.smartwater.activity.OrderWebViewActivity;
import com.braremex.smartwater.bean.User;
import com.braremex.smartwater.my.ReissueSucessActivity;
import com.braremex.smartwater.my.WaterMoneySucessActivity;
import com.braremex.smartwater.wxapi.WXEntryActivity;
import com.braremex.smartwater.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.braremex.smartwater.TestSupport.BACKEND;
import static com.braremex.smartwater.TestSupport.PASSWORD;
import static com.braremex.smartwater.TestSupport.offline;
import static com.braremex.smartwater.TestSupport.phone;
import static com.braremex.smartwater.TestSupport.serverError;
import static com.braremex.smartwater.TestSupport.started;
import static com.braremex.smartwater.TestSupport.toast;
import static com.braremex.smartwater.TestSupport.type;
import static com.braremex.smartwater.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** WeChat's part is played by handing its answers to the entry screens, as WeChat does through handleIntent. */
@RunWith(RobolectricTestRunner.class)
public class WeChatJobsTest {

    /**
     * The screen is only created, never started or resumed, before onResp runs on it. The error
     * code is written into the passed answer, so an answer object reused across calls carries the
     * last code given.
     */
    private static <T extends Activity> T entry(Class<T> type, BaseResp resp, int errCode) {
        T screen = Robolectric.buildActivity(type).create().get();
        resp.errCode = errCode;
        // Drops toasts left by creation or earlier steps, so the toast a test checks next can only
        // come from this answer.
        ShadowToast.reset();
        ((IWXAPIEventHandler) screen).onResp(resp);
        return screen;
    }

    /** WeChat's answer to a login request, for the WeChat user with this openid. */
    private static WXEntryActivity authorized(String openid) {
        SendAuth.Resp resp = new SendAuth.Resp();
        // The code comes from BACKEND.wechatCode for this openid, so the backend can later resolve
        // it back to the same WeChat user.
        resp.code = BACKEND.wechatCode(openid);
        return entry(WXEntryActivity.class, resp, BaseResp.ErrCode.ERR_OK);
    }

    /**
     * Waits for a start and then pops it from the queue, so two calls in a row return two
     * different intents, and any start left unconsumed earlier is returned first.
     */
    private static Intent nextStarted() throws Exception {
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void weChatLoginBindsAPhoneTheFirstTimeAndThenLogsInDirectly() throws Exception {
        String phone = phone();
        // The openid is built from the phone, so each test's WeChat user is distinct whenever
        // phone() gives a new number.
        String openid = "wx" + phone;
        // The member has a password but no openid yet, which is why the first WeChat answer must
        // lead to the bind screen.
        BACKEND.addMember(phone, PASSWORD);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.weixin_login).performClick();
        // The login screen finishes as soon as the WeChat button is pressed, before any answer
        // arrives.
        assertTrue(login.isFinishing());
        authorized(openid);
        // Peeking rather than popping leaves the start in the queue for
        // started(MessageLogin.class) to pick up.
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        MessageLogin bind = started(MessageLogin.class);
        // An absent extra reads as the default 0, so a bind screen opened without type 1 fails
        // here.
        assertEquals(1, bind.getIntent().getIntExtra("type", 0));
        type(bind, R.id.edittxt_phone, phone);
        Forms.clickFor(bind, R.id.ac_reg_virifycode_tv, "验证码已发送至您的手机");
        // BACKEND.lastCode has a code for this phone only once the send-code click above has gone
        // through.
        type(bind, R.id.edittxt_code, BACKEND.lastCode(phone));
        bind.findViewById(R.id.login).performClick();
        // The bind login finishes off the main thread, so the test waits on the application's
        // login flag.
        waitUntil(() -> AppAplication.getInstance().isLogin());
        assertEquals(openid, BACKEND.member(phone).appOpenid);
        assertEquals(ViewPagerMainActivity.class.getName(), nextStarted().getComponent().getClassName());

        // Only the local user is cleared; the backend keeps the bound openid, so the same answer
        // now logs in directly with no bind screen.
        AppAplication.getInstance().clearUser();
        authorized(openid);
        Intent main = nextStarted();
        assertEquals(ViewPagerMainActivity.class.getName(), main.getComponent().getClassName());
        // Masking checks that both flags are set and ignores any others the intent carries.
        int newTask = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        assertEquals(newTask, main.getFlags() & newTask);
        assertTrue(AppAplication.getInstance().isLogin());
    }

    @Test
    public void weChatAuthorizedByALoggedInMemberIsBoundForPaying() throws Exception {
        String phone = phone();
        TestSupport.login(phone);
        // A member already logged in who authorizes WeChat gets the openid bound instead of a new
        // login.
        WXEntryActivity wx = authorized("wx" + phone);
        toast("现在可以支付了");
        assertTrue(wx.isFinishing());
        // Both the local user and the backend record must hold the openid.
        assertEquals("wx" + phone, AppAplication.getInstance().getCurrentUser().getAppOpenid());
        assertEquals("wx" + phone, BACKEND.member(phone).appOpenid);
    }

    @Test
    public void aWeChatLoginOrBindingThatFailsSaysSoAndLeaves() throws Exception {
        String phone = phone();
        // Every failure path below is expected to show this same network-error string.
        String failed = RuntimeEnvironment.getApplication().getString(R.string.err_net_connect);
        // A one-element array lets the lambdas below store the screen they create.
        WXEntryActivity[] wx = new WXEntryActivity[1];
        offline(() -> wx[0] = authorized("wx" + phone));
        toast(failed);
        assertTrue(wx[0].isFinishing());
        serverError("/drink-water-api/app/authorize/wxHandle", () -> wx[0] = authorized("wx" + phone));
        toast(failed);
        assertTrue(wx[0].isFinishing());
        SendAuth.Resp unknown = new SendAuth.Resp();
        // A code that BACKEND.wechatCode did not produce; the test expects it to fail like the
        // network cases.
        unknown.code = "nocode";
        wx[0] = entry(WXEntryActivity.class, unknown, BaseResp.ErrCode.ERR_OK);
        toast(failed);
        assertTrue(wx[0].isFinishing());
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).create().get();
        // Calls login directly with an empty first argument while Forms.emptyReplies is in force;
        // the expected result is still the generic failure toast.
        Forms.emptyReplies(() -> entry.login("", "nick", "wx" + phone, 1));
        toast(failed);
        assertTrue(entry.isFinishing());

        String other = phone();
        // Another member already holds this openid, so the logged-in member's attempt to bind it
        // must be refused.
        BACKEND.addMember(other, PASSWORD).appOpenid = "wx" + other;
        TestSupport.login(phone);
        wx[0] = authorized("wx" + other);
        toast("该微信已绑定其他账号");
        assertTrue(wx[0].isFinishing());
    }

    @Test
    public void shareAnswersShowTheirToastsAndASuccessfulShareEarnsThePoints() throws Exception {
        String phone = phone();
        TestSupport.login(phone);
        assertTrue(entry(WXEntryActivity.class, new SendMessageToWX.Resp(), BaseResp.ErrCode.ERR_OK).isFinishing());
        toast("微信分享成功");
        // Points are credited off the main thread, so the test waits for the backend to reach 2.
        waitUntil(() -> BACKEND.member(phone).integral == 2);
        entry(WXEntryActivity.class, new SendMessageToWX.Resp(), BaseResp.ErrCode.ERR_USER_CANCEL);
        toast("微信取消成功");
        entry(WXEntryActivity.class, new SendMessageToWX.Resp(), BaseResp.ErrCode.ERR_AUTH_DENIED);
        toast("分享被拒绝");
        // Still 2 after the cancelled and denied shares, so only a successful share earns points.
        assertEquals(2, BACKEND.member(phone).integral);
    }

    @Test
    public void payAnswerOpensTheScreenOfWhatWasPaidOrSaysItFailed() throws Exception {
        TestSupport.login(phone());
        User user = AppAplication.getInstance().getCurrentUser();
        // Pay type 1 with a stored charge selects the recharge branch; the charge extra carries
        // the stored string unchanged.
        user.setWxPayType(1);
        user.setTempCharMoney("100.00");
        entry(WXPayEntryActivity.class, new PayResp(), BaseResp.ErrCode.ERR_OK);
        toast("充值成功");
        Intent paid = nextStarted();
        assertEquals(WaterMoneySucessActivity.class.getName(), paid.getComponent().getClassName());
        assertEquals("100.00", paid.getStringExtra("charge"));

        // With pay type still 1, webviewJump 2 sends success to the order web view instead, and
        // the screen resets it to 0 afterwards.
        user.setWebviewJump(2);
        entry(WXPayEntryActivity.class, new PayResp(), BaseResp.ErrCode.ERR_OK);
        assertEquals(OrderWebViewActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(0, user.getWebviewJump());

        user.setWxPayType(2);
        assertTrue(entry(WXPayEntryActivity.class, new PayResp(), BaseResp.ErrCode.ERR_OK).isFinishing());
        // Null here holds only because every earlier start in this test was popped by nextStarted.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        user.setWxPayType(3);
        entry(WXPayEntryActivity.class, new PayResp(), BaseResp.ErrCode.ERR_OK);
        assertEquals(ReissueSucessActivity.class.getName(), nextStarted().getComponent().getClassName());

        // The failure answer arrives while pay type 3 is still set, and the screen resets the type
        // to 0.
        entry(WXPayEntryActivity.class, new PayResp(), BaseResp.ErrCode.ERR_COMM);
        toast("充值失败");
        assertEquals(0, user.getWxPayType());
    }
}
