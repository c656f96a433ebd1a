/*
 * Covers the personal information screen: editing each field through its sub-screens and pickers,
 * the avatar from the camera plus crop or from the gallery, saving to the stub backend, the order
 * of checks on save, refused permissions, text limits and deregistering. Sub-screens hand their
 * text back through Screens.answer, and choose taps a dialog item by index. Camera, crop and
 * gallery are played by receiveResult on the activity's shadow, with picture writing a real PNG
 * where the screen expects a file, so the uploaded bytes can be compared with BACKEND.file.
 */
package com.braremex.smartwater.setting;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.TextView;

import com.braremex.smartwater.AppAplication;
import com.braremex.smartwater.LoginActivity;
import com.braremex.smartwater.R;
import com.braremex.smartwater.TestSupport;
import com.braremex.smartwater.qrcode.google.zxing.util.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import stub.backend.Model;

import static com.braremex.smartwater.TestSupport.BACKEND;
import static com.braremex.smartwater.TestSupport.click;
import static com.braremex.smartwater.TestSupport.login;
import static com.braremex.smartwater.TestSupport.phone;
import static com.braremex.smartwater.TestSupport.text;
import static com.braremex.smartwater.TestSupport.toast;
import static com.braremex.smartwater.TestSupport.user;
import static com.braremex.smartwater.setting.Screens.account;
import static com.braremex.smartwater.setting.Screens.answer;
import static com.braremex.smartwater.setting.Screens.choose;
import static com.braremex.smartwater.setting.Screens.open;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Personal information: its edit screens, the avatar, saving, deregistering. */
@RunWith(RobolectricTestRunner.class)
public class PersonalInfoJobsTest {

    private static PersonalInfoActivity personal(String phone) throws Exception {
        return open(account(phone), R.id.persion, PersonalInfoActivity.class);
    }

    private static void grant(String... permissions) {
        // Grants on the application shadow, so the activity's permission checks pass without a
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    /** A picture file as the camera, crop screen or gallery leaves it. */
    private static File picture(File file, int width, int height) throws Exception {
        // The crop output directory may not exist yet.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument has no effect.
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void editsEachFieldTakesAPhotoCropsItAndSavesAll() throws Exception {
        String phone = phone();
        PersonalInfoActivity info = personal(phone);
        // Granted up front, so tapping the avatar goes straight to the pickers.
        grant(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        LittleNameActivity name = open(info, R.id.little_name, LittleNameActivity.class);
        ((EditText) name.findViewById(R.id.etxt_phone)).setText("小七");
        click(name, R.id.ok);
        answer(info, name);
        EditPerActivity signature = open(info, R.id.change_fashion, EditPerActivity.class);
        ((EditText) signature.findViewById(R.id.edit)).setText("多喝水");
        click(signature, R.id.ok);
        answer(info, signature);
        click(info, R.id.select_sex);
        // Item 1 shows the text asserted below and is stored on the backend as sex 2.
        choose(1);
        click(info, R.id.change_birth);
        // The positive button keeps the picker's preset day, which is today.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date());
        assertEquals("小七 女 " + today + " 多喝水", text(info, R.id.nike_name) + " " + text(info, R.id.sex) + " "
                + text(info, R.id.birthday) + " " + text(info, R.id.fashion));

        click(info, R.id.img_head);
        // Item 1 of the avatar dialog is the camera, as the action asserted next shows.
        choose(1);
        Intent camera = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        shadowOf(info).receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888)));
        Intent crop = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        Uri output = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The crop intent names its output file; the test writes the cropped 240 by 240 picture
        // there.
        File cropped = picture(new File(output.getPath()), 240, 240);
        // The result carries no data; the screen reads the file it named.
        shadowOf(info).receiveResult(crop, Activity.RESULT_OK, new Intent());

        click(info, R.id.ok);
        toast("保存成功");
        Model.Member member = BACKEND.member(phone);
        assertEquals("小七 2 " + today + " 多喝水", member.nickName + " " + member.sex + " " + member.birthday + " "
                + member.describe);
        // The uploaded avatar must be byte for byte the cropped file.
        assertArrayEquals(Files.readAllBytes(cropped.toPath()), BACKEND.file(member.headImage));
        // The in-memory user is updated along with the backend.
        assertEquals("小七 女 " + member.headImage, user().getNickName() + " " + user().getSexText() + " "
                + user().getHeadImage());
    }

