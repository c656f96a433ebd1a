/*
 * Covers the reset form in FindPassActivity, reached two ways: the login screen's
 * forgotten-password link, and the order page's JavaScript bridge when it asks for a pay password.
 * reset drives the part both paths share: it requests a code, types the code BACKEND recorded and
 * the new password, submits, and expects the screen to finish. Results are checked on the
 * backend's member record, or by logging in with the new password.
 */
package com.braremex.smartwater.login;

import android.widget.TextView;

import com.braremex.smartwater.AppAplication;
import com.braremex.smartwater.FindPassActivity;
import com.braremex.smartwater.LoginActivity;
import com.braremex.smartwater.R;
import com.braremex.smartwater.TestSupport;
import com.braremex.smartwater.activity.OrderWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.braremex.smartwater.TestSupport.BACKEND;
import static com.braremex.smartwater.TestSupport.PASSWORD;
import static com.braremex.smartwater.TestSupport.phone;
import static com.braremex.smartwater.TestSupport.started;
import static com.braremex.smartwater.TestSupport.type;
import static com.braremex.smartwater.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PasswordJobsTest {

    /** Asks for the code (query 3), types it and the new password, and submits. */
    private static void reset(FindPassActivity find, String phone, String newPwd) throws Exception {
        // Asking for the code must succeed first, because lastCode is read on the next line.
        Forms.clickFor(find, R.id.ac_reg_virifycode_tv, "验证码已发送至您的手机");
        type(find, R.id.edittxt_code, BACKEND.lastCode(phone));
        type(find, R.id.new_pwd, newPwd);
        Forms.clickFor(find, R.id.find_ok, "修改成功");
        // A successful reset closes the form.
        assertTrue(find.isFinishing());
    }

    @Test
    public void forgottenLoginPasswordIsResetAndTheNewOneLogsIn() throws Exception {
        String phone = phone();
        BACKEND.addMember(phone, PASSWORD);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.forget_pw).performClick();
        FindPassActivity find = started(FindPassActivity.class);
        type(find, R.id.edittxt_phone, phone);
        reset(find, phone, "newpw789");
        // The login screen built before the reset is still in use here, and it must accept the new
        // password.
        type(login, R.id.etxt_phone, phone);
        type(login, R.id.etxt_pwd, "newpw789");
        login.findViewById(R.id.btn_login).performClick();
        waitUntil(() -> AppAplication.getInstance().isLogin());
    }

    @Test
    public void payPasswordAskedForByTheOrderPageIsSetAndTheOrderPageReopens() throws Exception {
        String phone = phone();
        TestSupport.login(phone);
        OrderWebViewActivity page = Robolectric.buildActivity(OrderWebViewActivity.class).setup().get();
        // Calls the bridge method as the page's script would, with the argument 1.
        page.new JsInteration().pushNativePageAndGoOrder(1);
        FindPassActivity find = started(FindPassActivity.class);
        // The form opens with the logged-in phone already filled in, so reset types no number.
        assertEquals(phone, ((TextView) find.findViewById(R.id.edittxt_phone)).getText().toString());
        reset(find, phone, "246810");
        // On this path the same form sets the pay password, not the login password.
        assertEquals("246810", BACKEND.member(phone).payPwd);
        started(OrderWebViewActivity.class);
        // Once the order page reopens, the user's webview jump value must be back to 0.
        assertEquals(0, AppAplication.getInstance().getCurrentUser().getWebviewJump());
    }

    @Test
    public void resetFormChecksItsInputAndRefusesACodeThatDoesNotMatch() throws Exception {
        String phone = phone();
        BACKEND.addMember(phone, PASSWORD);
        FindPassActivity find = Robolectric.buildActivity(FindPassActivity.class).setup().get();
        // The steps alternate, as Forms.refuses reads them, between a toast expected after
        // clicking find_ok and a field id followed by its text. The last click sends a six-digit
        // code BACKEND never issued.
        Forms.refuses(find, R.id.find_ok, "请输入手机号码", R.id.edittxt_phone, "12345", "请核对手机号码",
                R.id.edittxt_phone, phone, "请输入验证码", R.id.edittxt_code, "12345", "请输入6位验证码",
                R.id.edittxt_code, "000000", "请输入密码", R.id.new_pwd, "abc",
                "请核对新密码,密码必须是数字和字符且大于6位小于20位", R.id.new_pwd, "newpw789", "验证码错误");
        // The refused reset leaves the stored login password unchanged.
        assertEquals(PASSWORD, BACKEND.member(phone).loginPwd);
    }
}
