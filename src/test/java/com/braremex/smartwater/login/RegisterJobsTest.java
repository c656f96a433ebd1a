/*
 * Walks the two-step sign-up flow. RegActivity checks the phone, code and password, then passes a
 * RegBean to IdentitySelectActivity, which opens a personal, company or provider form. The helpers
 * play each stage: stepOne fills step 1 from the login link and choose picks an identity. pickArea
 * drives the area picker, and photo drives the gallery or camera screen and then the crop by
 * feeding results back through ShadowActivity. A finished registration is checked three ways: the
 * member BACKEND stores, the picture names BACKEND received, and a login with the new password.
 * The input-check tests open each step-two form with a null bundle, so the last expected toast is
 * NO_ACCOUNT.
 */
package com.braremex.smartwater.login;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.braremex.smartwater.AppAplication;
import com.braremex.smartwater.IdentitySelectActivity;
import com.braremex.smartwater.LoginActivity;
import com.braremex.smartwater.R;
import com.braremex.smartwater.RegActivity;
import com.braremex.smartwater.RegComponyActivity;
import com.braremex.smartwater.RegPersionnalActivity;
import com.braremex.smartwater.RegProviderActivity;
import com.braremex.smartwater.ViewPagerMainActivity;
import com.braremex.smartwater.bean.RegBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import stub.backend.Model;

