/*
 * Exercises the sign-in screens end to end under Robolectric against the test backend: password
 * login, SMS-code login, input checks with their toasts, network failure, and navigation from
 * links and the back button. Where a test needs a member, it registers a fresh phone with BACKEND.
 * It then types into the form by view id and clicks. Afterwards it either waits on AppAplication's
 * login flag or checks which activity was started next. Forms.clickFor resets the recorded toasts
 * before each click, so only the toast from that click is matched.
 */
package com.braremex.smartwater.login;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.braremex.smartwater.AppAplication;
import com.braremex.smartwater.LoginActivity;
import com.braremex.smartwater.MessageLogin;
import com.braremex.smartwater.R;
import com.braremex.smartwater.RegActivity;
import com.braremex.smartwater.ViewPagerMainActivity;
import com.braremex.smartwater.activity.WebViewActivity;
import com.braremex.smartwater.my.MyCardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.braremex.smartwater.TestSupport.BACKEND;
import static com.braremex.smartwater.TestSupport.PASSWORD;
import static com.braremex.smartwater.TestSupport.click;
import static com.braremex.smartwater.TestSupport.next;
import static com.braremex.smartwater.TestSupport.phone;
import static com.braremex.smartwater.TestSupport.started;
import static com.braremex.smartwater.TestSupport.toast;
import static com.braremex.smartwater.TestSupport.type;
import static com.braremex.smartwater.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    /**
     * Builds a LoginActivity taken through its setup lifecycle; each call yields a new screen
     * instance.
     */
    private static LoginActivity loginScreen() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    @Test
    public void passwordLoginKeepsTheUserAndOpensTheMainScreen() throws Exception {
        String phone = phone();
        BACKEND.addMember(phone, PASSWORD);
        LoginActivity login = loginScreen();
        type(login, R.id.etxt_phone, phone);
        type(login, R.id.etxt_pwd, PASSWORD);
        login.findViewById(R.id.btn_login).performClick();
        // The login request answers asynchronously, so the test waits for the login flag before
        // checking that the main screen was started.
        waitUntil(() -> AppAplication.getInstance().isLogin());
        started(ViewPagerMainActivity.class);
        // Running onCreate again makes the application reload the saved user, so the next assert
        // proves the login was persisted and not only held in memory.
        AppAplication.getInstance().onCreate(); // reads the saved login back, as a new start does
        assertEquals(phone, AppAplication.getInstance().getCurrentUser().getMobi());
    }

    @Test
    public void loginFormChecksItsInputAndShowsTheServersRefusal() throws Exception {
        String phone = phone();
        BACKEND.addMember(phone, PASSWORD);
        LoginActivity login = loginScreen();
        // The checks follow the form's own order: empty phone, a five-digit number, missing
        // password, and finally a wrong password that reaches the server. Each toast must follow
        // its own click.
        Forms.clickFor(login, R.id.btn_login, "请输入手机号码");
        type(login, R.id.etxt_phone, "12345");
        Forms.clickFor(login, R.id.btn_login, "请核对手机号码");
        type(login, R.id.etxt_phone, phone);
        Forms.clickFor(login, R.id.btn_login, "请输入密码");
        type(login, R.id.etxt_pwd, "wrong999");
        Forms.clickFor(login, R.id.btn_login, "密码错误");
        // The server's refusal must leave the user logged out.
        assertFalse(AppAplication.getInstance().isLogin());
    }

    @Test
    public void smsCodeLoginWithTheCodeThePhoneReceived() throws Exception {
        String phone = phone();
        BACKEND.addMember(phone, PASSWORD);
        loginScreen().findViewById(R.id.other_login).performClick();
        MessageLogin sms = started(MessageLogin.class);
        type(sms, R.id.edittxt_phone, phone);
        // The code button must report the code as sent before BACKEND holds a code for the next
        // line to read.
        Forms.clickFor(sms, R.id.ac_reg_virifycode_tv, "验证码已发送至您的手机");
        type(sms, R.id.edittxt_code, BACKEND.lastCode(phone));
        sms.findViewById(R.id.login).performClick();
        waitUntil(() -> AppAplication.getInstance().isLogin());
        started(ViewPagerMainActivity.class);
    }

    @Test
    public void smsLoginRefusesAMissingShortOrWrongCode() throws Exception {
        String phone = phone();
        BACKEND.addMember(phone, PASSWORD);
        // Opened directly rather than through the login link, since only the form's checks are
        // under test.
        MessageLogin sms = Robolectric.buildActivity(MessageLogin.class).setup().get();
        type(sms, R.id.edittxt_phone, phone);
        // Same pattern as the password form: a missing code, a five-digit code, then a six-digit
        // code the backend never issued.
        Forms.clickFor(sms, R.id.login, "请输入验证码");
        type(sms, R.id.edittxt_code, "12345");
        Forms.clickFor(sms, R.id.login, "请输入6位验证码");
        type(sms, R.id.edittxt_code, "000000");
        Forms.clickFor(sms, R.id.login, "验证码错误");
        assertFalse(AppAplication.getInstance().isLogin());
    }

    @Test
    public void eachLoginAnsweredWithAnEmptyReplySaysTheNetworkFailed() throws Exception {
        String phone = phone();
        // The toast every empty-reply case must show, read from the app's own string resource so
        // the comparison matches the build.
        String failed = RuntimeEnvironment.getApplication().getString(R.string.err_net_connect);
        LoginActivity login = loginScreen();
        type(login, R.id.etxt_phone, phone);
        type(login, R.id.etxt_pwd, PASSWORD);
        // emptyReplies points the HTTP layer at a local server that answers with an empty 200
        // body. It restores the backend setting afterwards, so the toast is checked once the
        // backend is back.
        Forms.emptyReplies(() -> click(login, R.id.btn_login));
        toast(failed);
        // Each pass builds a fresh MessageLogin from an explicit Intent whose "type" extra is 0,
        // then 1.
        for (int type = 0; type < 2; type++) { // code login, then the WeChat binding
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageLogin.class).putExtra("type", type);
            MessageLogin sms = Robolectric.buildActivity(MessageLogin.class, intent).setup().get();
            type(sms, R.id.edittxt_phone, phone);
            type(sms, R.id.edittxt_code, "123456");
            Forms.emptyReplies(() -> click(sms, R.id.login));
            toast(failed);
        }
        // None of the three failures may leave the app logged in.
        assertFalse(AppAplication.getInstance().isLogin());
    }

    @Test
    public void theRegisterCodeButtonStartsNoCountdownWithoutANumber() throws Exception {
        RegActivity reg = Robolectric.buildActivity(RegActivity.class).setup().get();
        Forms.clickFor(reg, R.id.ac_reg_virifycode_tv, "请输入手机号码");
        // After refusing an empty number, the code button must still be enabled, which shows that
        // no countdown began.
        assertTrue(reg.findViewById(R.id.ac_reg_virifycode_tv).isEnabled());
    }

    @Test
    public void aLoginOnlyEntryOpensTheLoginScreenWhileLoggedOut() {
        // With no user logged in, the card screen's reissue-record entry must lead to the login
        // screen.
        click(Robolectric.buildActivity(MyCardActivity.class).setup().get(), R.id.reissue_record);
        next(LoginActivity.class);
    }

    @Test
    public void theAgreementLinkOfEachSignInScreenOpensThePlatformAgreement() {
        Class<?>[] screens = {LoginActivity.class, MessageLogin.class, RegActivity.class};
        for (Class<?> type : screens) {
            @SuppressWarnings("unchecked")
            Activity screen = Robolectric.buildActivity((Class<Activity>) type).setup().get();
            screen.findViewById(R.id.text_bottom).performClick();
            WebViewActivity page = started(WebViewActivity.class);
            WebView web = page.findViewById(R.id.webview);
            // Every screen must load the same bundled asset page with type=0, read back as the
            // WebView shadow's last loaded URL.
            assertEquals("file:///android_asset/html/commonText.html?type=0", shadowOf(web).getLastLoadedUrl());
        }
    }

    @Test
    public void backFromTheLoginScreenOpensTheMainScreen() {
        // Back on the login screen must start the main screen, not just close the login screen.
        loginScreen().findViewById(R.id.back).performClick();
        started(ViewPagerMainActivity.class);
    }
}