    @Test
    public void anAvatarPickedFromTheGalleryIsUploadedAndSaved() throws Exception {
        String phone = phone();
        login(phone);
        // The fields are seeded before the screen opens, so it loads them and the save passes its
        // field checks.
        Model.Member member = BACKEND.member(phone);
        member.nickName = "小七";
        member.sex = 1;
        member.birthday = "1990-01-02";
        member.describe = "多喝水";
        PersonalInfoActivity info = open(account(), R.id.persion, PersonalInfoActivity.class);
        grant(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        click(info, R.id.img_head);
        // Item 0 is the gallery, as the GET_CONTENT action shows.
        choose(0);
        Intent gallery = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        File picked = picture(new File(RuntimeEnvironment.getApplication().getFilesDir(), "picked.png"), 64, 64);
        // The gallery answers with a file URI to the picked picture.
        shadowOf(info).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        click(info, R.id.ok);
        toast("保存成功");
        assertArrayEquals(Files.readAllBytes(picked.toPath()), BACKEND.file(member.headImage));
        // Only the avatar changed; the seeded fields are saved as they were.
        assertEquals("小七 1 1990-01-02", member.nickName + " " + member.sex + " " + member.birthday);

        // Saved again, then again after a gallery pick and a camera capture that were cancelled.
        click(info, R.id.ok);
        toast("保存成功");
        for (int which = 0; which < 2; which++) {
            click(info, R.id.img_head);
            choose(which);
            // A cancelled result with null data must leave the chosen avatar in place.
            shadowOf(info).receiveResult(shadowOf(info).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
            click(info, R.id.ok);
            toast("保存成功");
        }
        // After the cancelled picks the stored avatar still has the gallery picture's bytes.
        assertArrayEquals(Files.readAllBytes(picked.toPath()), BACKEND.file(member.headImage));
    }

    @Test
    public void savingChecksEachFieldInTurnAndRefusedPermissionsSayWhereToAllowThem() throws Exception {
        PersonalInfoActivity info = personal(phone());
        click(info, R.id.ok);
        // With nothing granted, saving first asks for the camera.
        assertEquals(Constant.REQ_PERM_CAMERA, shadowOf(info).getLastRequestedPermission().requestCode);
        info.onRequestPermissionsResult(Constant.REQ_PERM_CAMERA, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("请至权限中心打开本应用的相机访问权限", ShadowToast.getTextOfLatestToast());
        grant(Manifest.permission.CAMERA);
        click(info, R.id.ok);
        // Once the camera is granted, saving asks for storage next.
        assertEquals(Constant.REQ_PERM_EXTERNAL_STORAGE, shadowOf(info).getLastRequestedPermission().requestCode);
        String[] storage = {Manifest.permission.READ_EXTERNAL_STORAGE};
        info.onRequestPermissionsResult(Constant.REQ_PERM_EXTERNAL_STORAGE, storage, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("请至权限中心打开本应用的文件读写权限", ShadowToast.getTextOfLatestToast());
        grant(storage);
        // A granted storage result goes on to the field checks, the first being the nickname.
        info.onRequestPermissionsResult(Constant.REQ_PERM_EXTERNAL_STORAGE, storage, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());

        int[] fields = {R.id.nike_name, R.id.sex, R.id.birthday, R.id.fashion};
        String[] toasts = {"请输入性别", "请选择生日", "请输入个性签名", "请选择图像"};
        // Each round fills one more field, so the next empty one is reported; with all four
        // filled, the missing avatar is reported.
        for (int i = 0; i < fields.length; i++) {
            ((TextView) info.findViewById(fields[i])).setText("男");
            click(info, R.id.ok);
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void theEditScreensRefuseEmptyTextAndTheSignatureStopsAt200() throws Exception {
        PersonalInfoActivity info = personal(phone());
        LittleNameActivity name = open(info, R.id.little_name, LittleNameActivity.class);
        click(name, R.id.ok);
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        // An empty nickname is refused and the screen stays open.
        assertFalse(name.isFinishing());

        EditPerActivity signature = open(info, R.id.change_fashion, EditPerActivity.class);
        EditText edit = signature.findViewById(R.id.edit);
        // Blank text counts as empty here too.
        edit.setText("   ");
        click(signature, R.id.ok);
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 200; i++) {
            text.append('水');
        }
        edit.setText(text);
        // The counter reads 200/200 at the limit.
        assertEquals("200/200", text(signature, R.id.text_count));
        // Cleared, so the check below sees only a toast from the insert.
        ShadowToast.reset();
        edit.setSelection(200);
        // The 201st character is dropped, leaving the text unchanged, and a toast tells the limit.
        edit.getText().insert(200, "多");
        assertEquals(text.toString(), edit.getText().toString());
        assertEquals("最多输入200字", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deregisteringClearsTheUserAndThatPhoneCanNoLongerLogIn() throws Exception {
        String phone = phone();
        PersonalInfoActivity info = personal(phone);
        click(info, R.id.delete);
        // Deregistering goes through a confirm dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sure).performClick();
        toast("注销成功");
        assertFalse(AppAplication.getInstance().isLogin());
        assertTrue(info.isFinishing());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.etxt_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.etxt_pwd)).setText(TestSupport.PASSWORD);
        click(login, R.id.btn_login);
        // The backend no longer knows the phone, so logging in with it again is refused.
        toast("该手机号未注册");
    }
}
