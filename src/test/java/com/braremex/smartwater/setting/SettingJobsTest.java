/*
 * Checks the settings screen and the account tab against BACKEND. It covers the member's name,
 * description and avatar, the cache size and clearing it, the screens that settings opens, logging
 * out, and the redirects to login when no one is logged in. The logout test also calls the backend
 * directly with the old token to show that the server refuses it.
 */
package com.braremex.smartwater.setting;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ImageView;

import com.braremex.smartwater.AppAplication;
import com.braremex.smartwater.FindPassActivity;
import com.braremex.smartwater.LoginActivity;
import com.braremex.smartwater.R;
import com.braremex.smartwater.ViewPagerMainActivity;
import com.braremex.smartwater.activity.WebViewActivity;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import stub.backend.Model;

import static com.braremex.smartwater.TestSupport.BACKEND;
import static com.braremex.smartwater.TestSupport.click;
import static com.braremex.smartwater.TestSupport.login;
import static com.braremex.smartwater.TestSupport.phone;
import static com.braremex.smartwater.TestSupport.text;
import static com.braremex.smartwater.TestSupport.toast;
import static com.braremex.smartwater.setting.Screens.account;
import static com.braremex.smartwater.setting.Screens.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings and the account tab's screens when logged out. */
@RunWith(RobolectricTestRunner.class)
public class SettingJobsTest {

    @Test
    public void settingsShowsTheMemberAndTheCacheClearsItAndOpensAboutPasswordAndHelp() throws Exception {
        String phone = phone();
        login(phone);
        // The member is edited on BACKEND after login but before account() builds the main screen,
        // so the screens load the new name and description.
        Model.Member member = BACKEND.member(phone);
        member.nickName = "水友小七";
        member.describe = "一天八杯水";
        ViewPagerMainActivity main = account();
        // An 8192-byte file in the cache directory gives the settings screen a nonzero cache size,
        // shown in KB, and gives clearing something to delete.
        File junk = new File(RuntimeEnvironment.getApplication().getCacheDir(), "junk");
        try (FileOutputStream out = new FileOutputStream(junk)) {
            out.write(new byte[8192]);
        }
        SettingActivity settings = open(main, R.id.mine_tt_settings_iv, SettingActivity.class);
        assertEquals("水友小七", text(settings, R.id.name));
        assertEquals("一天八杯水", text(settings, R.id.descri));
        assertNotNull(((ImageView) settings.findViewById(R.id.img_head)).getDrawable());
        String size = text(settings, R.id.clrar_test);
        assertTrue(size, size.endsWith("KB"));

        click(settings, R.id.clear);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Confirming the dialog deletes the cache files, so the junk file is gone and the size
        // text differs from the one read before.
        dialog.findViewById(R.id.dialog_sure).performClick();
        assertFalse(junk.exists());
        assertNotEquals(size, text(settings, R.id.clrar_test));

        // The getIntExtra defaults differ from the expected values, so each check passes only if
        // the app put the type extra: 0 for about and -1 for the password screen.
        assertEquals(1, open(settings, R.id.about, WebViewActivity.class).getIntent().getIntExtra("type", 0));
        assertEquals(0, open(settings, R.id.phone, FindPassActivity.class).getIntent().getIntExtra("type", -1));
        open(settings, R.id.help, HelpActivity.class);
    }

    @Test
    public void logoutClearsTheUserClosesTheScreensAndTheOldTokenIsRefused() throws Exception {
        ViewPagerMainActivity main = account(phone());
        SettingActivity settings = open(main, R.id.mine_tt_settings_iv, SettingActivity.class);
        // The token is read before logging out, while the app still holds it.
        String token = AppAplication.getInstance().getToken();
        click(settings, R.id.ok);
        toast("退出成功");
        assertFalse(AppAplication.getInstance().isLogin());
        assertTrue(settings.isFinishing() && main.isFinishing());
        // The old token is posted straight to a member endpoint with an empty body, outside the
        // app, to show that the server no longer accepts it.
        Request request = new Request.Builder().url(BACKEND.url() + "/drink-water-api/memberInfo/getMemberInfoMoney")
                .header("token", token).post(RequestBody.create(null, new byte[0])).build();
        String body = new OkHttpClient().newCall(request).execute().body().string();
        assertTrue(body, body.contains("\"success\":false"));
    }

    @Test
    public void loggedOutTheAccountTabSendsEachMemberScreenToTheLogin() {
        ViewPagerMainActivity main = Robolectric.buildActivity(ViewPagerMainActivity.class).setup().get();
        click(main, R.id.rb_order);
        // getNextStartedActivity takes each started intent off the queue, so each turn checks the
        // intent that its own tap started.
        for (int id : new int[]{R.id.mine_tt_settings_iv, R.id.persion, R.id.member, R.id.help}) {
            click(main, id);
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        }
    }
}