import static com.braremex.smartwater.TestSupport.BACKEND;
import static com.braremex.smartwater.TestSupport.PASSWORD;
import static com.braremex.smartwater.TestSupport.click;
import static com.braremex.smartwater.TestSupport.phone;
import static com.braremex.smartwater.TestSupport.serverError;
import static com.braremex.smartwater.TestSupport.started;
import static com.braremex.smartwater.TestSupport.text;
import static com.braremex.smartwater.TestSupport.type;
import static com.braremex.smartwater.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RegisterJobsTest {

    /**
     * The text the picker's first province, city and district produce together. pickArea asserts
     * that the field shows it, and the input-check tests type it into the area field directly.
     */
    private static final String AREA = "北京市北京市东城区";
    /**
     * Path of the registration request; failsOnServer makes the backend answer it with HTTP 500.
     */
    private static final String REGISTER = "/drink-water-api/app/authorize/mobileRegister";
    /**
     * The last toast of each step-two input check, shown once every field passes but the screen
     * has no account from step 1.
     */
    private static final String NO_ACCOUNT = "注册信息不完整，请返回上一步";

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Step 1, reached by the login screen's link, with the code the phone received. */
    private static IdentitySelectActivity stepOne(String phone) throws Exception {
        // Clicking the login screen's toolbar is the way into registration.
        Robolectric.buildActivity(LoginActivity.class).setup().get().findViewById(R.id.toolbar).performClick();
        RegActivity reg = started(RegActivity.class);
        type(reg, R.id.edittxt_phone, phone);
        Forms.clickFor(reg, R.id.ac_reg_virifycode_tv, "验证码已发送至您的手机");
        type(reg, R.id.edittxt_code, BACKEND.lastCode(phone));
        type(reg, R.id.edittxt_pwd, PASSWORD);
        type(reg, R.id.ensuretxt_pwd, PASSWORD);
        ((CheckBox) reg.findViewById(R.id.check)).setChecked(true);
        // The agreement box is ticked first; without it, the form stops at the agreement toast.
        reg.findViewById(R.id.ac_reg_btn).performClick();
        // Step 1 verifies the code over HTTP before it starts the next screen. The test therefore
        // waits until some activity has started before asserting which one.
        waitUntil(() -> shadowOf(app()).peekNextStartedActivity() != null);
        return started(IdentitySelectActivity.class);
    }

    /**
     * Selecting the radio and pressing next must start the given screen class, which is returned
     * for filling in.
     */
    private static <T extends Activity> T choose(IdentitySelectActivity identity, int radio, Class<T> screen) {
        identity.findViewById(radio).performClick();
        identity.findViewById(R.id.select_next).performClick();
        return started(screen);
    }

    /** A step-2 screen opened as the identity screen opens it when it has no account, for its own input checks. */
    private static <T extends Activity> T stepTwo(Class<T> type) {
        // The "bundle" key is present but holds null, so the form has no step-1 account and its
        // checks end in NO_ACCOUNT.
        return Robolectric.buildActivity(type, new Intent(app(), type).putExtra("bundle", (Bundle) null)).setup().get();
    }

    /** Registering while the server answers HTTP 500 shows the network error. */
    private static void failsOnServer(Activity form) throws Exception {
        // serverError wraps the click so that only the registration endpoint fails; the form must
        // show the general network error rather than success.
        serverError(REGISTER, () -> Forms.clickFor(form, R.id.ac_reg_btn, app().getString(R.string.err_net_connect)));
    }

    /** The first province, city and district from the picker. */
    private static void pickArea(Activity form, int field) {
        click(form, field);
        // button1 is the dialog's positive button; accepting without scrolling keeps the first
        // entry at every level.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        assertEquals(AREA, text(form, field));
    }

    private static void writePicture(File file) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A 20x20 PNG is enough to be a decodable picture for a slot's background.
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Taps a photo slot and picks the source (0 gallery, 1 camera); the test plays that screen, then the crop. */
    private static void photo(Activity form, int slot, int source) throws Exception {
        click(form, slot);
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.single_select_list)).getChildAt(source)
                .performClick();
        ShadowActivity screen = shadowOf(form);
        // Choosing a source starts an activity for result, and its intent is taken so the test can
        // answer it.
        Intent pick = screen.getNextStartedActivityForResult().intent;
        Intent answer = new Intent();
        // Source 0 answers with a file Uri as data, as a gallery pick does. Source 1 answers with
        // a Bitmap in the "data" extra, as a camera shot does.
        if (source == 0) {
            File picked = new File(app().getCacheDir(), "picked.png");
            writePicture(picked);
            answer.setData(Uri.fromFile(picked));
        } else {
            answer.putExtra("data", Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888));
        }
        screen.receiveResult(pick, Activity.RESULT_OK, answer);
        // After the picked picture, the form starts a crop for result. The test writes a picture
        // at the crop's EXTRA_OUTPUT path itself, because the empty result Intent leaves that file
        // as the only picture the form can read.
        Intent crop = screen.getNextStartedActivityForResult().intent;
        writePicture(new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        screen.receiveResult(crop, Activity.RESULT_OK, new Intent());
        // A BitmapDrawable background shows that the slot now holds the picture.
        assertTrue(form.findViewById(slot).getBackground() instanceof BitmapDrawable);
    }

    /** Taps a filled photo slot again and backs out of the gallery. */
    private static void cancelPhoto(Activity form, int slot) {
        click(form, slot);
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.single_select_list)).getChildAt(0).performClick();
        ShadowActivity screen = shadowOf(form);
        // A cancelled pick with a null Intent must leave the slot's earlier picture in place. The
        // company test still expects shenfengzheng3.png to upload after cancelling that slot.
        screen.receiveResult(screen.getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
    }

    private static void logsIn(String phone) throws Exception {
        // A successful registration must lead to the login screen as the next started activity.
        LoginActivity login = started(LoginActivity.class);
        type(login, R.id.etxt_phone, phone);
        type(login, R.id.etxt_pwd, PASSWORD);
        login.findViewById(R.id.btn_login).performClick();
        waitUntil(() -> AppAplication.getInstance().isLogin());
        // After login, the main screen must be the next activity started.
        assertEquals(ViewPagerMainActivity.class.getName(),
                shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void stepOneChecksTheCodeAndHandsTheAccountToTheIdentityScreen() throws Exception {
        String phone = phone();
        IdentitySelectActivity identity = stepOne(phone);
        // Step 1 hands the phone and password on inside the "reg_base" extra, and the phone again
        // as "name".
        RegBean bean = (RegBean) identity.getIntent().getSerializableExtra("reg_base");
        assertEquals(phone, bean.getPhone());
        assertEquals(PASSWORD, bean.getPw());
        assertEquals(phone, identity.getIntent().getStringExtra("name"));
        // Step 1 alone registers no one, so BACKEND has no member for the phone yet.
        assertNull(BACKEND.member(phone));
    }

    @Test
    public void personalRegistrationWithAreaAndIdPhotosCreatesAMemberWhoCanLogIn() throws Exception {
        String phone = phone();
        RegPersionnalActivity form = choose(stepOne(phone), R.id.persion, RegPersionnalActivity.class);
        // The phone from step 1 arrives already filled in.
        assertEquals(phone, text(form, R.id.reg_phone));
        type(form, R.id.reg_name, "张三");
        type(form, R.id.reg_card, "440300199001011234");
        pickArea(form, R.id.address);
        type(form, R.id.xiangxi_address, "长安街1号");
        // A first submit while the server answers 500 must fail before the pictures are added, and
        // the form must remain usable for the later submit.
        failsOnServer(form);
        // Permissions are granted so that the photo dialog can start the gallery and camera
        // screens.
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        photo(form, R.id.shenfenzheng1, 0);
        photo(form, R.id.shenfenzheng2, 1);
        // Snapshot of the upload names, so that only the pictures this registration sends are
        // counted.
        final List<String> before = BACKEND.uploadNames();
        // Clears earlier starts, so logsIn reads the activity started by this submit.
        shadowOf(app()).clearNextStartedActivities();
        Forms.clickFor(form, R.id.ac_reg_btn, "注册成功");
        Model.Member m = BACKEND.member(phone);
        // The personal radio registers the "PERSONAL" identity type, with the typed name stored as
        // the contact.
        assertEquals("PERSONAL", m.identityType);
        assertEquals("张三", m.contacts);
        assertEquals(AREA, m.area);
        uploaded(before, "shenfengzheng1.png", "shenfengzheng2.png");
        logsIn(phone);
    }

    /** Waits for the pictures that the registration uploads, one of each name. */
    private static void uploaded(List<String> before, String... names) throws Exception {
        // Uploads may arrive after the success toast, so the test waits for the old count plus one
        // per expected name. For example, 4 names before and 2 expected means waiting for 6.
        waitUntil(() -> BACKEND.uploadNames().size() == before.size() + names.length);
        List<String> added = new ArrayList<>(BACKEND.uploadNames());
        added.removeAll(before);
        for (String name : names) {
            // Each expected name is matched as a substring of the list's text, and that text is
            // also the failure message.
            assertTrue(added.toString(), added.toString().contains(name));
        }
    }

    @Test
    public void companyAndProviderRegistrationsCreateTheirMembers() throws Exception {
        String company = phone();
        RegComponyActivity c = choose(stepOne(company), R.id.company, RegComponyActivity.class);
        type(c, R.id.compony_name, "甲公司");
        type(c, R.id.compony_contact, "李四");
        type(c, R.id.compony_card, "91440300MA5");
        pickArea(c, R.id.compony_address);
        type(c, R.id.compony_xiangxiaddress, "长安街2号");
        failsOnServer(c);
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        photo(c, R.id.compony_shenfen1, 0);
        photo(c, R.id.compony_shenfen2, 1);
        // Slots can be refilled. shenfen3 comes from the camera, shenfen2 is then replaced from
        // the gallery, and a cancelled pick on shenfen3 must keep its picture, since three uploads
        // are still expected.
        photo(c, R.id.compony_shenfen3, 1);
        photo(c, R.id.compony_shenfen2, 0);
        cancelPhoto(c, R.id.compony_shenfen3);
        List<String> before = BACKEND.uploadNames();
        shadowOf(app()).clearNextStartedActivities();
        Forms.clickFor(c, R.id.ac_reg_btn, "注册成功");
        // The company radio registers the "DIRECT" identity type.
        assertEquals("DIRECT", BACKEND.member(company).identityType);
        uploaded(before, "shenfengzheng1.png", "shenfengzheng2.png", "shenfengzheng3.png");
        logsIn(company);

        String provider = phone();
        RegProviderActivity p = choose(stepOne(provider), R.id.provider, RegProviderActivity.class);
        type(p, R.id.provider_name, "王五");
        type(p, R.id.provider_id, "D0001");
        type(p, R.id.provider_card, "440300199001015678");
        pickArea(p, R.id.provider_address);
        type(p, R.id.provider_xiangxiaddress, "长安街3号");
        // The provider form is not granted permissions again; it relies on the grants made earlier
        // in this test.
        failsOnServer(p);
        photo(p, R.id.shen1, 0);
        photo(p, R.id.shen2, 1);
        cancelPhoto(p, R.id.shen2);
        before = BACKEND.uploadNames();
        // The code is read before submitting, so the log check below can search for it.
        String code = BACKEND.lastCode(provider);
        shadowOf(app()).clearNextStartedActivities();
        Forms.clickFor(p, R.id.ac_reg_btn, "注册成功");
        assertEquals("王五", BACKEND.member(provider).contacts);
        uploaded(before, "shenfengzheng1.png", "shenfengzheng2.png");
        // No log line may contain the provider's ID-card number or the SMS code.
        assertTrue(ShadowLog.getLogs().stream().noneMatch(l -> l.msg.contains("440300199001015678") || l.msg.contains(code)));
        logsIn(provider);
    }

    @Test
    public void stepOneFormChecksItsInputAndRefusesACodeThatDoesNotMatch() throws Exception {
        RegActivity reg = Robolectric.buildActivity(RegActivity.class).setup().get();
        // With the agreement box unticked, the first click stops at the agreement toast before any
        // field check.
        Forms.refuses(reg, R.id.ac_reg_btn, "请确认并阅读清泉源用户协议和隐私政策");
        ((CheckBox) reg.findViewById(R.id.check)).setChecked(true);
        // The steps alternate as Forms.refuses reads them: a five-digit phone, a five-digit code,
        // a letters-only password, a mismatched confirmation, and finally an unissued code that
        // the server refuses.
        Forms.refuses(reg, R.id.ac_reg_btn, "请输入手机号码", R.id.edittxt_phone, "12345", "请核对手机号码",
                R.id.edittxt_phone, phone(), "请输入验证码", R.id.edittxt_code, "12345", "请输入6位验证码",
                R.id.edittxt_code, "000000", "请输入密码", R.id.edittxt_pwd, "abcdef", "请输入数字和字母组合6-20位",
                R.id.edittxt_pwd, PASSWORD, "请确认密码", R.id.ensuretxt_pwd, "abc124", "前后密码不一致",
                R.id.ensuretxt_pwd, PASSWORD, "验证码错误");
    }

    @Test
    public void aPhoneAlreadyRegisteredGetsNoCode() throws Exception {
        String phone = phone();
        BACKEND.addMember(phone, PASSWORD);
        RegActivity reg = Robolectric.buildActivity(RegActivity.class).setup().get();
        type(reg, R.id.edittxt_phone, phone);
        Forms.clickFor(reg, R.id.ac_reg_virifycode_tv, "该手机号已注册");
        // The refused request leaves BACKEND with no code for the phone.
        assertNull(BACKEND.lastCode(phone));
    }

    @Test
    public void personalFormChecksItsInput() throws Exception {
        String phone = phone();
        // reg_phone is cleared before its check, and the area text is typed rather than picked.
        // The four-digit card number "4403" passes here, since the next toast asks for the area.
        Forms.refuses(stepTwo(RegPersionnalActivity.class), R.id.ac_reg_btn, "请输入姓名",
                R.id.reg_name, "张三", R.id.reg_phone, "", "请输入手机号码", R.id.reg_phone, "12345", "请核对手机号码",
                R.id.reg_phone, phone, "请输入身份证号码", R.id.reg_card, "4403", "请输入地区",
                R.id.address, AREA, "请输入详细地址", R.id.xiangxi_address, "长安街1号", NO_ACCOUNT);
    }

    @Test
    public void companyFormChecksItsInput() throws Exception {
        String phone = phone();
        // Same sequence as the personal form, with a contact-person check after the company name.
        Forms.refuses(stepTwo(RegComponyActivity.class), R.id.ac_reg_btn, "请输入公司名称",
                R.id.compony_name, "甲公司", "请输入联系人", R.id.compony_contact, "李四", R.id.compony_phone, "",
                "请输入手机号码", R.id.compony_phone, "12345", "请核对手机号码", R.id.compony_phone, phone,
                "请输入身份证号码", R.id.compony_card, "9144", "请输入地区", R.id.compony_address, AREA, "请输入详细地址",
                R.id.compony_xiangxiaddress, "长安街2号", NO_ACCOUNT);
    }

    @Test
    public void providerFormChecksItsInput() throws Exception {
        String phone = phone();
        // The provider form adds a device ID check between the phone and the ID-card number.
        Forms.refuses(stepTwo(RegProviderActivity.class), R.id.ac_reg_btn, "请输入姓名",
                R.id.provider_name, "王五", R.id.provider_phone, "", "请输入手机号码", R.id.provider_phone, "12345",
                "请核对手机号码", R.id.provider_phone, phone, "请输入设备ID", R.id.provider_id, "D0001", "请输入身份证号码",
                R.id.provider_card, "4403", "请输入地区", R.id.provider_address, AREA, "请输入详细地址",
                R.id.provider_xiangxiaddress, "长安街3号", NO_ACCOUNT);
    }
}
